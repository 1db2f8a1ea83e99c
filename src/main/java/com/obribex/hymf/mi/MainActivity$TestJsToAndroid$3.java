package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs a page script's return value only; jsBridge is held but never read here.
 */
class MainActivity$TestJsToAndroid$3 implements ValueCallback<String> {

    final MainActivity.TestJsToAndroid jsBridge;

    MainActivity$TestJsToAndroid$3(final MainActivity.TestJsToAndroid testJsToAndroid) {
        this.jsBridge = testJsToAndroid;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
