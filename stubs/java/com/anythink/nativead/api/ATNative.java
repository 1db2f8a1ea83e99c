/*
 * Stand-in for the TaKu (AnyThink) ad SDK's native loader (see com.anythink.core.api.ATSDK): a
 * filled request keeps one NativeAd until getNativeAd takes it.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        ATSDK.answer(() -> {
            AdError error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.onNativeAdLoadFail(error);
            } else {
                nativeAd = new NativeAd();
                listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
