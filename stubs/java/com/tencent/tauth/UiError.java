// Stand-in for the QQ SDK's UiError: the sign-in SDK can't be had here; the error a listener gets.
package com.tencent.tauth;

/**
 * An error of a QQ login or request.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
