/* Stand-in for the TaKu (AnyThink) ad SDK's loaded native ad (see com.anythink.core.api.ATSDK). */
package com.anythink.nativead.api;

import com.anythink.core.api.ATSDK;

public class NativeAd {
    /** Shows the ad in the view: a green block. */
    public void renderAdContainer(ATNativeView view) {
        view.removeAllViews();
        view.addView(ATSDK.placeholder(view.getContext(), "信息流广告", 0xFF2E7D32));
    }
}
