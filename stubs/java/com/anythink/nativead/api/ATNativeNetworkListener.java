/* Stand-in for the TaKu (AnyThink) ad SDK (see com.anythink.core.api.ATSDK): native load events. */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
