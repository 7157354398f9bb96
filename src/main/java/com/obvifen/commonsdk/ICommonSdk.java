package com.obvifen.commonsdk;

import android.os.Bundle;

import java.util.Map;

/**
 * The common SDK as the game calls it: a function code (1 init, 18 login, 10 logout, 7 pay, 11 exit, 17 back,
 * 2001/2002/2101 role data, 4001 server-list gate, 4002 anti-addiction, 1000-1008 lifecycle, ...) with its params.
 * Each channel adapter answers through the ICommonCallback it was made with.
 */
public interface ICommonSdk {
	void doCallFunc(int code, String content, Map<String, Object> params, Bundle extras);
}
