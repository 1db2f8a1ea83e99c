package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Only logs what onBottomBannerShow() returns in the page; the listener field is never read here.
 */
class MainActivity$16$1 implements ValueCallback<String> {

    final MainActivity$16 listener;

    MainActivity$16$1(final MainActivity$16 listener) {
        this.listener = listener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
