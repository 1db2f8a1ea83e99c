/*
 * Hosts the H5 app in a WebView and offers it native features through the rh_android bridge:
 * banners, a native ad laid over a page rectangle, Alipay and WeChat payment and login, permission
 * requests, and music. onCreate starts the native ad request, posts a timeout that loads the page
 * once, and loads both banners. The ad listeners and payment handlers later answer the page by
 * evaluating JavaScript on the static webView. Backend calls are made through api() with RxJava on
 * the io scheduler, their results are observed on the main thread, and failures reach the user as
 * toasts.
 */
package com.obribex.hymf.mi;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.obribex.hymf.mi.network.NetworkManager;
import com.obribex.hymf.mi.network.api.ApiService;
import com.obribex.hymf.mi.network.bean.ResponseData;
import com.obribex.hymf.mi.network.bean.WxPayBean;
import com.obribex.hymf.mi.network.exception.ApiException;
import com.obribex.hymf.mi.network.exception.ErrorConsumer;
import com.obribex.hymf.mi.network.utils.MLog;
import com.obribex.hymf.mi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zyq.easypermission.EasyPermission;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 主页：WebView 承载 H5 应用，并通过 rh_android 向页面提供原生能力（广告、支付、登录、权限、音乐）。
 */
public class MainActivity extends Activity {
    /**
     * The listener and callback classes log under the same literal tag, so a single filter shows
     * the whole flow.
     */
    private static final String TAG = "TTAdManagerHolder";

    /** The H5 app, on the backend's host. */
    public static final String H5_URL = ApiService.BASE_URL + "h5/index.html";
    /** How long the first page load waits for the native ad preload. */
    static final long NATIVE_PRELOAD_TIMEOUT_MS = 3000L;
    /**
     * The request code checkPermission passes to EasyPermission.
     */
    static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Static, so that listeners and AliPayHandler reach the page without holding an activity. Each
     * onCreate reassigns it, so it points at the WebView of the most recently created instance.
     */
    public static WebView webView;
    /**
     * Created in onCreate. The bridge's WeChat calls use it, so they depend on onCreate having
     * run.
     */
    public static IWXAPI mWXapi;
    /**
     * Written by wxLogin before the auth request is sent.
     */
    public static String inviteCode;

    FrameLayout banner_top;
    FrameLayout banner_bottom;
    ATBannerView mBannerViewTop;
    ATBannerView mBannerViewBottom;
    /**
     * Set by the banner listeners' onBannerClose. showBanner checks these flags, so a later load
     * does not show a closed banner again.
     */
    boolean isUserCloseTop = false;
    boolean isUserCloseBottom = false;

    /**
     * placeNativeAdView positions it through its margins and size.
     */
    ATNativeView mATNativeView;
    /**
     * Created on the first loadNativeAd and reused after that.
     */
    private ATNative mATNative;
    /**
     * Stays true until maybeLoadInitialUrl runs once, which keeps the page from loading twice.
     */
    boolean isInitialPreloadPhase = true;
    /**
     * Only logged in this class.
     */
    boolean nativePreloaded = false;
    /** Whether the page allows the native ad. */
    boolean h5PageStatus = false;
    /**
     * Set by both showNativeAd bridge methods before the ad request.
     */
    boolean shouldShowNativeWhenLoaded = false;

    /**
     * Holds at most one player: playMusic releases the old one before creating the next, and
     * onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;

    /**
     * Main-looper handler for the delayed posts here. onDestroy clears it, so the preload timeout
     * and the position recheck cannot run on a destroyed activity.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Turns the Alipay SDK's results into page callbacks. */
    final Handler mAliPayHandler = new AliPayHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        banner_top = findViewById(R.id.banner_top);
        banner_bottom = findViewById(R.id.banner_bottom);
        mATNativeView = findViewById(R.id.native_ad_view);
        webView = findViewById(R.id.webView);
        // JavaScript must be on for both the rh_android bridge and evaluateJavascript. DOM storage
        // is on so the H5 app can use web storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // FIND_AD_POSITION_JS calls back through this name.
        webView.addJavascriptInterface(new TestJsToAndroid(this), "rh_android");

        // An empty id is used when none has been stored.
        String wxAppId = SPStaticUtils.getString("wxAppId", "");
        mWXapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        mWXapi.registerApp(wxAppId);

