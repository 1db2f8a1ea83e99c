package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs the reply to the successful membership payment callback; handler is stored only.
 */
class MainActivity$7$1 implements ValueCallback<String> {

    final MainActivity$7 handler;

    MainActivity$7$1(final MainActivity$7 handler) {
        this.handler = handler;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
