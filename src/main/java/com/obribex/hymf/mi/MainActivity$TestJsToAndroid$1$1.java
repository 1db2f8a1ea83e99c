package com.obribex.hymf.mi;

class MainActivity$TestJsToAndroid$1$1 implements Runnable {

    final MainActivity$TestJsToAndroid$1 callback;

    MainActivity$TestJsToAndroid$1$1(final MainActivity$TestJsToAndroid$1 callback) {
        this.callback = callback;
    }

    /**
     * The retry passes false, so a second miss falls through to the default position instead of
     * retrying again.
     */
    @Override // java.lang.Runnable
    public void run() {
        // 重试一次，不再重试
        this.callback.jsBridge.getBannerAdPositionAndLoad(false);
    }
}
