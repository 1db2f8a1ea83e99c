/*
 * Posted after a failed first position lookup, it repeats the lookup once with isFirstAttempt set
 * to false.
 */
package com.obribex.hymf.mi;

class AdPositionRetry implements Runnable {

    final AdPositionCallback callback;

    AdPositionRetry(final AdPositionCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // 重试一次，不再重试
        this.callback.jsBridge.getBannerAdPositionAndLoad(false);
    }
}
