/*
 * Decides from the string a page script returns whether the native ad position was found, then
 * either loads the ad or looks for the position again. A failed first attempt posts
 * AdPositionRetry after 500 ms, which repeats the lookup with isFirstAttempt false, so a second
 * failure loads at the default position instead. Success posts DelayedNativeAdLoad after 100 ms.
 */
package com.obribex.hymf.mi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ValueCallback;

class AdPositionCallback implements ValueCallback<String> {

    final MainActivity.TestJsToAndroid jsBridge;
    /**
     * When false, a failed lookup stops retrying, so at most two lookups run in one chain.
     */
    final boolean isFirstAttempt;

    AdPositionCallback(final MainActivity.TestJsToAndroid testJsToAndroid, final boolean isFirstAttempt) {
        this.jsBridge = testJsToAndroid;
        this.isFirstAttempt = isFirstAttempt;
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(String str) {
        Log.d("TTAdManagerHolder", "showNativeAd: JavaScript返回结果=" + str);

        // 判断是否成功找到并设置了位置
        boolean success = str != null && !str.equals("null") && str.length() > 0 &&
                          !str.contains("not_found") && !str.contains("error");

        if (!success && isFirstAttempt) {
            // 第一次尝试未找到元素，延迟后重试
            Log.w("TTAdManagerHolder", "showNativeAd: 第一次未找到广告元素(.welcome-card/.banner-ad)，500ms后重试");
            // Posting to the main looper makes the retry run on the UI thread, where the WebView
            // is called.
            new Handler(Looper.getMainLooper()).postDelayed(new AdPositionRetry(this), 500L);
        } else if (!success) {
            // 第二次尝试也未找到，使用默认位置并给出提示
            Log.w("TTAdManagerHolder", "showNativeAd: 未找到广告元素(.welcome-card/.banner-ad)，使用默认位置(0,0)");
            Log.w("TTAdManagerHolder", "showNativeAd: 提示：H5端可以调用 rh_android.showNativeAd(x, y, width, height) 直接传入位置参数");

            // 加载原生广告
            jsBridge.activity.loadNativeAd();

            // 检查并重试广告位置
            jsBridge.checkAndRetryPositionAfterAdShow();
        } else {
            // 成功找到元素，延迟100ms后加载广告
            Log.d("TTAdManagerHolder", "showNativeAd: 找到广告元素，位置已设置");
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedNativeAdLoad(this), 100L);
        }
    }
}
