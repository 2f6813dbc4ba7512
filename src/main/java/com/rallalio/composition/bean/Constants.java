/*
 * Holds the WeChat application ID as one app-wide string constant.
 */
package com.rallalio.composition.bean;

public class Constants {
    /**
     * 请填入你们APPID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
