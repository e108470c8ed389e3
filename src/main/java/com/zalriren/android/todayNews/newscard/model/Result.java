/*
 * Represents the outcome of fetching or caching news as a string code; shared instances cover the
 * fixed outcomes, and ResultHttpError adds the HTTP status for request failures.
 */
package com.zalriren.android.todayNews.newscard.model;

/**
 * 用途：新闻数据操作（获取或缓存）的结果
 */
public class Result {
    /**
     * 成功
     */
    public static final Result Success = new Result("1");
    /**
     * 异常
     */
    public static final Result Exception = new Result("-1");

    /**
     * 无网络
     */
    public static final Result No_net = new Result("-2");
    /**
     * 无数据
     */
    public static final Result No_Data = new Result("-3");
    /**
     * cpu错误
     */
    public static final Result CpuError = new Result("-5");

    public static final String CodeSuccess = "1";
    public static final String CodeException = "-1";
    public static final String CodeNoNet = "-2";
    public static final String CodeNoData = "-3";
    public static final String CodeCpuError = "-5";
    /**
     * -4 has no shared instance; the API implementation builds a ResultHttpError with this code
     * for each failed request.
     */
    public static final String CodeHttpError = "-4";

    /**
     * 操作结果代码；
     * 小于0表示错误，大于0表示正确
     */
    private String code;

    /**
     * Result does not override equals, so a new Result("1") is not equal to Success; only their
     * getCode() values match.
     */
    public Result(String code) {
        this.code = code;
    }

    /**
     * Both constructors store the HTTP status beside the code; the int one goes through
     * Result(int), so -4 becomes "-4".
     */
    public static class ResultHttpError extends Result{
        public ResultHttpError(int code,int httpCode) {
            super(code);
            httpErrCode = httpCode;
        }

        public ResultHttpError(String code,int httpCode) {
            super(code);
            httpErrCode = httpCode;
        }

        private int httpErrCode;

        public int getHttpErrCode() {
            return httpErrCode;
        }
    }

    public Result(int code) {
        this.code = String.valueOf(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                '}';
    }
}
