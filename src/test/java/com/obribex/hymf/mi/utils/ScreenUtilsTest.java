package com.obribex.hymf.mi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class ScreenUtilsTest {

    @Test
    public void sizesAndBarsOfAKnownDisplay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(720, ScreenUtils.getScreenWidth(activity));
        assertEquals(1280, ScreenUtils.getScreenHeight(activity));
        assertEquals(720, ScreenUtils.getAppScreenWidth(activity));
        assertEquals(ScreenUtils.getScreenHeight(activity), ScreenUtils.getAppScreenHeight(activity));
        assertEquals(720, ScreenUtils.getContentViewWidth(activity));
        assertEquals(48, ScreenUtils.getStatusBarHeight());
        assertEquals(96, ScreenUtils.getNavBarHeight());
        assertEquals(112, ScreenUtils.getActionBarHeight(activity));
    }

    @Test
    public void theNavBarIsVisibleOnlyWithItsBackgroundShownAndNotHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(ScreenUtils.isNavBarVisible(activity));

        View background = new View(activity);
        background.setId(android.R.id.navigationBarBackground);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(background);
        assertTrue(ScreenUtils.isNavBarVisible(activity));

        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertFalse(ScreenUtils.isNavBarVisible(activity));
    }
}
