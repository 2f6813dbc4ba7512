// Stand-in for the QQ SDK's QQToken: the sign-in SDK can't be had here; holds a login's app id,
// token and open id.
package com.tencent.connect.auth;

/**
 * App id, access token and open id of a QQ login.
 */
public class QQToken {

    private final String appId;
    private final String accessToken;
    private final String openId;

    public QQToken(String appId, String accessToken, String openId) {
        this.appId = appId;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
