/*
 * Status of a request or data load as a string code, with shared constant instances for success,
 * exception, no network, no data and CPU error. ResultHttpError adds the HTTP status code to a
 * result. Result does not override equals, so two instances are equal only when they are the same
 * object; getCode() is the value to compare.
 */
package com.zz.app.todayNews.newscard.model;

/** @description: 结果集合： 网络请求或者数据返回的相关状态，是否正常，是否成功，还有错误等 */
public class Result {
  /**
   * Stored as a string even when built from an int.
   */
  private String code;
  public static final String CodeSuccess = "1";
  public static final String CodeException = "-1";
  public static final String CodeNoNet = "-2";
  public static final String CodeNoData = "-3";
  public static final String CodeHttpError = "-4";
  public static final String CodeCpuError = "-5";

  /**
   * Shared instances are handed out by reference, so every success result from setResult is this
   * same object.
   */
  public static final Result Success = new Result(CodeSuccess);

  public static final Result Exception = new Result(CodeException);

  /** 无网络 */
  public static final Result No_net = new Result(CodeNoNet);
  /** 取不到数据 */
  public static final Result No_Data = new Result(CodeNoData);
  /** Cpu错误 */
  public static final Result CpuError = new Result(CodeCpuError);

  public Result(String code) {
    this.code = code;
  }

  /**
   * Converts the number with String.valueOf, so -4 becomes "-4", the same as CodeHttpError.
   */
  public Result(int code) {
    this.code = String.valueOf(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public String toString() {
    return "Result{" + "code=" + code + '}';
  }

  /**
   * Created by getNewsFromSer with CodeHttpError and the failing status, for example 502, so
   * callers can read the HTTP status via getHttpErrCode().
   */
  public static class ResultHttpError extends Result {
    private int httpErrCode;

    public int getHttpErrCode() {
      return httpErrCode;
    }

    public ResultHttpError(String code, int httpErrCode) {
      super(code);
      this.httpErrCode = httpErrCode;
    }

    public ResultHttpError(int code, int httpErrCode) {
      super(code);
      this.httpErrCode = httpErrCode;
    }
  }
}
