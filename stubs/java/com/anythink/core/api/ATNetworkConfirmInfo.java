/* Stand-in for the TaKu (AnyThink) ad SDK (see ATSDK): download confirmation info, never sent here. */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
