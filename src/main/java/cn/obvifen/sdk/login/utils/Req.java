/*
 * Sends login, account and payment requests and turns the replies into result objects. Most
 * methods follow one path: get a JSON body from RequestJasonFactory or PayRequestJasonFactory,
 * look up the endpoint in RequestURL.RID, send the body's text through GetDataImpl, then parse the
 * reply with JsonUtil. The static context set by getInstance is shared by every method and passed
 * on to the factories and GetDataImpl. URLGet instead fetches a URL with an HttpClient and returns
 * the body line by line. The payment methods return the raw reply text, except doYysCharge, which
 * builds a YysChargeResult.
 */
package cn.obvifen.sdk.login.utils;

import android.content.Context;

import cn.obvifen.sdk.common.utils.GetDataImpl;
import cn.obvifen.sdk.common.utils.JsonUtil;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.NetworkImpl;
import cn.obvifen.sdk.config.RequestURL;
import cn.obvifen.sdk.entity.GameLoginResult;
import cn.obvifen.sdk.entity.Result;
import cn.obvifen.sdk.entity.Session;
import cn.obvifen.sdk.logentity.GameLogin;
import cn.obvifen.sdk.logresult.BindUnbindPhoneResult;
import cn.obvifen.sdk.logresult.GeneratedAccountResult;
import cn.obvifen.sdk.logresult.LoginVerifyResult;
import cn.obvifen.sdk.logresult.ModifyPasswordResult;
import cn.obvifen.sdk.logresult.OneKeyGameResult;
import cn.obvifen.sdk.logresult.UserLoginResult;
import cn.obvifen.sdk.logresult.UserRegisterResult;
import cn.obvifen.sdk.logresult.VerifyCodeResult;
import cn.obvifen.sdk.pay.entity.Charge;
import cn.obvifen.sdk.pay.entity.ChargeStyle;
import cn.obvifen.sdk.pay.entity.Pay;
import cn.obvifen.sdk.pay.entity.TelecomPay;
import cn.obvifen.sdk.pay.entity.YysChargeResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

public class Req {

	/**
	 * Single shared instance; it is rebuilt whenever the static context is null.
	 */
	private static Req instance = null;
	/**
	 * Public and static, so it is shared by all callers and can be reassigned from outside;
	 * getInstance rebuilds the instance if it becomes null.
	 */
	public static Context context = null;

	private Req(Context context) {
		Req.context = context;
	}

	/**
	 * A non-null stored context is kept even if a different one is passed; e.g. getInstance(a)
	 * then getInstance(b) leaves context as a.
	 */
	public synchronized static Req getInstance(Context context) {
		if (instance == null || Req.context == null) {
			instance = new Req(context);
		}
		return instance;
	}

