/*
 * Stand-in for the TaKu (AnyThink) ad SDK's splash ad (see com.anythink.core.api.ATSDK). The listener
 * given last answers. A shown ad is a blue block in the container, dismissed when its countdown ends.
 * A load that takes longer than the fetch timeout reports the timeout first and then loads late.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    /** How long a shown splash ad stays before it is dismissed. */
    public static final long COUNTDOWN_MS = 3000L;
    /** How long a load takes; 0 unless a test sets it. */
    public static long loadTimeMs = 0L;

    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private final int fetchAdTimeout;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void loadAd() {
        Handler handler = new Handler(Looper.getMainLooper());
        boolean late = loadTimeMs > fetchAdTimeout;
        if (late) {
            handler.postDelayed(() -> listener.onAdLoadTimeout(), fetchAdTimeout);
        }
        handler.postDelayed(() -> {
            AdError error = ATSDK.loadError(placementId);
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceAttempt(info());
                if (error == null) {
                    sourceStatusListener.onAdSourceLoadFilled(info());
                } else {
                    sourceStatusListener.onAdSourceLoadFail(info(), error);
                }
            }
            if (error != null) {
                listener.onNoAdError(error);
            } else {
                ready = true;
                listener.onAdLoaded(late);
            }
        }, loadTimeMs);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        container.addView(ATSDK.placeholder(activity, "开屏广告", 0xFF1565C0));
        listener.onAdShow(info());
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onAdDismiss(info(), new ATSplashAdExtraInfo()), COUNTDOWN_MS);
    }

    private ATAdInfo info() {
        return new ATAdInfo(placementId, "splash");
    }
}
