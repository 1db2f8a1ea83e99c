/*
 * Holds the signed WeChat order that the backend returns. Gson, which NetworkManager registers,
 * fills the private fields from JSON keys of the same names, so renaming a field breaks parsing.
 */
package com.obribex.hymf.mi.network.bean;

/**
 * A WeChat order from platform/wx/createOrder: what a PayReq needs.
 */
public class WxPayBean {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * A field cannot be named package, which is a Java keyword, so the JSON key must be
     * packageValue.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
