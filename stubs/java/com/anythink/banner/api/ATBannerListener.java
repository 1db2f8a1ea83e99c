/* Stand-in for the TaKu (AnyThink) ad SDK (see com.anythink.core.api.ATSDK): banner events. */
package com.anythink.banner.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATBannerListener {
    void onBannerLoaded();

    void onBannerFailed(AdError adError);

    void onBannerClicked(ATAdInfo aTAdInfo);

    void onBannerShow(ATAdInfo aTAdInfo);

    void onBannerClose(ATAdInfo aTAdInfo);

    void onBannerAutoRefreshed(ATAdInfo aTAdInfo);

    void onBannerAutoRefreshFail(AdError adError);
}
