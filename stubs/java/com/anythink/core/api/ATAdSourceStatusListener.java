/* Stand-in for the TaKu (AnyThink) ad SDK (see ATSDK): per-source load events. */
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceBiddingAttempt(ATAdInfo atAdInfo);

    void onAdSourceBiddingFilled(ATAdInfo atAdInfo);

    void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError);

    void onAdSourceAttempt(ATAdInfo atAdInfo);

    void onAdSourceLoadFilled(ATAdInfo atAdInfo);

    void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError);
}
