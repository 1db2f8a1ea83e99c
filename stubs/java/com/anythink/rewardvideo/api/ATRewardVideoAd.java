/* Stand-in for the TaKu (AnyThink) ad SDK's reward video (see com.anythink.core.api.ATSDK): load only. */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, which fetches ads from its networks, this load fills whenever
     * ATSDK.loadError returns null.
     */
    public void load() {
        ATSDK.answer(() -> {
            AdError error = ATSDK.loadError(placementId);
            if (error != null) {
                listener.onRewardedVideoAdFailed(error);
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }
}
