package com.alvelia.sdk.utils;

/** What the customer-service SDK calls back on the main thread (switch status known, unread count changed). */
public interface USListener {
	void qdServiceCallFunc();
}
