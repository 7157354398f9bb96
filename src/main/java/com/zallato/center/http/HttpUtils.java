/*
 * Static entry points for starting network work. Each HttpTask method checks the URL first: if it
 * is empty, the listener gets an error and onFinish right away on the calling thread, and no task
 * starts. Otherwise a new HttpTask is started, which sends the params as a POST form. The methods
 * post, pay, checkUpdate, getFloatMenu and openGame have identical bodies, so they differ only in
 * the URL and params the caller passes. download does its own checks and then starts a
 * DownloadTask.
 */
package com.zallato.center.http;

import android.text.TextUtils;

import com.zallato.center.task.HttpTask;
import com.zallato.center.utils.Utils;

import java.io.File;
import java.util.Map;

public class HttpUtils {
	
	/**POST请求*/
	public static void post(String url , Map<String, String> params ,HttpListener listener){
		if(TextUtils.isEmpty(url)){
			// A null listener makes an empty URL a silent no-op; onStart is never called on this
			// path.
			if(listener != null){
				listener.onExcetion("url不能为空");
				listener.onFinish();
			}
		} else {
			new HttpTask(url, params, listener).execute();
		}
	}
	
	/**支付*/
	public static void pay(String url , Map<String, String> params ,HttpListener listener){
		if(TextUtils.isEmpty(url)){
			if(listener != null){
				listener.onExcetion("url不能为空");
				listener.onFinish();
			}
		} else {
			new HttpTask(url, params, listener).execute();
		}
	}
	
	/**检查更新*/
	public static void checkUpdate(String url , Map<String, String> params ,HttpListener listener){
		if(TextUtils.isEmpty(url)){
			if(listener != null){
				listener.onExcetion("url不能为空");
				listener.onFinish();
			}
		} else {
			new HttpTask(url, params, listener).execute();
		}
	}
	
	/**下载*/
	public static void download(String url, File file , DownloadListener listener){
		// Fails early if there is no SD card, the file is null or the URL is empty; onFailure then
		// receives the file argument, which can be null.
		if(!Utils.existSDCard() || file == null || TextUtils.isEmpty(url)){
			if(listener != null){
				listener.onFailure(file);
				listener.onFinish();
			}
		} else {
			new DownloadTask(url, file, listener).execute();
		}
	}
	
	/**
	 * 获取 悬浮框 相关内容
	 */
	public static void getFloatMenu(String url , Map<String, String> params ,HttpListener listener){
		if(TextUtils.isEmpty(url)){
			if(listener != null){
				listener.onExcetion("url不能为空");
				listener.onFinish();
			}
		} else {
			new HttpTask(url, params, listener).execute();
		}
	}
	
	/**
	 * 提交 开始game
	 */
	public static void openGame(String url , Map<String, String> params ,HttpListener listener){
		if(TextUtils.isEmpty(url)){
			if(listener != null){
				listener.onExcetion("url不能为空");
				listener.onFinish();
			}
		} else {
			new HttpTask(url, params, listener).execute();
		}
	}
	
}
