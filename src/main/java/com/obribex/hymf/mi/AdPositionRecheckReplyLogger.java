/*
 * Receives the result of a page script run through evaluateJavascript and only writes it to the
 * log; it takes no other action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class AdPositionRecheckReplyLogger implements ValueCallback<String> {

    final MainActivity.TestJsToAndroid jsBridge;

    AdPositionRecheckReplyLogger(final MainActivity.TestJsToAndroid testJsToAndroid) {
        this.jsBridge = testJsToAndroid;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
