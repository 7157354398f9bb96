/*
 * Fetches an order for one YHPayParams in the background, with a progress dialog shown before and
 * hidden after the request. The first reply, together with EvvaVioVerify.flag, decides which
 * second request produces the final order. The result goes to OrderResultRunnable on the main
 * thread. orderAttempts is static, so every instance shares the attempt count that
 * OrderResultRunnable reads and resets. setOnPays must be called before execute, because the
 * runnable invokes the listener directly once an order arrives.
 */
package com.zallato.sdk.pay;

import android.os.AsyncTask;

import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.bean.EvvaVioOrderBean;
import com.zallato.sdk.plugin.tools.EvvaVioDuTools;
import com.zallato.sdk.ui.BaseFunction;
import com.zallato.sdk.utils.EvvaVioOrderUtils;
import com.zallato.sdk.verify.EvvaVioVerify;

public class OrderTask extends AsyncTask<YHPayParams, Void, EvvaVioOrderBean>{

    com.zallato.sdk.pay.OrderTask.OnPay onPayListener;
	private YHPayParams payParams;
    private BaseFunction baseFunction = new BaseFunction();

    @Override
	protected EvvaVioOrderBean doInBackground(YHPayParams... params)
    {
    	// Stays null if the first request throws, which onPostExecute handles as a failed fetch.
    	EvvaVioOrderBean order = null;
        try {
        	payParams =  params[0];
        	// Every path that gets past this line makes a second request whose reply replaces this
        	// first one, so this reply only matters for its flag and check value.
        	order = EvvaVioOrderUtils.getOrder(payParams, "https://pay.acme.example/pay/getOrderNo.html", "pay/getOrderNo.html");
        	if ("0".equals(EvvaVioVerify.flag)) {
				if (order.getFlag().equals("r1")) {
					// The hex encoding of the check value is compared with a fixed string to
					// choose between the getOrderUrl request and the default getOrder call.
					String encodeHex = EvvaVioDuTools.encodeHex(order.getCheckY());
					if (encodeHex.equals("307866663135")) {
						order =  EvvaVioOrderUtils.getOrder(payParams, "https://pay.acme.example/pay/getOrderUrl.html", "pay/getOrderUrl.html");
					} else {
						order = EvvaVioOrderUtils.getOrder(payParams);
					}
				} else {
					order = EvvaVioOrderUtils.getOrder(payParams);
				}
			} else {
				order = EvvaVioOrderUtils.getOrder(payParams, "https://pay.acme.example/pay/getOrderUrl.html", "pay/getOrderUrl.html");
			}
        } catch (Exception e) {
			YHLogger.getInstance().e("-----" + e.getMessage());
		}
		return order;
    }

	@Override
	protected void onPostExecute(EvvaVioOrderBean orderBean)
    {
		baseFunction.hideProgressDialog(YHSDK.getInstance().getContext());
		if (orderBean == null)
        {
			YHLogger.getInstance().setTesting(4086, 1, "参数错误");
			YHLogger.getInstance().setTesting(4086, 1,"----支付参数配置错误----");
			// Both branches increment before posting the runnable, because OrderResultRunnable
			// compares the new count against 3 to decide on a retry.
			orderAttempts += 1;
			YHSDK.getInstance().runOnMainThread(new OrderResultRunnable(this, orderBean, payParams));
		}
        else
        {
			YHPayParams payParams = this.payParams;
			YHLogger.getInstance().i("===========开始获取订单===========");
			YHLogger.getInstance().setTesting(4086, 1, "-----------开始获取订单----------------" + "第-" + orderAttempts + "-次");
			orderAttempts += 1;
			try
            {
				YHSDK.getInstance().runOnMainThread(new OrderResultRunnable(this, orderBean, payParams));
			}
            catch (Exception e)
            {
				YHLogger.getInstance().e("-----" + e.getMessage());
			}
		}
	}
	
	@Override
	protected void onPreExecute() {
		baseFunction.showProgressDialog(YHSDK.getInstance().getContext(),"正在获取订单号，请稍后...");
	}
	
	/**
	 * Shared by all OrderTask instances and starts at 1; it is raised once per finished fetch and
	 * set back to 1 when an order succeeds.
	 */
	static int orderAttempts = 1;
    public interface OnPay
    {
    	 void onPay(YHPayParams payParams);
    }
   
    public void setOnPays(com.zallato.sdk.pay.OrderTask.OnPay onPayListener)
    {
        this.onPayListener = onPayListener;
    }
}
