/*
 * Writes to the log what the page returns from nativeAdLoadFailCallBack(); it takes no other
 * action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class NativeAdLoadFailReplyLogger implements ValueCallback<String> {

    final NativeAdListener listener;

    NativeAdLoadFailReplyLogger(final NativeAdListener listener) {
        this.listener = listener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
