/*
 * Shows the launch screen: it fetches the ad configuration from the server, stores the ids it
 * returns in preferences, starts the ad SDK and preloads native and reward ads, then loads and
 * shows a splash ad before opening MainActivity. The config success callback drives everything
 * else. It writes the ids first, because preloadAdsInSplash reads them back, and then posts loadAd
 * 1200 ms later. Every splash outcome (timeout, no fill, ad not ready, ad dismissed) ends in
 * startMain, which opens the main screen and finishes this one. After a dismiss, a main-looper
 * handler runs a second round of preloads, which onDestroy cancels if it is still pending.
 */
package com.obribex.hymf.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.ATSplashExListener;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obribex.hymf.mi.network.NetworkManager;
import com.obribex.hymf.mi.network.api.ApiService;
import com.obribex.hymf.mi.network.bean.TaKuAdBean;
import com.obribex.hymf.mi.network.utils.MLog;
import com.obribex.hymf.mi.utils.SDKUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 开屏页
 */
public class SplashActivity extends Activity implements ATSplashExListener {

    ATSplashAd splashAd;
    FrameLayout container;
    /**
     * Set in onCreate and cleared in onDestroy, so these static references are only non-null while
     * a splash instance is alive.
     */
    public static SplashActivity splashActivity;
    public static Context context;
    private static final String TAG = "MySplashActivity";

    /** 开屏后预加载的时间间隔（毫秒） */
    private static final long POST_SPLASH_PRELOAD_INTERVAL_MS = 10_000L;

