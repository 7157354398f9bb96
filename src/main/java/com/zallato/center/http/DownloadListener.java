/*
 * Callback base class for downloads; every hook is empty, so subclasses override only what they
 * need.
 */
package com.zallato.center.http;

import java.io.File;

public class DownloadListener {

	/**下载开始*/
	public void onStart() {};
	
	/**下载中*/
	public void onProgress(int progress) {};
	
	/**下载成功*/
	public void onSuccess(File file) {};
	
	/**下载出错*/
	public void onFailure(File file) {};

	/**下载结束*/
	public void onFinish() {};
	
}
