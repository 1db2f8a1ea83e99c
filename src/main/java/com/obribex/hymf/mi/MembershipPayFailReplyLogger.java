/*
 * Writes to the log what the page returns after being told a membership payment failed; nothing
 * else happens.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class MembershipPayFailReplyLogger implements ValueCallback<String> {

    final AliPayHandler handler;

    MembershipPayFailReplyLogger(final AliPayHandler handler) {
        this.handler = handler;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
