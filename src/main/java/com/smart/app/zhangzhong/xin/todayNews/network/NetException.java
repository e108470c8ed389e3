package com.smart.app.zhangzhong.xin.todayNews.network;

/**
 * A request to the app server that gave no usable answer. getErrorCode is the HTTP status for a
 * non-2xx answer, or ERROR_IO / ERROR_PARSE.
 */
public class NetException extends Exception {
    /**
     * Connecting, sending or reading failed.
     */
    public static final int ERROR_IO = -1;
    /**
     * The body is not the JSON expected.
     */
    public static final int ERROR_PARSE = -2;

    private final int errorCode;

    public NetException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
