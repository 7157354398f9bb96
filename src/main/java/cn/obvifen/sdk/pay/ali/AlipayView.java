/*
 * Runs an Alipay charge from the pay detail screen. A confirm click starts ChargeTask, which asks
 * the server for an order in the background. On code 0 it hands the returned message to
 * AlipayThread, which adds the sign type and runs the Alipay PayTask on another thread. The raw
 * result string comes back to mHandler on the thread that created it. mHandler treats status 9000
 * or 8000 as success, reports the payment and sends a PayCallbackInfo to the activity; otherwise
 * it shows the failure text. Statistics events are sent on open, fail and success.
 */
package cn.obvifen.sdk.pay.ali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.QdUploadLogManager;
import cn.obvifen.sdk.baseview.DialogView;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.SdkAsyncTask;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.utils.HttpReq;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.entity.Pay;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.utils.PayResultReturnThread;
import cn.obvifen.sdk.pay.view.PayDetailView;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayView extends PayDetailView implements View.OnClickListener {
	
	private long lasttime = 0;
	
	private String orderId;
	
	
	/**
	 * What code for the Alipay result message; mHandler ignores any other code.
	 */
	private  static final int RQF_PAY = 1;

	@Override
	public void activityCreated() {
		initView();
	}

	public AlipayView(PayActivity activity, int type) {
		super(activity, type);
	}

	public void initView() {
		detailConfirmBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		long currentTimeMillis = System.currentTimeMillis();
		// Debounce: a click less than 1500 ms after the last accepted one is dropped and does not
		// move lasttime, so a tap at 800 ms does nothing and one at 1600 ms starts a charge.
		if(currentTimeMillis - lasttime<1500){
			return;
		}else{
			lasttime = currentTimeMillis;
		}
		if (v.getId() == ResUtil.getId(activity, "obvifen_paydetail_confirm")){//支付按钮
			dialog = DialogView.showWaitingDialog(activity);
			chargeTask = new ChargeTask();
			chargeTask.execute();
			// Set right after the task starts, without waiting for the order result.
			ObvifenBaseInfo.isObvifenCharge = true;
			
			HttpReq.doStatistics(activity, "charge", "open", "alipay");
			
		}else if(v.getId() == ResUtil.getId(activity, "obvifen_pay_chargemoney")){//跳转到充值档位的页面
			selectAmount();
		}
		
	}
private ChargeTask chargeTask;

	class ChargeTask extends SdkAsyncTask<String> {
	
		@Override
		protected void onCancelled() {
		}

		@Override
		protected String doInBackground() {
			
			String resResult = null;
			// Builds the common request params for the alipay_charge type from the product's
			// money, description and ext. A null map skips the request, and the task then returns
			// null.
			Map<String, String> params = ObvifenBaseInfo.getInstance().buildCommonPayParams(cppayment.getMoney(), cppayment.getItem_desc(), cppayment.getExt(),"alipay_charge", activity);
			if (params != null) {
				resResult = HttpReq.doPayRequest(params);
				Logger.e("alipay 订单", resResult + "");
				// A null response becomes an empty string so the log upload gets a value;
				// onPostExecute treats empty and null alike as failure.
				if (resResult == null) {
					resResult = "";
				}
				// The request and response are uploaded only when the shared open_log switch is
				// "1".
				if(QdSdkManager.open_log.equals("1")){
					QdUploadLogManager.Upload(activity, params.toString(), resResult , "alipay_charge");
				}
			}

			return resResult;
		}

		@Override
		public Activity getOwnerActivity() {
			return activity;
		}

		@Override
		protected void onPostExecute(String result) {
			DialogView.cancelDialog(dialog);

			if (result == null || result.equals("")){
				showfailInfo(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_fail")));
				HttpReq.doStatistics(activity, "charge", "fail", "alipay");
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(result);
				if (jsonObj != null) {
					// Expects an int code and a string message. A missing key throws JSONException
					// and goes to the failure path below.
					int code = jsonObj.getInt("code");
					String message = jsonObj.getString("message");
					
					// Code 0 means message holds the order string, which is handed to the Alipay
					// SDK away from the main thread.
					if (code == 0) {
						// 发送支付宝支付的消息
						AlipayThread sendAlipayMsgThread = new AlipayThread(message);
						sendAlipayMsgThread.start();
					} else {
						showfailInfo(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_fail")));
						HttpReq.doStatistics(activity, "charge", "fail", "alipay");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showfailInfo(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_fail")));
				HttpReq.doStatistics(activity, "charge", "fail", "alipay");
			}
		}
	}

	private Pay pay;

	
	/**
	 * 接收支付消息的Handler
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Logger.e("tag", "mHandler .................");
			String result = (String)msg.obj;
			// A null or empty PayTask result counts as a failure before any parsing or what-code
			// check.
			if(result==null||result.length()==0){
				showfailInfo(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_fail")));
				HttpReq.doStatistics(activity, "charge", "fail", "alipay");
				return;
			}
			AlipayResult payResult;
			Boolean paySuccess;
			switch (msg.what) {
			case RQF_PAY:
				payResult = new AlipayResult((String) msg.obj);
				
				paySuccess = false;
				//如果返回resultStatus为9000或8000的时候则代表支付成功
				if (payResult.resultStatus.equals("9000") || payResult.resultStatus.equals("8000")){
					paySuccess = true;
					HttpReq.doStatistics(activity, "charge", "success", "alipay");
				}else{
					HttpReq.doStatistics(activity, "charge", "fail", "alipay");
				}
				if (paySuccess){
					// On success the payment record goes back through PayResultReturnThread, and
					// the caller gets statusCode 0 with the charged money.
					pay = new Pay();
					pay.setPaymentId(paymentId);
					pay.setMoney(cppayment.getMoney());
					pay.setCallBackInfo(cppayment.getCallBackInfo());
					new PayResultReturnThread(activity, pay, null).start();
					PayCallbackInfo info = new PayCallbackInfo();
					info.statusCode = 0;
					info.money = cppayment.getMoney();
					info.desc = activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_success_des"));
					activity.callback(info);
				}else{
					showfailInfo(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_fail")));
				}
				break;
			default:
				break;
			}
		}
	};

	
	class AlipayThread extends Thread{
		String msg;
		
		
		AlipayThread(String msg){
			this.msg = msg;
			
		}
		@Override
		public void run() {
			// The server message is used unchanged as the signed order string; only the suffix is
			// added, so a message M becomes M&sign_type="RSA".
			String sign = msg;
			String strSign = sign;
			String sign_type="&sign_type=\"RSA\"";
			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = strSign + sign_type;

			Runnable payRunnable = new Runnable() {
				@Override
				public void run() {
					// 构造PayTask对象
					PayTask alipay = new PayTask(activity);
					// 调用支付接口
					String result = alipay.pay(payInfo);

					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					// PayTask.pay blocks until the Alipay flow returns, so it runs on its own
					// thread, and the result goes through mHandler to be handled on the handler's
					// thread.
					mHandler.sendMessage(msg);
				}
			};
			// 异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}
	}
}
