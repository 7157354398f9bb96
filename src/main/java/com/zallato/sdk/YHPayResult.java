package com.zallato.sdk;

/**
 * 支付结果
 */
public class YHPayResult {
}
