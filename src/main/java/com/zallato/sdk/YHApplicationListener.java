/*
 * Contract of four methods; loadSDK returns a String and the other three return plain Objects.
 */
package com.zallato.sdk;

/**
 * 聚合SDK的Application校验监听
 */
public interface YHApplicationListener {

	String loadSDK();

	Object loadSDKTipListeners(String oAClass, String oName, String oKey);

	Object toObjectListeners(Object value);

	Object waitTime(String time);
}
