/*
 * Handles the result of a native ad load. During the activity's initial preload phase a load only
 * sets nativePreloaded and lets maybeLoadInitialUrl(false) continue startup. Later loads show the
 * ad view only when h5PageStatus and shouldShowNativeWhenLoaded are both true, and otherwise hide
 * it. A failed load notifies the page through nativeAdLoadFailCallBack().
 */
package com.obribex.hymf.mi;

import android.util.Log;
import android.view.View;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeNetworkListener;

class NativeAdListener implements ATNativeNetworkListener {

    final MainActivity activity;

    NativeAdListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.anythink.nativead.api.ATNativeNetworkListener
    public void onNativeAdLoaded() {
        Log.d("TTAdManagerHolder", "onNativeAdLoaded: 信息流广告加载成功");
        if (activity.isInitialPreloadPhase) {
            activity.nativePreloaded = true;
            activity.runOnUiThread(() -> activity.maybeLoadInitialUrl(false));
        } else {
            activity.runOnUiThread(() -> {
                // 视图尚未获取时，使用XML中的视图
                if (activity.mATNativeView == null) {
                    // If the view has not been set yet, the one from the layout is used; if that
                    // is also missing, the error is logged and nothing is shown.
                    activity.mATNativeView = activity.findViewById(R.id.native_ad_view);
                }

                if (activity.mATNativeView != null) {
                    // 只有H5页面允许且需要展示时才显示原生广告
                    if (activity.h5PageStatus && activity.shouldShowNativeWhenLoaded) {
                        // 展示广告区域
                        activity.mATNativeView.setVisibility(View.VISIBLE);
                        Log.d("TTAdManagerHolder", "onNativeAdLoaded: 设置广告视图可见");

                        // 重置标志位
                        activity.shouldShowNativeWhenLoaded = false;

                        // 展示广告
                        activity.showNativeAd();
                    } else {
                        // H5不允许展示或无需展示，隐藏广告视图
                        activity.mATNativeView.setVisibility(View.GONE);
                        Log.d("TTAdManagerHolder", "onNativeAdLoaded: H5不允许播放广告或等待触发，已隐藏广告视图");
                    }
                } else {
                    Log.e("TTAdManagerHolder", "onNativeAdLoaded: mATNativeView is null");
                }
            });
        }
    }

    @Override // com.anythink.nativead.api.ATNativeNetworkListener
    public void onNativeAdLoadFail(AdError adError) {
        Log.e("TTAdManagerHolder", "onNativeAdLoadFail: " + adError.getFullErrorInfo());
        // The failure is reported to the page in both phases, including during the initial
        // preload.
        activity.runOnUiThread(() -> MainActivity.webView.evaluateJavascript("javascript:nativeAdLoadFailCallBack()",
                new NativeAdLoadFailReplyLogger(this)));
    }
}
