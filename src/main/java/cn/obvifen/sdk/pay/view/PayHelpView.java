/*
 * Charge screen page that inflates the help layout and shows the activity's helpInfo, rendered
 * from HTML, in its text view.
 */
package cn.obvifen.sdk.pay.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.ChargeAbstractView;
import cn.obvifen.sdk.pay.PayActivity;

public class PayHelpView extends ChargeAbstractView {
	protected PayActivity activity;
	
	protected TextView payHelpTv;
	public PayHelpView(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createView() {
		View view = LayoutInflater.from(activity)
				.inflate(ResUtil.getLayoutId(activity, "obvifen_pay_help_view"), null);
		payHelpTv = (TextView) view.findViewById(ResUtil.getId(activity, "obvifen_pay_help"));
		// A null helpInfo shows empty text instead of passing null to Html.fromHtml.
		payHelpTv.setText(Html.fromHtml(activity.helpInfo != null ? activity.helpInfo:""));
		// Called after the text is set, so an override of activityCreated sees a filled view.
		activityCreated();		
		return view;
	}
	@Override
	public void activityCreated() {
	}

}
