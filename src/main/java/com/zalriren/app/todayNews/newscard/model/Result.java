/*
 * Result codes are kept as strings. Shared instances cover success, no data, no network, exception
 * and CPU error, and ResultHttpError adds the HTTP status. No shared instance exists for -4, so
 * HTTP errors are built per failure.
 */
package com.zalriren.app.todayNews.newscard.model;

public class Result {
    public static final String CodeCpuError = "-5";
    public static final String CodeException = "-1";
    public static final String CodeHttpError = "-4";
    public static final String CodeNoData = "-3";
    public static final String CodeNoNet = "-2";
    public static final String CodeSuccess = "1";
    /**
     * equals is not overridden, so a new Result with the same code is a different object; compare
     * through getCode, not identity.
     */
    public static final Result CpuError = new Result(CodeCpuError);
    public static final Result Exception = new Result("-1");
    public static final Result No_Data = new Result("-3");
    public static final Result No_net = new Result("-2");
    public static final Result Success = new Result("1");
    private String code;

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return "Result{code=" + this.code + '}';
    }

    public Result(String code) {
        this.code = code;
    }

    /**
     * Turns an int code into its decimal string; for example, -4 becomes "-4".
     */
    public Result(int code) {
        this.code = String.valueOf(code);
    }

    public static class ResultHttpError extends Result {
        /**
         * Holds the HTTP status, such as 502, apart from the string code.
         */
        private int httpErrCode;

        public int getHttpErrCode() {
            return this.httpErrCode;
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
