/*
 * Network failure exception carrying a category (one of the five constants) and a numeric status
 * code. Both default to 0 when a constructor does not set them.
 */
package com.zz.android.todayNews.common.network;

public class NetException extends Exception {
  public static final int NETWORK_ERROR = 1;
  public static final int NETWORK_TIMEOUT_ERROR = 2;
  public static final int NETWORK_IO_ERROR = 3;
  public static final int NETWORK_BAD_REQUEST_CODE = 4;
  public static final int JSON_ERROR = 5;
  /**
   * 0 matches none of the category constants.
   */
  private int mExceptType = 0;
  private int mStatusCode = 0;

  public NetException(int exceptType, int statusCode, Throwable cause) {
    super(cause);
    mExceptType = exceptType;
    mStatusCode = statusCode;
  }

  public NetException(int exceptType) {
    mExceptType = exceptType;
  }

  public NetException(int exceptType, String detailMessage, int statusCode) {
    super(detailMessage);
    mExceptType = exceptType;
    mStatusCode = statusCode;
  }

  public int getExceptType() {
    return mExceptType;
  }

  public int getStatusCode() {
    return mStatusCode;
  }

  /**
   * Prints only the two codes; the message and cause are left out.
   */
  @Override
  public String toString() {
    return "NetException{" +
        "mExceptType=" + mExceptType +
        ", mStatusCode=" + mStatusCode +
        '}';
  }
}
