/*
 * Runs on the main thread after an OrderTask finishes and decides what to do with the fetched
 * order. Without an order, it starts a fresh OrderTask with the same parameters while the shared
 * attempt counter is below 3, and otherwise shows a toast. An order carrying "others" data goes to
 * EvvaVioDuPay. Any other order has its values copied into the pay params, which are then passed
 * to the originating task's OnPay listener.
 */
package com.zallato.sdk.pay;

import android.widget.Toast;

import com.zallato.sdk.YHLogger;
import com.zallato.sdk.YHPayParams;
import com.zallato.sdk.YHSDK;
import com.zallato.sdk.bean.EvvaVioOrderBean;
import com.zallato.sdk.plugin.EvvaVioDuPay;
import com.zallato.sdk.ui.WebViewActivity;

final class OrderResultRunnable implements Runnable
{
	private final EvvaVioOrderBean orderBean;
	private final YHPayParams payParams;
	private com.zallato.sdk.pay.OrderTask task;

	OrderResultRunnable(com.zallato.sdk.pay.OrderTask task, EvvaVioOrderBean orderBean, YHPayParams payParams) {
		this.task = task;
		this.orderBean = orderBean;
		this.payParams = payParams;
	}

	@Override
	public final void run() {
		if (orderBean == null)
        {
			String orderIDTemp = new StringBuilder(String.valueOf(System.currentTimeMillis())).toString();
			new EvvaVioOrderBean(orderIDTemp, "", "0");
			YHLogger.getInstance().setTesting(4086, 4, "获取订单号失败，随机生成测试订单号-------" + orderIDTemp);
			YHLogger.getInstance().e("获取订单号失败，随机生成测试订单号-------" + orderIDTemp);
			// OrderTask.onPostExecute has already incremented the counter, so starting from 1 the
			// first null order gives 2 and retries, while a second null gives 3 and shows the
			// toast.
			if (OrderTask.orderAttempts < 3)
            {
				new OrderTask().execute(new YHPayParams[] {payParams});
			}
            else
            {
				Toast.makeText(YHSDK.getInstance().getContext(), "无法调用支付界面，请联系技术人员", Toast.LENGTH_SHORT).show();
			}

        }
		else if (orderBean != null) {
            if (orderBean.getOthers() != null)
            {
                EvvaVioDuPay.getInstance().initPay(orderBean.getOthers(), WebViewActivity.OPEN_TYPE_MSDK);
            }
            else
            {
                payParams.setOrderID(orderBean.getOrder());
                payParams.setExtension(orderBean.getExtension());
                // A product ID of "0" means the channel takes none, so payParams keeps whatever
                // product ID it already had.
                if ("0".equals(orderBean.getProductId()))
                {
                    YHLogger.getInstance().setTesting(4086, 1, "该渠道不需要商品id，因此不传递。");
                }
                else
                {
                    payParams.setProductId(orderBean.getProductId());
                    YHLogger.getInstance().setTesting(4086, 1, "该渠道需要商品id，因此传递 ： " + orderBean.getProductId());
                }
                YHLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + orderBean.getOrder() + "\n" + orderBean.getExtension());
                YHLogger.getInstance().i("===========获取订单号结束===========");
                YHLogger.getInstance().setTesting(4086, 1, "获取订单号结束");
                // Resets the shared counter so the next payment starts counting attempts from 1
                // again.
                OrderTask.orderAttempts = 1;
                task.onPayListener.onPay(payParams);
            }
        }
	}
}
