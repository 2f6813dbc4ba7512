// Stand-in for the QQ SDK's HttpUtils: the sign-in SDK can't be had here; only the two
// exceptions IRequestListener names.
package com.tencent.open.utils;

/**
 * Holder of the QQ SDK's HTTP exceptions.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /** A request answered with an error status. */
    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }

    /** No network for a request. */
    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }
}
