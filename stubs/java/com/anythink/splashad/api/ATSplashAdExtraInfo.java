/* Stand-in for the TaKu (AnyThink) ad SDK (see com.anythink.core.api.ATSDK): how a splash ended. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
