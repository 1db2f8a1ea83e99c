package com.obribex.hymf.mi.network.bean;

/**
 * The backend's answer: a code, a message and the payload.
 */
public class ResponseData<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
