/*
 * Holds the configuration strings that the login and adConfig endpoints return. These are app ids
 * for the payment and ad platforms, an ad configuration string, and ad slot ids for banner,
 * splash, feed and three kinds of incentive video. Every field is a nullable String reached
 * through plain getters and setters. A key missing from the response leaves its field null, and
 * the caller must check for that.
 */
package com.obribex.hymf.mi.network.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel through Java serialization, for example as an
 * Intent extra. Every field is a String, so the whole object serializes without extra work.
 */
public class DataBean implements Serializable {
    //阿里支付请求的appid
    private String aliAppId;
    //banner广告位的id
    private String bannerAdvId;
    //穿山甲appid
    private String csjAppId;
    //穿山甲配置参数
    private String csjConfigStr;
    //激励广告的id
    private String incentiveVideoAdvIdBox;
    //激励广告的id
    private String incentiveVideoAdvIdTask;
    //激励广告的id(解锁类型)
    private String incentiveVideoAdvIdTypeUnlock;
    //信息流广告的id
    private String infoVideoAdvId;
    //开屏广告的id
    private String openAdvId;
    //微信appid
    private String wxAppId;

    public String getAliAppId() {
        return aliAppId;
    }

    public void setAliAppId(String aliAppId) {
        this.aliAppId = aliAppId;
    }

    public String getBannerAdvId() {
        return bannerAdvId;
    }

    public void setBannerAdvId(String bannerAdvId) {
        this.bannerAdvId = bannerAdvId;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public void setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
    }

    public String getCsjConfigStr() {
        return csjConfigStr;
    }

    public void setCsjConfigStr(String csjConfigStr) {
        this.csjConfigStr = csjConfigStr;
    }

    /**
     * The box, task and unlock incentive ids are stored separately, so each placement must read
     * its own getter rather than share one id.
     */
    public String getIncentiveVideoAdvIdBox() {
        return incentiveVideoAdvIdBox;
    }

    public void setIncentiveVideoAdvIdBox(String incentiveVideoAdvIdBox) {
        this.incentiveVideoAdvIdBox = incentiveVideoAdvIdBox;
    }

    public String getIncentiveVideoAdvIdTask() {
        return incentiveVideoAdvIdTask;
    }

    public void setIncentiveVideoAdvIdTask(String incentiveVideoAdvIdTask) {
        this.incentiveVideoAdvIdTask = incentiveVideoAdvIdTask;
    }

    public String getIncentiveVideoAdvIdTypeUnlock() {
        return incentiveVideoAdvIdTypeUnlock;
    }

    public void setIncentiveVideoAdvIdTypeUnlock(String incentiveVideoAdvIdTypeUnlock) {
        this.incentiveVideoAdvIdTypeUnlock = incentiveVideoAdvIdTypeUnlock;
    }

    public String getInfoVideoAdvId() {
        return infoVideoAdvId;
    }

    public void setInfoVideoAdvId(String infoVideoAdvId) {
        this.infoVideoAdvId = infoVideoAdvId;
    }

    public String getOpenAdvId() {
        return openAdvId;
    }

    public void setOpenAdvId(String openAdvId) {
        this.openAdvId = openAdvId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /**
     * Prints every field with its value in quotes, and a null field shows as null, which suits
     * logging a whole response at once.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "aliAppId='" + aliAppId + '\'' +
                ", bannerAdvId='" + bannerAdvId + '\'' +
                ", csjAppId='" + csjAppId + '\'' +
                ", csjConfigStr='" + csjConfigStr + '\'' +
                ", incentiveVideoAdvIdBox='" + incentiveVideoAdvIdBox + '\'' +
                ", incentiveVideoAdvIdTask='" + incentiveVideoAdvIdTask + '\'' +
                ", incentiveVideoAdvIdTypeUnlock='" + incentiveVideoAdvIdTypeUnlock + '\'' +
                ", infoVideoAdvId='" + infoVideoAdvId + '\'' +
                ", openAdvId='" + openAdvId + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                '}';
    }
}