    /**
     * Bound to the main looper, so both the immediate and the delayed post-splash preload tasks
     * run on the UI thread, and onDestroy can cancel them together.
     */
    private final Handler postSplashPreloadHandler = new Handler(Looper.getMainLooper());
    private ATInterstitial preloadInterstitial;
    private ATNative preloadATNative;
    /**
     * Replaced by a new instance on each preloadRewardAfterSplash call, so it holds only the most
     * recent reward request.
     */
    private ATRewardVideoAd preloadRewardVideoAd;
    private View rootView;
    /**
     * Guards schedulePostSplashPreloads so the post-dismiss preload chain is queued at most once
     * per activity instance.
     */
    private boolean hasScheduledPostSplashPreloads = false;
    /**
     * Holds the config subscription from taKuAdConfig so onDestroy can cut it off.
     */
    private Disposable configDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        splashActivity = this;
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.splash_ad_container);
        this.rootView = getWindow().getDecorView();
        SharedPreferences sharedPreferences = this.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        // The flag defaults to true when it has never been written, and either value leads to the
        // same config request below.
        boolean isFirst = sharedPreferences.getBoolean("isPageShown", true);
        if(!isFirst){
            taKuAdConfig();
        }else{
            taKuAdConfig();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void taKuAdConfig() {
        configDisposable = NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class).taKuAdConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseData -> {
                    // A null response takes the failure path: a long toast, then finish without
                    // opening MainActivity.
                    if (responseData != null) {
                        // 详细的数据检查和打印
                        MLog.e("TTAdManagerHolder", "=== taKuAdConfig 接口响应数据 ===");
                        MLog.e("TTAdManagerHolder", "响应码: " + responseData.getCode());
                        MLog.e("TTAdManagerHolder", "响应消息: " + responseData.getMsg());
                        MLog.e("TTAdManagerHolder", "完整数据: " + responseData.getData().toString());

                        // 详细检查TaKuData的每个字段
                        TaKuAdBean taKuBean = responseData.getData();
                        MLog.e("TTAdManagerHolder", "=== 详细字段信息 ===");
                        MLog.e("TTAdManagerHolder", "微信App ID: " + taKuBean.getWxAppId());
                        MLog.e("TTAdManagerHolder", "TaKu App ID: " + taKuBean.getTaKuAppId());
                        // Only whether the key is empty is logged, never its value.
                        MLog.e("TTAdManagerHolder", "TaKu Key: " + (TextUtils.isEmpty(taKuBean.getTaKuKey()) ? "empty" : "***"));
                        MLog.e("TTAdManagerHolder", "开屏广告ID: " + taKuBean.getOpenAdvId());
                        MLog.e("TTAdManagerHolder", "激励视频ID: " + taKuBean.getMotivateId());
                        MLog.e("TTAdManagerHolder", "底部Banner ID: " + taKuBean.getBottomBannerId());
                        MLog.e("TTAdManagerHolder", "顶部Banner ID: " + taKuBean.getTopBannerId());
                        MLog.e("TTAdManagerHolder", "原生广告ID: " + taKuBean.getNativeId());
                        MLog.e("TTAdManagerHolder", "Root检测: " + taKuBean.getIsRoot());
                        MLog.e("TTAdManagerHolder", "模拟器检测: " + taKuBean.getIsSimulator());
                        MLog.e("TTAdManagerHolder", "=== 数据打印完成 ===");

                        // These writes must come before preloadAdsInSplash, which reads the app
                        // id, key, native id and reward id back from the same preferences rather
                        // than from the response.
                        SPStaticUtils.put("taKuAppId", responseData.getData().getTaKuAppId());
                        SPStaticUtils.put("taKuKey", responseData.getData().getTaKuKey());
                        SPStaticUtils.put("openAdvId", responseData.getData().getOpenAdvId());
                        SPStaticUtils.put("motivateId", responseData.getData().getMotivateId());
                        SPStaticUtils.put("wxAppId", responseData.getData().getWxAppId());
                        SPStaticUtils.put("bottomBannerId", responseData.getData().getBottomBannerId());
                        SPStaticUtils.put("topBannerId", responseData.getData().getTopBannerId());
                        SPStaticUtils.put("nativeId", responseData.getData().getNativeId());
                        SPStaticUtils.put("interstitialId", responseData.getData().getInterstitialId());

                        // 初始化SDK并预加载原生与激励视频广告
                        preloadAdsInSplash();

                        // Copied into final locals so the delayed Runnable below can capture them.
                        final String openAdId = responseData.getData().getOpenAdvId();
                        final String appId = responseData.getData().getTaKuAppId();
                        final String appKey = responseData.getData().getTaKuKey();
                        // 延迟启动开屏广告
                        container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 1200 ms after the config arrives, on the main thread
                                // through the container view, so the SDK init and preloads started
                                // above come first.
                                loadAd(openAdId, appId, appKey);
                            }
                        }, 1200L);
                    } else {
                        ToastUtils.showLong("信息初始化失败，请检查网络");
                        MLog.e("TTAdManagerHolder", "accept2: ");
                        finish();
                    }
                }, throwable -> {
                    MLog.e("TTAdManagerHolder", "=== taKuAdConfig 接口请求失败 ===");
                    MLog.e("TTAdManagerHolder", "错误类型: " + throwable.getClass().getSimpleName());
                    MLog.e("TTAdManagerHolder", "错误消息: " + throwable.getMessage());
                    MLog.e("TTAdManagerHolder", "错误堆栈: " + Log.getStackTraceString(throwable));
                    MLog.e("TTAdManagerHolder", "=== 错误信息打印完成 ===");
                    ToastUtils.showLong("信息初始化失败，请检查网络");
                    finish();
                });
    }


    private void loadAd(String openAdID, String appId, String appKey) {
        // The activity is passed as the constructor listener, but its own overrides are empty; the
        // behaviour comes from the listener set on the next line. The 5000 bounds the load, and
        // when it expires onAdLoadTimeout sends the user on.
        splashAd = new ATSplashAd(this, openAdID, this, 5000);
        splashAd.setAdListener(new ATSplashAdListener() {

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "onAdLoadTimeout() >>> ");
                // Timeout and no-fill both skip the ad and go straight to the main screen, so the
                // user is never left on a blank splash.
                startMain();
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i(TAG, "onNoAdError() >>> " + adError.getFullErrorInfo());
                Log.i(TAG, "onNoAdError() >>> " + adError.getPlatformCode());
                Log.i(TAG, "onNoAdError() >>> " + adError.getPlatformMSG());
                startMain();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdShow() >>> " + atAdInfo.toString());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdClick() >>> " + atAdInfo.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                Log.i(TAG, "onAdDismiss() >>> " + atAdInfo.toString());
                // 开屏广告消失后，在后续阶段预加载 Native / Reward（仅缓存，暂不展示）
                schedulePostSplashPreloads();
                startMain();
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i(TAG, "onAdLoaded() >>> " + isTimeout);
                // Shows the ad only once loading succeeds, and not once the splash is finishing
                // (after the timeout already opened the main screen). If the ad is not ready,
                // showAd opens the main screen.
                if (isFinishing()) {
                    return;
                }
                showAd();
            }
        });
