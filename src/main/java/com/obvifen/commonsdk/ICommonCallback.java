package com.obvifen.commonsdk;

import android.os.Bundle;

/** The game's ear on the common SDK: a result code (100 init ok, 115 login ok, 120 logout ok, ...) and its extras. */
public interface ICommonCallback {
	void commonCallFunc(int code, int subCode, String content, Bundle extras);
}
