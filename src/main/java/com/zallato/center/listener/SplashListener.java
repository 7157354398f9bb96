/*
 * Single-method callback signalling that the splash stage has completed.
 */
package com.zallato.center.listener;

/**
 * Splash监听
 *
 */
public interface SplashListener {
	
	public void onSplashComplete();
}
