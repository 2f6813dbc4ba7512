// Stand-in for the QQ SDK's IUiListener: the sign-in SDK can't be had here; the callbacks of a
// QQ login or request.
package com.tencent.tauth;

/**
 * Result of a QQ login or request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
