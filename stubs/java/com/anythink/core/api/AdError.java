/* Stand-in for the TaKu (AnyThink) ad SDK's error (see ATSDK): the reason a load did not fill. */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getPlatformCode() {
        return code;
    }

    public String getPlatformMSG() {
        return message;
    }

    public String getFullErrorInfo() {
        return "code[ " + code + " ], desc[ " + message + " ]";
    }
}
