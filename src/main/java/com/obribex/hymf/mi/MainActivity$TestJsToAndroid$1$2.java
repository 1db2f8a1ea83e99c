package com.obribex.hymf.mi;

class MainActivity$TestJsToAndroid$1$2 implements Runnable {

    final MainActivity$TestJsToAndroid$1 callback;

    MainActivity$TestJsToAndroid$1$2(final MainActivity$TestJsToAndroid$1 callback) {
        this.callback = callback;
    }

    /**
     * Runs on the main looper 100 ms after the page reported the ad position as set.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.callback.jsBridge.this$0.loadNativeAd();
    }
}
