package com.obribex.hymf.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndMusicTest extends MainScreenTestBase {
    private static final String[] AD_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        shadowOf(main.getApplication()).grantPermissions(AD_PERMISSIONS);
        page.checkPermission();
        idleFor(0);
        assertEquals("javascript:checkPermissionCallBack('0')", lastScript());
    }

    @Test
    public void refusedPermissionsAreReported() {
        page.checkPermission();
        idleFor(0);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(AD_PERMISSIONS, request.requestedPermissions);

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idleFor(0);
        assertEquals("javascript:checkPermissionCallBack('1')", lastScript());
    }

    @Test
    public void musicStartsWhenPreparedAndThePageIsTold() {
        String url = "https://backend.example/music/theme.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 200));
        page.playMusic(url);
        idleFor(200);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals("javascript:playMusicCallback()", lastScript());
    }
}
