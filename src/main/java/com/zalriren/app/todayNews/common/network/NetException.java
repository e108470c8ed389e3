/*
 * Checked exception for a failed request, holding one of the type codes below and the HTTP status;
 * RequestApi fills the status only for a non-2xx answer and leaves it 0 for a timeout, I/O or
 * other failure.
 */
package com.zalriren.app.todayNews.common.network;

/**
 * 网络错误
 * NetException
 */
public class NetException extends Exception {
	/**
	 * Error type codes kept in mExceptType.
	 */
	public static final int NETWORK_ERROR = 0x01;
	public static final int NETWORK_TIMEOUT_ERROR = 0x02;
	public static final int NETWORK_IO_ERROR = 0x03;
	public static final int NETWORK_BAD_REQUEST_CODE = 0x04;
	public static final int JSON_ERROR = 0x05;

	
	//错误类型
	private int mExceptType = 0;
	//HTTP状态码(默认0)
	private int mStatusCode = 0;
	//仅指定错误类型
	public NetException(int exceptType) {
		// No message, cause or status is set, so getStatusCode() returns 0.
		this.mExceptType = exceptType;
	}
	//带错误信息和状态码
	public NetException(int mExceptType, String detailMessage, int mStatusCode) {
		super(detailMessage);
		this.mExceptType = mExceptType;
		this.mStatusCode = mStatusCode;
	}
	//带异常原因和状态码
	public NetException(int mExceptType, int statusCode, Throwable throwable) {
		super(throwable);
		this.mExceptType = mExceptType;
		this.mStatusCode = statusCode;
	}
	
	public int getExceptType() {
		return mExceptType;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NetException{");
		builder.append("mExceptType=").append(mExceptType).append(", ");
		builder.append("mStatusCode=").append(mStatusCode).append("}");
		return builder.toString();
	}

}
