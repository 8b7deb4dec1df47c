/*
 * Maps a request failure to a ResponeThrowable that carries one of the codes below and a message
 * for the user, keeping the original failure as its cause. handleException checks the types in
 * order and falls back to UNKNOWN when none matches.
 */
package com.belsario.newzhxy.utils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/** Turns a request's failure into a code and a message for the user. */
public class ExceptionHandle {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1004;

    /**
     * The message is kept in a public field as well as passed to Exception, so callers can read it
     * directly.
     */
    public static class ResponeThrowable extends Exception {
        public final int code;
        public final String message;

        ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // The HTTP status goes into the message, so a 404 gives a message ending in (404).
            return new ResponeThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            return new ResponeThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts get their own code, separate from refused connections and unknown hosts
            // below.
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "连接失败");
        }
        // Anything else lands here, including null, because instanceof is false for null.
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }
}
