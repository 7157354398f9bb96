/*
 * Holds an order response's code, msg and data, of which only data can be read.
 */
package com.zallato.center.bean;

/**
 * 下单返回结果
 */
public class ZallaToGetOrderBean {

    private int code;
    private String msg;
    private ZallaToGetOrderDataBean data;

    public ZallaToGetOrderDataBean getData() {
        return data;
    }
}
