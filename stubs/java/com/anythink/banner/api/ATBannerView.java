/*
 * Stand-in for the TaKu (AnyThink) ad SDK's banner (see com.anythink.core.api.ATSDK). A filled load
 * shows an orange block with a close control; the banner answers onBannerShow when it is on screen
 * and onBannerClose when its close control is clicked.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.answer(() -> {
            AdError error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            if (!loaded) {
                loaded = true;
                addView(ATSDK.placeholder(getContext(), "横幅广告", 0xFFE65100));
                TextView close = ATSDK.placeholder(getContext(), "关闭", 0xFF424242);
                close.setOnClickListener(v -> listener.onBannerClose(info()));
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            }
            listener.onBannerLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            ATSDK.answer(() -> listener.onBannerShow(info()));
        }
    }

    private ATAdInfo info() {
        return new ATAdInfo(placementId, "banner");
    }
}
