/*
 * AliPayHandler passes this callback to evaluateJavascript after a successful Alipay auth login.
 * Its only effect is one debug log line.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Logs what alipayLoginAndroidCallBack() returns; handler is stored only.
 */
class AlipayLoginReplyLogger implements ValueCallback<String> {

    final AliPayHandler handler;

    AlipayLoginReplyLogger(final AliPayHandler handler) {
        this.handler = handler;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        // str is whatever the page function returned, as serialized by the WebView.
        Log.d("TTAdManagerHolder", "支付宝code：" + str);
    }
}
