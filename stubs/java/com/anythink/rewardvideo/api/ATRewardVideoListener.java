/* Stand-in for the TaKu (AnyThink) ad SDK (see com.anythink.core.api.ATSDK): reward video events. */
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError errorCode);

    void onReward(ATAdInfo entity);

    void onRewardedVideoAdPlayStart(ATAdInfo entity);

    void onRewardedVideoAdPlayEnd(ATAdInfo entity);

    void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity);

    void onRewardedVideoAdPlayClicked(ATAdInfo entity);

    void onRewardedVideoAdClosed(ATAdInfo atAdInfo);
}
