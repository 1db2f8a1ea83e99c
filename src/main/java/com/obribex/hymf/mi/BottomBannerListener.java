/*
 * Reacts to events of the bottom banner ad by logging them and updating the activity. A load adds
 * the banner to its container through addBannerViewToContainer, a show notifies the page with
 * onBottomBannerShow(), and a close hides the banner and its container and records that the user
 * closed it. Failures, clicks, refreshes, deeplinks and download confirmations are only logged.
 */
package com.obribex.hymf.mi;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

class BottomBannerListener implements ATBannerExListener {

    final MainActivity activity;

    BottomBannerListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onDeeplinkCallback(boolean isRefresh, ATAdInfo aTAdInfo, boolean isSuccess) {
        Log.d("TTAdManagerHolder", "onDeeplinkCallback:" + aTAdInfo.toString() + "--status:" + isSuccess);
    }

    @Override // com.anythink.banner.api.ATBannerExListener
    public void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
        Log.d("TTAdManagerHolder", "onDownloadConfirm:" + aTAdInfo.toString() + " networkConfirmInfo:" + aTNetworkConfirmInfo);
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerLoaded() {
        Log.d("TTAdManagerHolder", "onBottomBannerLoaded");
        // The banner view is added to its container only once the ad has loaded.
        this.activity.addBannerViewToContainer();
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerFailed(AdError adError) {
        // A failed load is only logged; no retry is started here and the page is not told.
        Log.d("TTAdManagerHolder", "onBannerFailed: " + adError.getFullErrorInfo());
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerClicked(ATAdInfo aTAdInfo) {
        Log.d("TTAdManagerHolder", "onBannerClicked:" + aTAdInfo.toString());
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerShow(ATAdInfo aTAdInfo) {
        Log.d("TTAdManagerHolder", "onBottomBannerShow:" + aTAdInfo.toString());
        // The WebView call goes through runOnUiThread so it happens on the UI thread whichever
        // thread delivered the event.
        this.activity.runOnUiThread(() -> {
            MainActivity.webView.evaluateJavascript("javascript:onBottomBannerShow()",
                    new BottomBannerShowReplyLogger(this));
        });
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerClose(ATAdInfo aTAdInfo) {
        // The flag records that the user closed this banner. Both the banner view and the
        // banner_bottom container are set to GONE, so neither keeps its layout space.
        activity.isUserCloseBottom = true;
        activity.mBannerViewBottom.setVisibility(View.GONE);
        activity.banner_bottom.setVisibility(View.GONE);
        Log.d("TTAdManagerHolder", "onBannerClose:" + aTAdInfo.toString());
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerAutoRefreshed(ATAdInfo aTAdInfo) {
        Log.d("TTAdManagerHolder", "onBannerAutoRefreshed:" + aTAdInfo.toString());
    }

    @Override // com.anythink.banner.api.ATBannerListener
    public void onBannerAutoRefreshFail(AdError adError) {
        Log.d("TTAdManagerHolder", "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
    }
}
