/*
 * Writes to the log the value a page script returns through evaluateJavascript; it takes no other
 * action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class ScriptReplyLogger implements ValueCallback<String> {

    final MainActivity activity;

    ScriptReplyLogger(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
