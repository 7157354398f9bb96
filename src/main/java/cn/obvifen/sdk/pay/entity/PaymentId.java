/*
 * Defines the numeric ids of the payment channels and lists those whose DevBase.DevEnv flag is
 * nonzero.
 */
package cn.obvifen.sdk.pay.entity;

import cn.obvifen.sdk.entity.DevBase;

import java.util.ArrayList;
import java.util.List;

public class PaymentId {
	/**
	 * 支付宝
	 */
	public static final int ALIPAY_ID = 1;
	/**
	 * 财付通
	 */
	public static final int TENPYASERVICE_ID = 2;
	/**
	 * 银联
	 */
	public static final int UPPAY_ID = 3;
	/**
	* 充值卡支付
	*/
	public static final int CARDPAY_SZF_ID = 4;
    /**
     * 微信支付
     */
	public static final int WEIXIN_ID = 5;

    /**
     * Checks three flags in a fixed order, so with all three nonzero the list is [1, 2, 3], and
     * with all zero it is empty. CARDPAY_SZF_ID and WEIXIN_ID are never added.
     */
    public static List<Integer> getSupportPayID(){
        List<Integer> payid = new ArrayList<Integer>();
	    if (DevBase.DevEnv.ALI_PAY != 0) {
			payid.add(ALIPAY_ID);
		}
		if (DevBase.DevEnv.TENCENT_PAY != 0) {
			payid.add(TENPYASERVICE_ID);
		}
		if (DevBase.DevEnv.UNION_PAY != 0) {
			payid.add(UPPAY_ID);
		}
        return payid;
    }
}