	private class MyHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}

	private class MyTrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}

	/**
	 * 获取地址中的返回信息，按行返回
	 */
	@SuppressWarnings("deprecation")
	public List<String> URLGet(String mURL) {
		// Returns null for a null or empty URL, a missing client, a status other than 200, or an
		// I/O or protocol error; otherwise it returns each line of the body, which may be an empty
		// list.
		List<String> result = null;
		if (mURL == null || mURL.length() == 0)
			return result;
		result = new ArrayList<String>();
		HttpClient httpClient = NetworkImpl.getHttpClient(Req.context);
		if (httpClient == null) {
			return null;
		}
		HttpGet httpGet = new HttpGet(mURL);
		InputStream inputStream = null;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			// 获取服务器响应状态码
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// 获取从服务器发回的流信息
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				while (true) {
					String line = reader.readLine();
					// Logs before the null check, so the end of the stream is also printed, as
					// null.
					Logger.print_red("----lx----" + line);
					if (line == null) {
						break;
					}
					result.add(line);
				}
				// Closing the reader also closes inputStream; the finally block closes the stream
				// too, which covers reads that throw before this line.
				reader.close();
			} else {
				// A status other than 200 drops the list created above and reports failure as
				// null.
				result = null;
			}
		} catch (ClientProtocolException e) {
			result = null;
		} catch (IOException e) {
			result = null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * A null reply from GetDataImpl gives null; otherwise the reply is parsed into
	 * OneKeyGameResult.
	 */
	public OneKeyGameResult doOneKeyGame() {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getOneKeyGameRequestJSON();
		Logger.print_red("doOneKeyGame() - Request_Jason", root_json.toString());
		String url = RequestURL.RID.ONE_KEY_GAME.getUrl();
		Logger.print_red("doOneKeyGame() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doOneKeyGame() - Response_Jason_String", response);
			return (OneKeyGameResult) JsonUtil.parseJSonObjectNotShortName(
					OneKeyGameResult.class, response);
		}
	}

	/**
	 * Passes account name, password, login type and initialAccId to the login body builder; a null
	 * reply gives null, as in doOneKeyGame.
	 */
	public UserLoginResult doUserLogin(String accName, String pwd,
			int loginType, String initialAccId) {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getLoginRequestJSON(accName, pwd, loginType, initialAccId);
		Logger.print_red("doUserLogin() - Request_Jason", root_json.toString());
		String url = RequestURL.RID.USER_LOGIN.getUrl();
		Logger.print_red("doUserLogin() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doUserLogin() - Response_Jason_String", response);
			return (UserLoginResult) JsonUtil.parseJSonObjectNotShortName(
					UserLoginResult.class, response);
		}
	}

	/**
	 * Takes no inputs: the whole body comes from RequestJasonFactory.
	 */
	public GeneratedAccountResult doGeneratedAccount() {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getGeneratedAccountRequestJSON();
		Logger.print_red("doGeneratedAccount() - Request_Jason",
				root_json.toString());
		String url = RequestURL.RID.GET_GENERATED_ACCOUNT.getUrl();
		Logger.print_red("doGeneratedAccount() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doGeneratedAccount() - Response_Jason_String",
					response);
			return (GeneratedAccountResult) JsonUtil
					.parseJSonObjectNotShortName(GeneratedAccountResult.class,
							response);
		}
	}

	/**
	 * Asks for a verification code for mobileNum; sms_type is handed unchanged to the body
	 * builder.
	 */
	public VerifyCodeResult doVerifyCode(String mobileNum, String sms_type) {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getVerifyCodeRequestJSON(mobileNum, sms_type);
		Logger.print_red("doVerifyCode() - Request_Jason", root_json.toString());
		String url = RequestURL.RID.GET_VERIFY_CODE.getUrl();
		Logger.print_red("doVerifyCode() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doVerifyCode() - Response_Jason_String", response);
			return (VerifyCodeResult) JsonUtil.parseJSonObjectNotShortName(
					VerifyCodeResult.class, response);
		}
	}

	/**
	 * Account, password and code go into the register body built by RequestJasonFactory.
	 */
	public UserRegisterResult doUserRegister(String account, String password,
			String code) {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getRegisterRequestJSON(account, password, code);
		Logger.print_red("doUserRegister() - Request_Jason",
				root_json.toString());
		String url = RequestURL.RID.USER_REGISTER.getUrl();
		Logger.print_red("doUserRegister() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		Logger.print_red("doUserRegister() - Response_Jason_String", response);
		return (UserRegisterResult) JsonUtil.parseJSonObjectNotShortName(
				UserRegisterResult.class, response);
	}

	/**
	 * bindPhone is handed unchanged, as an int, to the body builder together with name, password
	 * and code.
	 */
	public BindUnbindPhoneResult doBindUnbindPhone(String name, String password,
			String code, int bindPhone) {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getBindUnbindRequestJSON(name, password, code, bindPhone);
		Logger.print_red("doBindUnbindPhone() - Request_Jason",
				root_json.toString());
		String url = RequestURL.RID.BIND_UNBIND_PHONE.getUrl();
		Logger.print_red("doBindUnbindPhone() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doBindUnbindPhone() - Response_Jason_String",
					response);
			return (BindUnbindPhoneResult) JsonUtil
					.parseJSonObjectNotShortName(BindUnbindPhoneResult.class,
							response);
		}
	}

	/**
	 * The factory turns the GameLogin entity into the body; a non-null reply is parsed into
	 * GameLoginResult.
	 */
	public GameLoginResult doGameLogin(GameLogin gameLogin) {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getGameLoginRequestJSON(gameLogin);
		Logger.print_red("doGameLogin() - Request_Jason", root_json.toString());
		String url = RequestURL.RID.GAME_LOGIN.getUrl();
		Logger.print_red("doGameLogin() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doGameLogin() - Response_Jason_String", response);
			return (GameLoginResult) JsonUtil.parseJSonObjectNotShortName(
					GameLoginResult.class, response);
		}
	}

	/**
	 * Unlike the other login calls here, it logs neither the request, the URL nor the reply.
	 */
	public LoginVerifyResult doGetAccountVerify() {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getAccountVerifyJSON();
		String url = RequestURL.RID.GET_ACCOUNT_VERIFY_CODE.getUrl();
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			return (LoginVerifyResult) JsonUtil.parseJSonObjectNotShortName(
					LoginVerifyResult.class, response);
		}
	}

	/**
	 * Sends the account name with the current and new password in one request.
	 */
	public ModifyPasswordResult doModifyPassword(String accName,
			String password, String newPassword) {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getModifyPasswordRequestJSON(accName, password, newPassword);
		Logger.print_red("doModifyPassword() - Request_Jason",
				root_json.toString());
		String url = RequestURL.RID.MODIFY_PASSWORD.getUrl();
		Logger.print_red("doModifyPassword() - Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("doModifyPassword() - Response_Jason_String",
					response);
			return (ModifyPasswordResult) JsonUtil
					.parseJSonObjectNotShortName(ModifyPasswordResult.class,
							response);
		}
	}

	/**
	 * Parses into the generic Result class; its log tags carry no method name, unlike the other
	 * calls.
	 */
	public Result doValidUser() {
		JSONObject root_json = RequestJasonFactory.getInstance(context)
				.getValidUserRequestJSON();
		Logger.print_red("Request_Jason", root_json.toString());
		String url = RequestURL.RID.VALID_USER.getUrl();
		Logger.print_red("Request_Url", url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				root_json.toString());
		if (response == null) {
			return null;
		} else {
			Logger.print_red("Response_Jason_String", response);
			return (Result) JsonUtil.parseJSonObjectNotShortName(Result.class,
					response);
		}
	}

	/**
	 * 获取支付方式列表
	 */
	public String doPaymentList(ChargeStyle chargeStyle) {
		// Payment calls take their URL from getPayUrl rather than getUrl and return the raw reply
		// text for the caller to parse.
		JSONObject json = PayRequestJasonFactory.getInstance(context)
				.getPaylistRequestJSON(chargeStyle);
		String url = RequestURL.RID.GET_PAYLIST.getPayUrl();
		String response = GetDataImpl.getInstance(context).doRequest(url,
				json.toString());
		// The parse result is discarded, so this line matters only through what JsonUtil does as a
		// side effect; the raw reply is returned either way.
		JsonUtil.parseJSonObject(Session.class, response);
		return response;
	}

	/**
	 * 充值请求
	 */
	public String doCharge(Pay pay) {
		JSONObject json = PayRequestJasonFactory.getInstance(context)
				.getChargeRequestJSON(pay);
		// doCharge, doChargeCard and doYysCharge all use the GET_CHARGE URL; only the body
		// differs, by which optional parts it carries.
		String url = RequestURL.RID.GET_CHARGE.getPayUrl();
		String response = GetDataImpl.getInstance(context).doRequest(url,
				json.toString());
		JsonUtil.parseJSonObject(Session.class, response);
		return response;
	}

	// 点卡充值
	public String doChargeCard(Pay pay, Charge charge) {
		// Pay and Charge both go into the body; either may be null and is then left out.
		JSONObject json = PayRequestJasonFactory.getInstance(context)
				.getChargeCardRequestJSON(pay, charge);
		String url = RequestURL.RID.GET_CHARGE.getPayUrl();
		String response = GetDataImpl.getInstance(context).doRequest(url,
				json.toString());
		JsonUtil.parseJSonObject(Session.class, response);
		return response;
	}

	// 运营商充值
	public YysChargeResult doYysCharge(Pay pay, TelecomPay telecomPay) {
		// Returns null for a null or empty reply, or for one that is not a JSON object; otherwise
		// a YysChargeResult filled from it.
		JSONObject json = PayRequestJasonFactory.getInstance(context)
				.getYysChargeRequestJSON(pay, telecomPay);
		Logger.print_red("doYysCharge() Request Jason -" + json.toString());
		String url = RequestURL.RID.GET_CHARGE.getPayUrl();
		Logger.print_red("doYysCharge() Request_Url - " + url);
		String response = GetDataImpl.getInstance(context).doRequest(url,
				json.toString());
		JsonUtil.parseJSonObject(Session.class, response);
		if (response != null && !"".equals(response)) {
			Logger.print_red("doYysCharge() Response Jason -" + response);
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				if (jsonObject != null) {
					// The result starts empty and is filled by parseJson from the whole reply
					// object.
					YysChargeResult yysChargeResult = new YysChargeResult();
					yysChargeResult.parseJson(jsonObject);
					return yysChargeResult;
				} else {
					return null;
				}

			} catch (JSONException e) {
				// A malformed reply is only printed and falls through to the null return below.
				e.printStackTrace();
			}
		}
		return null;
	}

}
