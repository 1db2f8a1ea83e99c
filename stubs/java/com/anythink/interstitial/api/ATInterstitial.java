/* Stand-in for the TaKu (AnyThink) ad SDK (see ATSDK): the app only declares a field of this type. */
package com.anythink.interstitial.api;

public class ATInterstitial {
}
