/*
 * Starts the app up to MainActivity against the backend replacement. It checks when the H5 page
 * loads, how the top and bottom banners fill their containers, and which call reaches the page.
 * Settings changed through startBackend apply to the next startMain.
 */
package com.obribex.hymf.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void thePageOpensOnceTheNativeAdArrivesAndBothBannersShow() throws Exception {
        MainActivity main = startMain();
        WebView webView = main.findViewById(R.id.webView);
        assertSame(webView, MainActivity.webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("rh_android") instanceof MainActivity.TestJsToAndroid);
        assertEquals(MainActivity.H5_URL, shadowOf(webView).getLastLoadedUrl());
        // When a native ad id is set, the preload sets nativePreloaded, and H5_URL has already
        // loaded before the time-out.
        assertTrue(main.nativePreloaded);

        // Loading about:blank and then running past NATIVE_PRELOAD_TIMEOUT_MS shows that the
        // time-out does not load H5_URL a second time.
        webView.loadUrl("about:blank");
        idleFor(MainActivity.NATIVE_PRELOAD_TIMEOUT_MS);
        assertEquals("the time-out loads it again", "about:blank", shadowOf(webView).getLastLoadedUrl());
        // Each banner view is the first child of its container, and the last page call is
        // onBottomBannerShow().
        assertSame(main.mBannerViewTop, main.banner_top.getChildAt(0));
        assertSame(main.mBannerViewBottom, main.banner_bottom.getChildAt(0));
        assertEquals(View.VISIBLE, main.banner_top.getVisibility());
        assertEquals("javascript:onBottomBannerShow()", lastScript());
    }

    @Test
    public void withoutANativeAdThePageOpensAfterTheTimeOut() throws Exception {
        startBackend(settings -> settings.addProperty("nativeId", ""));
        MainActivity main = startMain();
        // An empty nativeId means no native ad arrives, so nothing loads until the time-out fires.
        assertNull(shadowOf(MainActivity.webView).getLastLoadedUrl());

        idleFor(MainActivity.NATIVE_PRELOAD_TIMEOUT_MS);
        assertEquals(MainActivity.H5_URL, shadowOf(MainActivity.webView).getLastLoadedUrl());
        assertFalse(main.isInitialPreloadPhase);
    }

    @Test
    public void aBannerTheUserClosedStaysHidden() throws Exception {
        MainActivity main = startMain();
        // Clicking the second child of the bottom banner view sets isUserCloseBottom and hides its
        // container.
        main.mBannerViewBottom.getChildAt(1).performClick();
        assertTrue(main.isUserCloseBottom);
        assertEquals(View.GONE, main.banner_bottom.getVisibility());

        // A fresh load after the close keeps both the container and the banner view GONE.
        main.mBannerViewBottom.loadAd();
        idleFor(100);
        assertEquals(View.GONE, main.banner_bottom.getVisibility());
        assertEquals(View.GONE, main.mBannerViewBottom.getVisibility());
    }

    @Test
    public void anEmptyBannerIdLeavesItsContainerEmpty() throws Exception {
        startBackend(settings -> settings.addProperty("bottomBannerId", ""));
        MainActivity main = startMain();
        // An empty bottomBannerId leaves banner_bottom empty, while the top banner still loads and
        // onTopBannerShow() is the last call.
        assertEquals(0, main.banner_bottom.getChildCount());
        assertEquals(1, main.banner_top.getChildCount());
        assertEquals("javascript:onTopBannerShow()", lastScript());
    }
}
