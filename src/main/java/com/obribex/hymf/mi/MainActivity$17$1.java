package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Only logs what onTopBannerShow() returns in the page; the listener field is never read here.
 */
class MainActivity$17$1 implements ValueCallback<String> {

    final MainActivity$17 listener;

    MainActivity$17$1(final MainActivity$17 listener) {
        this.listener = listener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
