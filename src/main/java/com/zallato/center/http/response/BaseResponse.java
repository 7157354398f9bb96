/*
 * Generic reply envelope holding a status code, a message and a payload of type T.
 */
package com.zallato.center.http.response;

/**
 *
 * 返回结果集
 *
 */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;
}
