/*
 * Writes to the log whatever the page returns from onBottomBannerShow(); it takes no other action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class BottomBannerShowReplyLogger implements ValueCallback<String> {

    final BottomBannerListener listener;

    BottomBannerShowReplyLogger(final BottomBannerListener listener) {
        this.listener = listener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
