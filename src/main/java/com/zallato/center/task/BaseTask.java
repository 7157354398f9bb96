/*
 * Task interface with four no-argument entry points: general start, phone login, phone binding and
 * startCode.
 */
package com.zallato.center.task;

/**
 * 
 * 基础任务
 *
*/
public interface BaseTask {

	void start();
	void startPhoneLogin();
	void startphonebind();
	void startCode();
}
