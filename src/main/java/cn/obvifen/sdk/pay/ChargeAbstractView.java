/*
 * Base for the views shown in the payment screen's panes: createView supplies the view, and
 * activityCreated is the other hook each must implement.
 */
package cn.obvifen.sdk.pay;

import android.view.View;

/**
 * 支付界面左右两栏中的视图
 */
public abstract class ChargeAbstractView {

	public ChargeAbstractView() {
	}

	public abstract View createView();

	public abstract void activityCreated();
}
