/*
 * Reads and saves the last payment method the user picked, stored as an int in private
 * SharedPreferences, and shows short toasts.
 */
package cn.obvifen.sdk.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.obvifen.sdk.pay.entity.PaymentId;

/**
 * 支付相关工具方法
 * 
 *
 */
public class PayUtil {

	/**
	 * The preferences file name and the key inside it are the same string, so both constants point
	 * at one entry.
	 */
	private static String CMGE_PAY = "obvifen_pay";
	private static String LAST_PAY_ID = "obvifen_pay";

	public static int getLastPaymentID(Context context){
		SharedPreferences sharedPrfs  = context.getSharedPreferences(CMGE_PAY, context.MODE_PRIVATE);
		// When nothing has been saved yet, the Alipay id is returned as the default method.
		return sharedPrfs.getInt(LAST_PAY_ID, PaymentId.ALIPAY_ID);
	}
	public static void putLastPaymentId(Context context,int paymentId){
		SharedPreferences sharedPrfs  = context.getSharedPreferences(CMGE_PAY, context.MODE_PRIVATE);
		// commit() writes synchronously before returning, so a read right after sees the new id.
		sharedPrfs.edit().putInt(LAST_PAY_ID, paymentId).commit();
	}
	
	public static void toast(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }
}
