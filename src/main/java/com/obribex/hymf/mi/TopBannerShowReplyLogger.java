/*
 * Writes to the log whatever the page returns from onTopBannerShow(); it takes no other action.
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.webkit.ValueCallback;

class TopBannerShowReplyLogger implements ValueCallback<String> {

    final TopBannerListener listener;

    TopBannerShowReplyLogger(final TopBannerListener listener) {
        this.listener = listener;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "value：" + str);
    }
}
