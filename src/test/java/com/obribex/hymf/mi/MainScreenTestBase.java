package com.obribex.hymf.mi;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;

/** Opens the app up to MainActivity; page is the bridge that the H5 page calls. */
public abstract class MainScreenTestBase extends AppTestBase {
    protected MainActivity main;
    protected MainActivity.TestJsToAndroid page;

    @Before
    public void openMain() throws Exception {
        main = startMain();
        page = (MainActivity.TestJsToAndroid) shadowOf(MainActivity.webView).getJavascriptInterface("rh_android");
    }
}
