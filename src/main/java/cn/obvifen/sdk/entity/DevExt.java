/*
 * Keeps the Context passed at construction and has no other members.
 */
package cn.obvifen.sdk.entity;

import android.content.Context;

/**
 * 设备扩展信息
 */
public class DevExt {
	private Context context;

	public DevExt(Context context) {
		this.context = context;
	}
}