        // 先预加载信息流广告，广告到达或超时后再打开页面
        loadNativeAd();
        // Whichever call to maybeLoadInitialUrl comes first loads the page. If another caller gets
        // there before this timeout, the timeout call just returns.
        uiHandler.postDelayed(() -> maybeLoadInitialUrl(true), NATIVE_PRELOAD_TIMEOUT_MS);

        // Placement ids come from stored preferences. A banner view is not attached until its
        // listener reports the load.
        mBannerViewTop = loadBanner("topBannerId", new TopBannerListener(this));
        mBannerViewBottom = loadBanner("bottomBannerId", new BottomBannerListener(this));
    }

    /**
     * Loads the H5 address once, when the native preload has arrived or timed out, and ends the
     * preload phase.
     */
    void maybeLoadInitialUrl(boolean fromTimeout) {
        if (!isInitialPreloadPhase) {
            return;
        }
        // The flag is cleared before the load, so any later call returns at the guard.
        isInitialPreloadPhase = false;
        Log.d(TAG, "maybeLoadInitialUrl: fromTimeout=" + fromTimeout + " nativePreloaded=" + nativePreloaded);
        webView.loadUrl(H5_URL);
    }

    private ATBannerView loadBanner(String placementKey, ATBannerExListener listener) {
        // Built detached; showBanner attaches it when the listener reports the load.
        ATBannerView bannerView = new ATBannerView(this);
        bannerView.setPlacementId(SPStaticUtils.getString(placementKey, ""));
        bannerView.setBannerAdListener(listener);
        bannerView.loadAd();
        return bannerView;
    }

    void addTopBannerViewToContainer() {
        showBanner(mBannerViewTop, banner_top, isUserCloseTop);
    }

    void addBannerViewToContainer() {
        showBanner(mBannerViewBottom, banner_bottom, isUserCloseBottom);
    }

    /** A banner the user closed is not shown again. */
    private void showBanner(ATBannerView bannerView, FrameLayout container, boolean closedByUser) {
        if (closedByUser) {
            return;
        }
        // ViewGroup.addView throws if the view already has a parent, so a banner that reloads or
        // auto-refreshes is only made visible again.
        if (bannerView.getParent() == null) {
            container.addView(bannerView);
        }
        // Both the container and the view are shown again, because a close hides both.
        container.setVisibility(View.VISIBLE);
        bannerView.setVisibility(View.VISIBLE);
    }

    void loadNativeAd() {
        // Every later call reuses the same instance and makes a fresh request.
        if (mATNative == null) {
            mATNative = new ATNative(this, SPStaticUtils.getString("nativeId", ""), new NativeAdListener(this));
        }
        mATNative.makeAdRequest();
    }

    void showNativeAd() {
        // If no ad is ready yet, nothing is rendered.
        NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd != null) {
            nativeAd.renderAdContainer(mATNativeView);
        }
    }

    /** Places the native ad view over a rectangle of the page, given in page pixels. */
    void placeNativeAdView(float x, float y, float width, float height) {
        // Converts page pixels to device pixels. Example: x = 20 at density 2.75 gives a left
        // margin of 55, and a width of 343.5 gives 944.625, which rounds to 945.
        float density = getResources().getDisplayMetrics().density;
        // The cast throws ClassCastException unless the view's layout params are
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mATNativeView.getLayoutParams();
        params.leftMargin = Math.round(x * density);
        params.topMargin = Math.round(y * density);
        params.width = Math.round(width * density);
        params.height = Math.round(height * density);
        mATNativeView.setLayoutParams(params);
    }

    private static ApiService api() {
        // Each call asks NetworkManager for its Retrofit and creates an ApiService from it.
        return NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
    }

    private static Map<String, String> tokenHeaders(String token) {
        // The backend reads the user's token from a single "token" header.
        return Collections.singletonMap("token", token);
    }

    /**
     * Asks the backend for what the Alipay SDK needs, then runs the SDK on a background thread and
     * hands its message to mAliPayHandler.
     */
    private void alipay(Observable<ResponseData<String>> request, Function<String, Message> sdkCall) {
        // Errors from the backend request go to ToastErrorConsumer. The SDK call runs on a new
        // thread, not on the main thread where the response arrived, and its Message is then sent
        // to mAliPayHandler.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseData -> new Thread(() -> mAliPayHandler.sendMessage(sdkCall.apply(responseData.getData()))).start(),
                        new ToastErrorConsumer());
    }

    /** what 1 is a membership payment, 3 a drama purchase. */
    void alipayPay(String orderNo, String token, int what) {
        // orderString is the data field of the backend's response.
        alipay(api().createAliOrder(orderNo, tokenHeaders(token)), orderString -> {
            Map<String, String> result = new PayTask(this).payV2(orderString, true);
            // The caller's what, together with the SDK's result map as obj, picks the branch in
            // AliPayHandler.
            Message message = mAliPayHandler.obtainMessage(what, result);
            // AliPayHandler reads orderNo back from this Bundle, because the result map does not
            // carry it.
            message.getData().putString("orderNo", orderNo);
            return message;
        });
    }

    void alipayLogin(String token) {
        // what 2 is the auth login branch, which checks resultStatus and resultCode.
        alipay(api().buildAuthInfo(tokenHeaders(token)),
                authInfo -> mAliPayHandler.obtainMessage(2, new AuthTask(this).authV2(authInfo, true)));
    }

    /** WXPayEntryActivity reads the stored orderNo when WeChat answers. */
    void wxPay(String orderNo, String token) {
        // Stored before the request, so it is already there when WeChat answers.
        SPStaticUtils.put("orderNo", orderNo);
        // Example: orderNo A1 becomes the body {"orderNo":"A1"}.
        RequestBody body = RequestBody.create(new Gson().toJson(Collections.singletonMap("orderNo", orderNo)),
                MediaType.get("application/json; charset=utf-8"));
        api().createWxOrder(body, tokenHeaders(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseData -> {
                    WxPayBean bean = responseData.getData();
                    PayReq req = new PayReq();
                    req.appId = bean.getAppId();
                    req.partnerId = bean.getPartnerId();
                    req.prepayId = bean.getPrepayId();
                    req.packageValue = bean.getPackageValue();
                    req.nonceStr = bean.getNonceStr();
                    req.timeStamp = bean.getTimeStamp();
                    req.sign = bean.getSign();
                    // sendReq returns whether the request was handed to WeChat. The result is only
                    // logged.
                    Log.d(TAG, "wxPay sendReq: " + mWXapi.sendReq(req));
                }, new ToastErrorConsumer());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to EasyPermission, which passes them to the PagePermissionResult
        // given in checkPermission.
        EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message.
        uiHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // Nulled after release, so a later playMusic does not release it a second time.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /** A failed backend call reaches the user as a toast. */
    static class ToastErrorConsumer extends ErrorConsumer {
        @Override
        protected void error(ApiException e) {
            // The code and message are logged before the message is shown as a toast.
            MLog.e(TAG, "request failed: " + e.getCode() + " " + e.getMessage());
            ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * The JavaScript bridge, rh_android. The page calls it on the WebView's bridge thread, so views
     * are touched on the UI thread.
     */
    public static class TestJsToAndroid {
        /**
         * Finds the page's ad slot and hands its rectangle to setNativeAdPosition; answers
         * 'not_found' when the page has no such element.
         */
        static final String FIND_AD_POSITION_JS = "javascript:(function(){try{"
                + "var el=document.querySelector('.welcome-card')||document.querySelector('.banner-ad');"
                + "if(!el){return 'not_found';}"
                + "var r=el.getBoundingClientRect();"
                + "rh_android.setNativeAdPosition(r.left,r.top,r.width,r.height);"
                + "return 'found';"
                + "}catch(e){return 'error: '+e.message;}})()";
        /** How long after the ad is shown its position is looked up again. */
        static final long POSITION_RECHECK_DELAY_MS = 1000L;

        /**
         * Each bridge method works through this activity's fields and views.
         */
        final MainActivity activity;

        TestJsToAndroid(MainActivity activity) {
            this.activity = activity;
        }

        void getBannerAdPositionAndLoad(boolean isFirstAttempt) {
            // Posted to the UI thread for evaluateJavascript. AdPositionCallback takes the reply,
            // and on a first miss it schedules one retry with false.
            activity.runOnUiThread(() -> MainActivity.webView.evaluateJavascript(FIND_AD_POSITION_JS,
                    new AdPositionCallback(this, isFirstAttempt)));
        }

        void checkAndRetryPositionAfterAdShow() {
            // The lookup runs again one second later. If the element is found, the script calls
            // setNativeAdPosition again, so the ad view follows an element that has moved. The
            // reply is only logged.
            activity.uiHandler.postDelayed(() -> MainActivity.webView.evaluateJavascript(FIND_AD_POSITION_JS,
                    new AdPositionRecheckReplyLogger(this)), POSITION_RECHECK_DELAY_MS);
        }

        @JavascriptInterface
        public void setH5PageStatus(boolean status) {
            // The flag is written on the bridge thread. Only the hiding is posted to the UI
            // thread, and a true status does not make the view visible here.
            activity.h5PageStatus = status;
            if (!status) {
                activity.runOnUiThread(() -> activity.mATNativeView.setVisibility(View.GONE));
            }
        }

        /** The page wants the native ad at its .welcome-card / .banner-ad element. */
        @JavascriptInterface
        public void showNativeAd() {
            activity.shouldShowNativeWhenLoaded = true;
            // true allows exactly one retry if the element is not found yet.
            getBannerAdPositionAndLoad(true);
        }

        /** The page passes the ad's place itself, in page pixels. */
        @JavascriptInterface
        public void showNativeAd(float x, float y, float width, float height) {
            activity.shouldShowNativeWhenLoaded = true;
            // The view is placed before the request, both on the UI thread.
            activity.runOnUiThread(() -> {
                activity.placeNativeAdView(x, y, width, height);
                activity.loadNativeAd();
            });
        }

        @JavascriptInterface
        public void setNativeAdPosition(float x, float y, float width, float height) {
            // FIND_AD_POSITION_JS calls this with the element's bounding rectangle.
            activity.runOnUiThread(() -> activity.placeNativeAdView(x, y, width, height));
        }

        @JavascriptInterface
        public void alipayOpenMmbershipPayment(String orderNo, String token) {
            // what 1 sends the reply to alipayOpenMmbershipPaymentAndroidCallBack.
            activity.alipayPay(orderNo, token, 1);
        }

        @JavascriptInterface
        public void alipayBuyDramaPayment(String orderNo, String token) {
            // what 3 sends the reply to alipayBuyDramaPaymentAndroidCallBack.
            activity.alipayPay(orderNo, token, 3);
        }

        @JavascriptInterface
        public void alipayLogin(String token) {
            activity.alipayLogin(token);
        }

        private boolean isWxInstalled() {
            // When WeChat is missing, the user gets a toast and the caller stops.
            if (WXPayEntryActivity.isWxAvilible(activity)) {
                return true;
            }
            ToastUtils.showShort("请先安装微信");
            return false;
        }

        @JavascriptInterface
        public void wxLogin(String code) {
            if (!isWxInstalled()) {
                return;
            }
            // Stored before the auth request is sent.
            MainActivity.inviteCode = code;
            SendAuth.Req req = new SendAuth.Req();
            // The state travels with the request and comes back with WeChat's answer.
            req.scope = "snsapi_userinfo";
            req.state = "wx_login";
            Log.d(TAG, "wxLogin sendReq: " + mWXapi.sendReq(req));
        }

        @JavascriptInterface
        public void wxOpenMmbershipPayment(String orderNo, String token) {
            if (isWxInstalled()) {
                activity.wxPay(orderNo, token);
            }
        }

        @JavascriptInterface
        public void wxConfirmReceipt(String mchId, String appId, String packageInfo) {
            if (!isWxInstalled()) {
                return;
            }
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            req.businessType = "requestMerchantTransfer";
            // Each value is URI-encoded, so an & or = inside it cannot split the query. For
            // example, a&b becomes a%26b.
            req.query = "mchId=" + Uri.encode(mchId) + "&appId=" + Uri.encode(appId)
                    + "&package=" + Uri.encode(packageInfo);
            Log.d(TAG, "wxConfirmReceipt sendReq: " + mWXapi.sendReq(req));
        }

        @JavascriptInterface
        public void checkPermission() {
            // Asks for both permissions on the UI thread. The results come back through
            // onRequestPermissionsResult.
            activity.runOnUiThread(() -> EasyPermission.request(activity, PERMISSION_REQUEST_CODE,
                    new PagePermissionResult(this),
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION));
        }

        @JavascriptInterface
        public void playMusic(String url) {
            activity.runOnUiThread(() -> {
                // The previous player is released first, so only one plays at a time.
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.release();
                }
                activity.mediaPlayer = new MediaPlayer();
                try {
                    // If setDataSource or prepareAsync throws, the error is only logged. The new
                    // player stays assigned, and onDestroy or the next playMusic releases it.
                    activity.mediaPlayer.setDataSource(url);
                    activity.mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this, url));
                    // Preparation is asynchronous, and starting playback is left to the prepared
                    // listener.
                    activity.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    MLog.e(TAG, "playMusic: 无法播放 " + url + " " + e);
                }
            });
        }
    }
}
