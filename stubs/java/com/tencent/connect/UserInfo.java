// Stand-in for the QQ SDK's UserInfo: the profile comes from QQ's open API, which can't be
// reached here, so asking for it always reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * The QQ user's profile request.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    /** Reports onError: QQ's open API can't be reached here. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-2, "无法连接QQ开放接口", "QQ open API is not reachable here"));
    }
}
