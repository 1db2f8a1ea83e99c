/*
 * Posted 100 ms after a successful position lookup, it asks the activity to load the native ad.
 */
package com.obribex.hymf.mi;

class DelayedNativeAdLoad implements Runnable {

    final AdPositionCallback callback;

    DelayedNativeAdLoad(final AdPositionCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.jsBridge.activity.loadNativeAd();
    }
}
