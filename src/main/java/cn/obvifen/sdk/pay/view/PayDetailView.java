/*
 * Base view for one payment method's detail screen. createView inflates the layout, picks the
 * charge entry that matches paymentId from the activity, then init binds widgets and shows either
 * the card-entry section or the fixed-amount section. Subclasses get the hook activityCreated
 * after binding and use the protected helpers to read card input and report failures.
 */
package cn.obvifen.sdk.pay.view;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.entity.DevBase;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.entity.SdkBaseInfo;
import cn.obvifen.sdk.pay.ChargeAbstractView;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.WebViewActivity;
import cn.obvifen.sdk.pay.entity.ChargeListsResult;
import cn.obvifen.sdk.pay.entity.Cppayment;
import cn.obvifen.sdk.pay.entity.PaymentId;
import cn.obvifen.sdk.pay.utils.PayUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PayDetailView extends ChargeAbstractView {
	protected PayActivity activity;
	protected View view;
	protected ChargeListsResult chargeIntem;
	protected Cppayment cppayment;
	protected int paymentId;
	protected Dialog dialog;
	
	protected LinearLayout baseInfoLayout;
	protected RelativeLayout moneyLayout;
	protected LinearLayout cardLayout;

	protected LinearLayout smsChannelLayout;
	protected LinearLayout smsPayInfoLayout;

	protected LinearLayout payConfirmLayout;
	protected TextView username;
	protected TextView usernameVal;
	protected TextView detailMoney;
	protected TextView detailMoneyType;
	protected EditText detailMoneyTypeEt;
	protected ImageView cardMoneyIb;
	protected TextView detailCardType;
	protected EditText detailCardTypeEt;	
	protected ImageView cardTypeIb;
	protected TextView cardNum;
	protected EditText cardNumEt;
	protected TextView cardPwd;
	protected EditText cardPwdEt;
	protected Button detailConfirmBt;
	protected TextView detailHelp;
	
	protected LinearLayout userserviceLl;
	protected TextView userserviceTv;	
  
	/**
	 * Only stores its arguments; every widget field stays null until createView runs.
	 */
	public PayDetailView(PayActivity activity, int paymentId) {
		this.activity = activity;
		this.paymentId = paymentId;
	}
	
	/**
	 * Needs view, chargeIntem and cppayment already set, because it reads all three; createView
	 * sets them before calling it.
	 */
	private void init() {
		baseInfoLayout = (LinearLayout) view.findViewById(ResUtil.getId(activity, "obvifen_pay_baseInfo"));
		moneyLayout = (RelativeLayout) view.findViewById(ResUtil.getId(activity, "obvifen_pay_money_layout"));
		cardLayout = (LinearLayout) view.findViewById(ResUtil.getId(activity, "obvifen_pay_card_layout"));

		smsChannelLayout = (LinearLayout) view.findViewById(ResUtil.getId(activity, "obvifen_sms_channel_layout"));
		smsPayInfoLayout = (LinearLayout) view.findViewById(ResUtil.getId(activity, "obvifen_sms_pay_info_layout"));		
		payConfirmLayout = (LinearLayout) view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_confirm_layout"));
		username = (TextView)view.findViewById(ResUtil.getId(activity, "obvifen_pay_usernameTex"));
		usernameVal = (TextView)view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_username"));
		usernameVal.setText(ObvifenBaseInfo.getInstance().getUserName());
		
		detailMoney = (TextView)view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_money"));
		detailCardTypeEt = (EditText)view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_cardtype"));
		// Card type and amount fields are disabled, so their text comes from code rather than the
		// keyboard.
		detailCardTypeEt.setEnabled(false);
		cardTypeIb = (ImageView)view.findViewById(ResUtil.getId(activity, "obvifen_chargecard"));
		detailCardTypeEt.setHint(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_cardtype")));
		
		detailMoneyTypeEt = (EditText)view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_cardmoney"));
		cardMoneyIb = (ImageView)view.findViewById(ResUtil.getId(activity, "obvifen_cardmoney"));
		detailMoneyTypeEt.setEnabled(false);
		detailMoneyTypeEt.setHint(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_cardmoneytype")));
		
		cardNum = (TextView) view.findViewById(ResUtil.getId(activity, "obvifen_pay_cardnum"));
		cardNumEt = (EditText) view.findViewById(ResUtil.getId(activity, "obvifen_pay_cardnumEt"));
		cardNumEt.setOnFocusChangeListener(mOnFocusChangeListener);
		
		cardPwd = (TextView) view.findViewById(ResUtil.getId(activity, "obvifen_pay_cardpwd"));
		cardPwdEt = (EditText)view.findViewById(ResUtil.getId(activity, "obvifen_pay_cardpwdEt"));
		cardPwdEt.setOnFocusChangeListener(mOnFocusChangeListener);
		
		detailConfirmBt = (Button)view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_confirm"));
		userserviceLl = (LinearLayout)view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_userservice_ll"));
		userserviceTv = (TextView) view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_userservice_tv"));
		 // 添加下划线
		userserviceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		detailHelp = (TextView) view.findViewById(ResUtil.getId(activity, "obvifen_paydetail_help"));	
		
		// 运营商，渠道开通状态进行相应的布局显示
		if (chargeIntem.getPaymentId() == PaymentId.CARDPAY_SZF_ID) {
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.VISIBLE);
			payConfirmLayout.setVisibility(View.VISIBLE);
		} else{
			smsChannelLayout.setVisibility(View.GONE);
			smsPayInfoLayout.setVisibility(View.GONE);			
			cardLayout.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.VISIBLE);
			payConfirmLayout.setVisibility(View.VISIBLE);
		}
		
		// The amount is shown with a yuan suffix, e.g. a money value of 30 becomes "30元".
		detailMoney.setText(new StringBuilder(String.valueOf(cppayment.getMoney())).append("元").toString());
		String userAgreementUrl = SdkBaseInfo.getUserAgreementUrl(activity.getBaseContext());
		// LOGO标志位关闭或没有协议地址时隐藏用户服务协议
		if(DevBase.DevEnv.LOGO == 0 || userAgreementUrl == null || userAgreementUrl.length() == 0){
			userserviceLl.setVisibility(View.GONE);
		}
		userserviceTv.setOnClickListener(mOnClickListener);

		// 不显示用户服务协议
		userserviceLl.setVisibility(View.GONE);
	}

	@Override
	public View createView() {
		// The steps run in this order because init uses chargeIntem and cppayment, and subclasses
		// in activityCreated expect bound widgets.
		view = LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "obvifen_pay_paydetail_view"), null);
		for (ChargeListsResult cl : activity.chargeLists) {
			// The loop stops at the first entry that matches, so a duplicated paymentId resolves
			// to the earliest one in the list.
			if (cl.getPaymentId() == paymentId) {
				chargeIntem = cl;
				break;
			}
		}
		cppayment = activity.cppayment;
		init();
		activityCreated();
		return view;
	}
	
	/**
	 * Attached to both card fields, but it changes no state.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// 焦点变化不做处理
			v.getId();
		}
	};

	protected String getInputCardMoney() {
		return detailMoneyTypeEt.getText().toString();
	}
	

	protected String getInputCardType() {
		String type = detailCardTypeEt.getText().toString();
		// Maps the carrier name to a code: "移动" gives "0", "联通" gives "1", and any other text,
		// including empty, gives "2".
		return (type.equals("移动")) ? "0" : (type.equals("联通")) ? "1" : "2";
	}

	protected void selectAmount() {
		 List<String> money = new ArrayList<String> ();
		 
		 // An empty amount list shows a toast; otherwise the dialog opens and writes the picked
		 // amount into detailMoney.
		 if (money.size() == 0) {
			 showfailInfo(activity.getResources().getString(ResUtil.getStringId(activity, "obvifen_pay_amount_not_select")));
		 } else {
			 new AmountDialogHelper(activity,money,detailMoney).show(); 
		 }
	}


	/**
	 * Reacts only to the agreement link and opens its URL in WebViewActivity, titled with the
	 * payment title.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ResUtil.getId(activity, "obvifen_paydetail_userservice_tv")) {
				String userAgreementUrl = SdkBaseInfo.getUserAgreementUrl(activity.getBaseContext());
				WebViewActivity.start(activity, null, 0, userAgreementUrl, cppayment.getTitleStr());
			}
		}
	};
	
	/**
	 * Failures are reported only as a short toast on the hosting activity.
	 */
	protected void showfailInfo(String result) {
		PayUtil.toast(activity, result);
	}
	
}
