/*
 * Payment screen opened through the static start method, which keeps the order and the callback in
 * static fields because the Intent carries neither. onCreate copies the order into the instance,
 * builds one ChargeListsResult per supported payment id, and fills the left pane with PayListView.
 * Views then swap the right pane through replaceRight, and callback shows a SuccessDialog whose
 * PayFinishListener receives the result.
 */
package cn.obvifen.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import cn.obvifen.sdk.QdPayCallback;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.entity.ChargeListsResult;
import cn.obvifen.sdk.pay.entity.Cppayment;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.entity.PaymentId;
import cn.obvifen.sdk.pay.view.PayListView;
import cn.obvifen.sdk.pay.view.SuccessDialog;

import java.util.List;

/**
 * 支付：左侧支付方式列表，右侧所选方式的详情
 */
public class PayActivity extends Activity {

	/**
	 * Indexed directly by payment id; index 0 holds an empty name, and an id outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	private static final String[] PAYMENT_NAMES = { "", "支付宝", "财付通", "银联" };

	private static Cppayment payment = null;
	private static QdPayCallback payCallback = null;

	public ChargeListsResult[] chargeLists;
	public Cppayment cppayment;
	public String helpInfo;
	SuccessDialog successDialog;

	private FrameLayout rightLayout;

	public static void start(Context context, Cppayment cppayment, QdPayCallback callback) {
		payment = cppayment;
		payCallback = callback;
		Intent intent = new Intent(context, PayActivity.class);
		// Required because the given context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	static QdPayCallback getPayCallback() {
		return payCallback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResUtil.getLayoutId(this, "obvifen_pay_activity"));
		// Copies the static order; a later start call replaces the static fields but not this
		// copy.
		cppayment = payment;
		helpInfo = getString(ResUtil.getStringId(this, "obvifen_pay_help"));
		List<Integer> ids = PaymentId.getSupportPayID();
		chargeLists = new ChargeListsResult[ids.size()];
		for (int i = 0; i < chargeLists.length; i++) {
			chargeLists[i] = new ChargeListsResult();
			chargeLists[i].setPaymentId(ids.get(i));
			chargeLists[i].setPaymentName(PAYMENT_NAMES[ids.get(i)]);
		}
		rightLayout = (FrameLayout) findViewById(ResUtil.getId(this, "obvifen_pay_right"));
		FrameLayout leftLayout = (FrameLayout) findViewById(ResUtil.getId(this, "obvifen_pay_left"));
		leftLayout.addView(new PayListView(this).createView());
	}

	public void replaceRight(ChargeAbstractView view) {
		// Clears the pane first, so only one detail view shows at a time.
		rightLayout.removeAllViews();
		rightLayout.addView(view.createView());
	}

	public void callback(PayCallbackInfo info) {
		successDialog = new SuccessDialog(this, new PayFinishListener(this, info));
		successDialog.show();
	}
}
