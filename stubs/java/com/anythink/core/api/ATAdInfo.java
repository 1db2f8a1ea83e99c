/* Stand-in for the TaKu (AnyThink) ad SDK's ad info (see ATSDK): which placement an ad came from. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId='" + placementId + "', format='" + format + "'}";
    }
}
