package com.zallalio.fbagame.model;

/**
 * 服务器回答的共同格式: code 为 "200" 表示成功, msg 为说明, data 为内容
 */
public class Result<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
