/*
 * Joins one host with fixed paths. page adds the signed parameters, URL-encoded, as a query
 * string; if encoding throws, it returns the bare page address without them.
 */
package com.alvelia.sdk;

import com.alvelia.sdk.utils.USHttpReq;

/** The customer-service server's addresses; the pages carry the signed game and player fields. */
class USUrlEnvSet {
	private static final String HOST = "https://cs.gamesdk.example";

	static String getStatusUrl() {
		return HOST + "/api/status";
	}

	static String getSerNumberUrl() {
		return HOST + "/api/service_number";
	}

	static String getMsgNumUrl() {
		return HOST + "/api/message_num";
	}

	private static String page(String path) {
		try {
			return HOST + path + "?" + USHttpReq.encode(USUserInfo.signedParams());
		} catch (Exception e) {
			return HOST + path;
		}
	}

	static String genChatPageURL() {
		return page("/page/chat");
	}

	static String genQuesPageURL() {
		return page("/page/question");
	}

	static String genSVIPPageURL() {
		return page("/page/svip");
	}
}
