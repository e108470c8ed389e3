/*
 * Represents an outcome as a string code, with shared instances for the fixed outcomes and a
 * subclass that also carries an HTTP status.
 */
package com.zz.android.todayNews.newscard.model;

/**
 * Result Class
 */
public class Result {
    /**
     * Success is "1"; every failure code is a negative number written as a string.
     */
    public static final String CodeSuccess = "1";

    public static final String CodeException = "-1";

    public static final String CodeNoNet = "-2";

    public static final String CodeNoData = "-3";

    public static final String CodeHttpError = "-4";

    public static final String CodeCpuError = "-5";

    /**
     * There is no shared instance for CodeHttpError, because each HTTP error carries its own
     * status. Result does not override equals, so two Results with the same code are equal only
     * when they are the same object.
     */
    public static final Result Success = new Result(CodeSuccess);
    public static final Result Exception = new Result(CodeException);
    public static final Result No_net = new Result(CodeNoNet);
    public static final Result No_Data = new Result(CodeNoData);
    public static final Result CpuError = new Result(CodeCpuError);

    private String code;

    public Result(String code) {
        this.code = code;
    }

    /**
     * Turns the number into a string; for example, -4 becomes "-4", the same as CodeHttpError.
     */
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

    /**
     * The API implementation builds this with CodeHttpError and the NetException status code, for
     * example 502.
     */
    public static class ResultHttpError extends Result {
        private int httpErrCode;

        public ResultHttpError(String code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public ResultHttpError(int code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public int getHttpErrCode() {
            return httpErrCode;
        }
    }
}
