package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs what alipayLoginAndroidCallBack() returns; handler is stored only.
 */
class MainActivity$7$5 implements ValueCallback<String> {

    final MainActivity$7 handler;

    MainActivity$7$5(final MainActivity$7 handler) {
        this.handler = handler;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "支付宝code：" + str);
    }
}
