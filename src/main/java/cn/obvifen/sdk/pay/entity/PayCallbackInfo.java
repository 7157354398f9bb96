/*
 * Plain mutable holder of the status code, amount and description of a finished payment.
 */
package cn.obvifen.sdk.pay.entity;

/**
 * 支付结果：statusCode 0 为成功
 */
public class PayCallbackInfo {
	public int statusCode;
	public int money;
	public String desc;
}
