/*
 * Maps any failure from a service call to a ResponseThrowable that carries a fixed numeric code
 * and a Chinese message for display, choosing by exception type. HttpResultHandler passes each
 * onError throwable through it.
 */
package com.solraro.ys.ran.network.http;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a code and a message a screen can show.
 */
public class HttpExceptionHandler {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误 */
    public static final int NETWORK_ERROR = 1002;
    /** 协议出错 */
    public static final int HTTP_ERROR = 1003;
    /** 证书出错 */
    public static final int SSL_ERROR = 1005;
    /** 连接超时 */
    public static final int TIMEOUT_ERROR = 1006;

    /**
     * The checks run from top to bottom and the first match wins. A null argument matches none of
     * them, because null instanceof anything is false, so it falls through to UNKNOWN.
     */
    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, HTTP_ERROR);
            // The HTTP status is appended in parentheses, so a 404 reply gives the text 网络错误(404).
            ex.message = "网络错误(" + httpException.code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.message = "连接超时,请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.message = "网络连接失败,请检查网络";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, SSL_ERROR);
            ex.message = "证书验证失败";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * Exception's own getMessage() still returns the detail text built from the cause, not this
     * public message field, so read the field to get the display text.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
            // The field starts as the cause's message, but handleException overwrites it in every
            // branch.
            this.message = throwable == null ? null : throwable.getMessage();
        }
    }
}
