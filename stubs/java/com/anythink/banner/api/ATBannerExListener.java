/* Stand-in for the TaKu (AnyThink) ad SDK (see com.anythink.core.api.ATSDK): extra banner events. */
package com.anythink.banner.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;

public interface ATBannerExListener extends ATBannerListener {
    void onDeeplinkCallback(boolean isRefresh, ATAdInfo aTAdInfo, boolean isSuccess);

    void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo);
}