//        注册Bidding状态回调
        splashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceBiddingAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceBiddingFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                Log.i(TAG, "onAdSourceBiddingFail Info: " + atAdInfo.toString());
                Log.i(TAG, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceAttempt: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAdSourceLoadFilled: " + atAdInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                Log.i(TAG, "onAdSourceLoadFail Info: " + atAdInfo.toString());
                Log.i(TAG, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });

        // Initializes with the id and key taken straight from the response (the same values stored
        // earlier), before loadAd is called.
        SDKUtil.initSDK(getApplicationContext(), appId, appKey);
        if (splashAd == null) {
            Log.i(TAG, "ATRewardVideoAd is not init");
            return;
        }
        //调用广告加载
        splashAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Drops pending preload posts, including the 10 s delayed reward preload, so none of them
        // run against a destroyed activity.
        postSplashPreloadHandler.removeCallbacksAndMessages(null);
        // A config request still pending when the user leaves is dropped with its callbacks.
        configDisposable.dispose();
        // The static references are dropped so the finished splash can be collected.
        splashActivity = null;
        context = null;
        super.onDestroy();
    }

    /**
     * Called only from onAdLoaded. If the SDK reports the ad not ready, it falls back to the main
     * screen instead of waiting.
     */
    private void showAd() {
        //开屏加载成功，展示
        if (splashAd.isAdReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            // The ad is drawn into the splash container, and the flow continues from onAdDismiss
            // once the ad closes.
            splashAd.show(SplashActivity.this, container);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start main.");
            startMain();
        }
    }


    /**
     * The ATSplashExListener methods implemented by the activity itself are all empty; splash
     * events are handled by the anonymous listener registered in loadAd.
     */
    @Override
    public void onAdLoaded(boolean isTimeout) {

    }

    @Override
    public void onNoAdError(AdError adError) {

    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdClick(ATAdInfo atAdInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

    }

    @Override
    public void onAdLoadTimeout() {

    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    /**
     * finish() removes the splash screen so Back does not return to it.
     */
    private void startMain() {
        // Reached from four places (timeout, no fill, ad not ready, dismiss), and each one
        // finishes the splash.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void openTargetApp() {
        PackageManager packageManager = getPackageManager();
        String packageName = "com.wmkj.wmsg"; // 目标应用包名
        // getLaunchIntentForPackage returns null when the package has no launchable activity for
        // this app, which leads to the short toast instead.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "应用未安装", Toast.LENGTH_SHORT).show();
        }
    }

    // ============== 开屏阶段后延迟预加载相关实现 ==============

    private void schedulePostSplashPreloads() {
        // A second dismiss callback on the same instance does nothing.
        if (hasScheduledPostSplashPreloads) {
            return;
        }
        hasScheduledPostSplashPreloads = true;
        // The native preload runs on the next main-loop turn, and the reward preload is posted
        // from inside it, so it starts POST_SPLASH_PRELOAD_INTERVAL_MS (10 000 ms) after the
        // native request.
        postSplashPreloadHandler.post(() -> {
            Log.d(TAG, "Post-splash preload: start native ad preload");
            preloadNativeAfterSplash();

            // 激励视频延迟加载
            postSplashPreloadHandler.postDelayed(() -> {
                Log.d(TAG, "Post-splash preload: start reward ad preload (delayed)");
                preloadRewardAfterSplash();
            }, POST_SPLASH_PRELOAD_INTERVAL_MS);
        });
    }


    // ==================== Native广告预加载 ===================

    private void preloadNativeAfterSplash() {
        try {
            // Reads the id stored by taKuAdConfig, and an empty or missing id skips the request.
            String nativeId = SPStaticUtils.getString("nativeId", "");
            if (TextUtils.isEmpty(nativeId)) {
                Log.w(TAG, "Post-splash preload: nativeId is empty, skip");
                return;
            }
            // The ATNative is created once and reused, so a second call (in the splash stage and
            // again after dismiss) just issues another makeAdRequest on the same object.
            if (preloadATNative == null) {
                // The application context keeps the native loader from holding on to this
                // activity.
                preloadATNative = new ATNative(getApplicationContext(), nativeId, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        Log.d(TAG, "Post-splash preload: native ad loaded");
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        Log.e(TAG, "Post-splash preload: native ad fail " + adError.getFullErrorInfo());
                    }
                });
            }
            preloadATNative.makeAdRequest();
        } catch (Throwable throwable) {
            Log.e(TAG, "Post-splash preload: native ad error", throwable);
        }
    }

    private void preloadRewardAfterSplash() {
        try {
            // Uses the motivateId stored from the config, and an empty value skips the preload.
            String rewardId = SPStaticUtils.getString("motivateId", "");
            if (TextUtils.isEmpty(rewardId)) {
                Log.w(TAG, "Post-splash preload: rewardId is empty, skip");
                return;
            }
            // A fresh reward object is built on every call, replacing the previous field value.
            preloadRewardVideoAd = new ATRewardVideoAd(getApplicationContext(), rewardId);
            preloadRewardVideoAd.setAdListener(new ATRewardVideoListener() {

                // Only load success and failure are logged; the playback callbacks stay empty
                // because this screen never shows the reward ad.
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(TAG, "Post-splash preload: reward ad loaded");
                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorCode) {
                    Log.e(TAG, "Post-splash preload: reward ad fail " + errorCode.getFullErrorInfo());
                }

                @Override
                public void onReward(ATAdInfo entity) {}

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {}

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {}

                @Override
                public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {}

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {}

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {}
            });
            preloadRewardVideoAd.load();
        } catch (Throwable throwable) {
            Log.e(TAG, "Post-splash preload: reward ad error", throwable);
        }
    }

    // ================== 开屏阶段预加载广告 ==================
    private void preloadAdsInSplash() {
        // 根据后台配置的 AppId/AppKey 初始化广告平台
        String appId = SPStaticUtils.getString("taKuAppId", "");
        // Both values come back from the preferences written just before in taKuAdConfig, falling
        // back to empty strings when absent.
        String appKey = SPStaticUtils.getString("taKuKey", "");
        SDKUtil.initSDK(getApplicationContext(), appId, appKey);

        // 预加载原生与激励视频广告位（不会自动展示）
        preloadNativeAfterSplash();
        // Both preloads also run again after the splash is dismissed. The native request reuses
        // its loader, while the reward preload builds a new object.
        preloadRewardAfterSplash();
    }
}
