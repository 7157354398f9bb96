/*
 * Background request to YSDK-related server URLs. It combines the four caller arguments with
 * YHSDK's channel and user IDs, the stored YSDK login values, pf and pfkey, and sends them with
 * EvvaVioHttpUtils.httpGet. On the main thread the parent class handles the result first, then an
 * optional toast reports payment success or failure.
 */
package com.zallato.sdk.http;

import android.widget.Toast;

import com.zallato.sdk.TencentYSDK;
import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.tx.TXUserLoginRet;
import com.zallato.sdk.utils.EvvaVioHttpUtils;
import com.tencent.ysdk.api.YSDKApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用宝支付对账(opType 1)和进入游戏时的余额查询(opType 2)，参数为 opType, orderID, zoneid, rolePKID
 */
public class HttpRequestTask extends SecondRequestTask {

	private final boolean showTip;

	public HttpRequestTask(boolean showTip) {
		this.showTip = showTip;
	}

	@Override
	protected String doInBackground(String... strings) {
		// String concatenation turns a missing login value into "null" rather than a null
		// reference; openID is handled the same way.
		String payToken = "" + TXUserLoginRet.getLoginInfo("payToken");
		Map<String, String> params = new HashMap<String, String>();
		params.put("opType", strings[0]);
		params.put("orderID", strings[1]);
		params.put("channelID", "" + YHSDK.getInstance().getCurrChannel());
		params.put("userID", "" + YHSDK.getInstance().getUToken().getUserID());
		params.put("accountType", "" + TencentYSDK._accountTypes);
		params.put("openID", "" + TXUserLoginRet.getLoginInfo("openid"));
		params.put("pay_token", payToken);
		// Account type 0, which ChooseLoginTypeActivity sets for QQ, sends the pay token as
		// openKey; any other type sends the access token.
		params.put("openKey", TencentYSDK._accountTypes == 0 ? payToken : "" + TXUserLoginRet.getLoginInfo("accessToken"));
		params.put("pf", YSDKApi.getPf());
		params.put("pfkey", YSDKApi.getPfKey());
		params.put("zoneid", strings[2]);
		params.put("rolePKID", strings[3]);
		// Only opType "1" goes to the pay URL; every other value, such as "2", uses the login URL.
		String url = "1".equals(strings[0]) ? TencentYSDK.get_payURLPay() : TencentYSDK.get_payURLLogin();
		String result = EvvaVioHttpUtils.httpGet(url, params);
		YHLogger.getInstance().setTesting(4086, 1, "HttpRequestTask result:" + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (showTip) {
			// The success text appears only when getCode reads 1 from the response; any other code
			// shows the failure text.
			Toast.makeText(YHSDK.getInstance().getContext(),
					getCode(result) == 1 ? "支付成功,到账可能稍有延迟" : "支付失败,如有疑问请联系客服", Toast.LENGTH_LONG).show();
		}
	}
}
