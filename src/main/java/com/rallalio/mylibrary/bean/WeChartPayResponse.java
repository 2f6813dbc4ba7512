/*
 * Mirrors WeChat's PayReq field by field; VipCenterActivity copies each getter into the matching
 * PayReq field.
 */
package com.rallalio.mylibrary.bean;

/**
 * The fields of a WeChat PayReq, as the server signed them.
 */
public class WeChartPayResponse {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Copied into PayReq.packageValue.
     */
    private String package_value;
    private String noncestr;
    /**
     * Kept as a string because PayReq.timeStamp is a String.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
