package com.obribex.hymf.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPStaticUtils;
import com.obribex.hymf.mi.utils.SDKUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {

    @Test
    public void settingsAreStoredThenTheSplashAdShowsThenMainActivityOpens() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> SDKUtil.isInitialized);
        assertEquals("a6760c3b4e21f8", SPStaticUtils.getString("taKuAppId"));
        assertEquals("b6760c3d1a5e02", SPStaticUtils.getString("openAdvId"));
        assertEquals("wx5c2e8a17b3d90f64", SPStaticUtils.getString("wxAppId"));
        assertEquals("b6760c3d6fbd7a", SPStaticUtils.getString("interstitialId"));

        idleFor(1200);
        FrameLayout container = splash.findViewById(R.id.splash_ad_container);
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleFor(ATSplashAd.COUNTDOWN_MS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        idleFor(10_000);
        // preloaded once with the settings and once more after the splash ad was dismissed
        assertEquals(2, countLogs("Post-splash preload: native ad loaded"));
        assertEquals(2, countLogs("Post-splash preload: reward ad loaded"));
    }

    private static long countLogs(String message) {
        return ShadowLog.getLogsForTag("MySplashActivity").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void withoutASplashAdIdMainActivityOpensAtOnce() throws Exception {
        startBackend(settings -> settings.addProperty("openAdvId", ""));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> SDKUtil.isInitialized);
        idleFor(1200);
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashAdLoadedAfterTheTimeoutIsNotShownAndMainActivityOpensOnce() throws Exception {
        ATSplashAd.loadTimeMs = 6000;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> SDKUtil.isInitialized);
        idleFor(1200 + 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        idleFor(1000 + ATSplashAd.COUNTDOWN_MS);
        assertEquals(0, ((FrameLayout) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anUnreachableBackendGivesAToastAndNoMainActivity() throws Exception {
        backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals("信息初始化失败，请检查网络", latestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void openTargetAppLaunchesThePartnerAppOnlyWhenInstalled() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        splash.openTargetApp();
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.wmkj.wmsg");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.wmkj.wmsg";
        info.activityInfo.name = "com.wmkj.wmsg.MainActivity";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(launcher, info);
        splash.openTargetApp();
        assertEquals("com.wmkj.wmsg", shadowOf(splash).getNextStartedActivity().getComponent().getPackageName());
    }
}
