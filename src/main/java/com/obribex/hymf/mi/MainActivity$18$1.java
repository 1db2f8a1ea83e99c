package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Only logs what nativeAdLoadFailCallBack() returns; the listener field is never read here.
 */
class MainActivity$18$1 implements ValueCallback<String> {

    final MainActivity$18 listener;

    MainActivity$18$1(final MainActivity$18 listener) {
        this.listener = listener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
