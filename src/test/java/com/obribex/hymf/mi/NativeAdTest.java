/*
 * Checks where and when MainActivity shows the native ad. The page reports a rectangle through the
 * bridge and answers the position script, and setH5PageStatus decides whether the view may be
 * visible. The xhdpi qualifier fixes the density at 2, so page coordinates double in pixels.
 */
package com.obribex.hymf.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NativeAdTest extends MainScreenTestBase {
    /** The page's answer to the script MainActivity evaluated last. */
    private static void pageAnswers(String value) {
        // Feeds value to the ValueCallback of the last evaluateJavascript call, as the page would.
        shadowOf(MainActivity.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }

    @Test
    public void theAdShowsAtTheRectangleThePageReports() {
        page.setH5PageStatus(true);
        page.showNativeAd();
        idleFor(0);
        assertEquals(MainActivity.TestJsToAndroid.FIND_AD_POSITION_JS, lastScript());
        // At density 2 the rectangle 10, 20, 300, 150 becomes left and top margins of 20 and 40
        // and a size of 600 by 300.
        page.setNativeAdPosition(10, 20, 300, 150);
        pageAnswers("\"found\"");
        idleFor(100);

        assertEquals(View.VISIBLE, main.mATNativeView.getVisibility());
        assertEquals(1, main.mATNativeView.getChildCount());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) main.mATNativeView.getLayoutParams();
        assertEquals(20, params.leftMargin);
        assertEquals(40, params.topMargin);
        assertEquals(600, params.width);
        assertEquals(300, params.height);
    }

    @Test
    public void withoutASlotInThePageTheAdLoadsAtTheDefaultPlaceAfterOneRetry() {
        page.setH5PageStatus(true);
        page.showNativeAd();
        idleFor(0);
        // After a first not_found, running for 500 ms leaves an AdPositionCallback waiting on a
        // second lookup.
        pageAnswers("\"not_found\"");
        idleFor(500);
        assertTrue(shadowOf(MainActivity.webView).getLastEvaluatedJavascriptCallback() instanceof AdPositionCallback);
        // A second not_found shows the ad at the default place, with a top margin of 0.
        pageAnswers("\"not_found\"");
        idleFor(0);
        assertEquals(View.VISIBLE, main.mATNativeView.getVisibility());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) main.mATNativeView.getLayoutParams()).topMargin);

        // Once POSITION_RECHECK_DELAY_MS passes, the position script runs again with an
        // AdPositionRecheckReplyLogger as its callback.
        idleFor(MainActivity.TestJsToAndroid.POSITION_RECHECK_DELAY_MS);
        assertEquals(MainActivity.TestJsToAndroid.FIND_AD_POSITION_JS, lastScript());
        assertTrue(shadowOf(MainActivity.webView).getLastEvaluatedJavascriptCallback() instanceof AdPositionRecheckReplyLogger);
    }

    @Test
    public void theAdShowsOnlyWhileThePageAllowsIt() {
        // Without setH5PageStatus(true) the rectangle is still applied, with top 100 becoming 200
        // px, but the view stays GONE.
        page.showNativeAd(0, 100, 320, 50);
        idleFor(0);
        assertEquals(View.GONE, main.mATNativeView.getVisibility());
        assertEquals(200, ((ViewGroup.MarginLayoutParams) main.mATNativeView.getLayoutParams()).topMargin);

        page.setH5PageStatus(true);
        page.showNativeAd(0, 100, 320, 50);
        idleFor(0);
        assertEquals(View.VISIBLE, main.mATNativeView.getVisibility());

        // Turning the page status off hides the ad that is showing.
        page.setH5PageStatus(false);
        idleFor(0);
        assertEquals(View.GONE, main.mATNativeView.getVisibility());
    }

    @Test
    public void aFailedLoadTellsThePage() throws Exception {
        // The backend restarts with an empty nativeId and openMain runs again, because @Before
        // already opened MainActivity with the default settings.
        startBackend(settings -> settings.addProperty("nativeId", ""));
        openMain();
        page.setH5PageStatus(true);
        page.showNativeAd(0, 0, 320, 50);
        idleFor(0);
        // The load failure reaches the page as nativeAdLoadFailCallBack(), and the view stays
        // hidden.
        assertEquals("javascript:nativeAdLoadFailCallBack()", lastScript());
        assertEquals(View.GONE, main.mATNativeView.getVisibility());
    }
}
