package com.obribex.hymf.mi.network.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed backend call, with a code and a message fit for a toast. HTTP errors keep their status
 * code; the others get one of the codes below.
 */
public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            int status = ((HttpException) e).code();
            return new ApiException(e, status, "网络错误(" + status + ")");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException) {
            return new ApiException(e, PARSE_ERROR, "数据解析错误");
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        return new ApiException(e, UNKNOWN, "未知错误");
    }
}
