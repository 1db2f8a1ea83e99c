/*
 * Holds the ad configuration returned by the taKuAdConfig endpoint. It carries the app id and key
 * for that SDK, a wx app id, and slot ids for motivate, splash, top and bottom banner, native and
 * interstitial ads. Two Integer flags, isRoot and isSimulator, travel with the strings. Each value
 * is read and written through plain getters and setters, and the class is Serializable, so it can
 * be passed around whole.
 */
package com.obribex.hymf.mi.network.bean;

import java.io.Serializable;

public class TaKuAdBean implements Serializable {
    //激励广告的id
    private String motivateId;
    //开屏广告的id
    private String openAdvId;
    //tk的appid
    private String taKuAppId;
    //tk的key
    private String taKuKey;
    //wx appid
    private String wxAppId;
    //底部banner
    private String bottomBannerId;
    //顶部banner
    private String topBannerId;
    //原生广告id
    private String nativeId;
    //插屏广告ID
    private String interstitialId;

    /**
     * This is a boxed Integer rather than an int, so an absent value stays null. Comparing it by
     * unboxing, as in getIsRoot() == 1, throws NullPointerException when it is null.
     */
    private Integer isRoot;

    public Integer getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(Integer isRoot) {
        this.isRoot = isRoot;
    }

    public Integer getIsSimulator() {
        return isSimulator;
    }

    public void setIsSimulator(Integer isSimulator) {
        this.isSimulator = isSimulator;
    }

    /**
     * Declared after its accessors, it is still a field like the others and follows the same null
     * rule as isRoot.
     */
    private Integer isSimulator;

    public String getNativeId() {
        return nativeId;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public String getBottomBannerId() {
        return bottomBannerId;
    }

    public void setBottomBannerId(String bottomBannerId) {
        this.bottomBannerId = bottomBannerId;
    }

    public String getTopBannerId() {
        return topBannerId;
    }

    public void setTopBannerId(String topBannerId) {
        this.topBannerId = topBannerId;
    }

    public String getMotivateId() {
        return motivateId;
    }

    public void setMotivateId(String motivateId) {
        this.motivateId = motivateId;
    }

    public String getOpenAdvId() {
        return openAdvId;
    }

    public void setOpenAdvId(String openAdvId) {
        this.openAdvId = openAdvId;
    }

    public String getTaKuAppId() {
        return taKuAppId;
    }

    public void setTaKuAppId(String taKuAppId) {
        this.taKuAppId = taKuAppId;
    }

    public String getTaKuKey() {
        return taKuKey;
    }

    public void setTaKuKey(String taKuKey) {
        this.taKuKey = taKuKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getInterstitialId() {
        return interstitialId;
    }

    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }

    /**
     * Lists all eleven fields, taKuKey included. The two Integer flags are wrapped in quotes as if
     * they were strings, so a null flag prints as 'null'.
     */
    @Override
    public String toString() {
        return "TaKuAdBean{" +
                "motivateId='" + motivateId + '\'' +
                ", openAdvId='" + openAdvId + '\'' +
                ", taKuAppId='" + taKuAppId + '\'' +
                ", taKuKey='" + taKuKey + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", bottomBannerId='" + bottomBannerId + '\'' +
                ", topBannerId='" + topBannerId + '\'' +
                ", nativeId='" + nativeId + '\'' +
                ", interstitialId='" + interstitialId + '\'' +
                ", isRoot='" + isRoot + '\'' +
                ", isSimulator='" + isSimulator + '\'' +
                '}';
    }
}
