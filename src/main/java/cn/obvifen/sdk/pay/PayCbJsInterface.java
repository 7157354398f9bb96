/*
 * Bridges JavaScript calls from a web page into an Android Handler. Each callback builds a Message
 * with the configured what code, posts it to the handler, and then finishes the hosting
 * WebViewActivity. The one-argument form sends the raw text as the message object. The
 * two-argument form URL-decodes the description and puts it in a Bundle with the status.
 */
package cn.obvifen.sdk.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import cn.obvifen.sdk.common.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PayCbJsInterface {
	
	Handler handler;
	
	int what;
	
	WebViewActivity act;

	public PayCbJsInterface(WebViewActivity act, Handler handler, int what) {
		this.handler = handler;
		this.what = what;
		this.act = act;
	}

	@JavascriptInterface
	public void callback(String msg) {
		Logger.print_red("JS callback", "js call back executed");
		Message mess = handler.obtainMessage();
		mess.what = what;
		mess.obj = msg;
		handler.sendMessage(mess);
		act.finish();
	}
	
	@JavascriptInterface
	public void callback(String status, String msg) {
		Logger.print_red("JS callback", "js call back executed");
		Message mess = handler.obtainMessage();
		mess.what = what;
		Bundle data = new Bundle();
		try {
			// If UTF-8 decoding throws, resultDes is never put, so the receiver sees only
			// resultCode.
			data.putString("resultDes", URLDecoder.decode(msg, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logger.print_red("trans code", "trans form error");
		}
		data.putString("resultCode", status);
		mess.setData(data);
		handler.sendMessage(mess);
		act.finish();
	}
}
