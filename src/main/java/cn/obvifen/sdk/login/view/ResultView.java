/*
 * Shows the result of binding or unbinding a phone number, filling in support contact lines and a
 * coloured result sentence picked by comparing the given title against two success-title string
 * resources. All widget setup happens in the constructor. When the view is attached to the window
 * it shows the host's title bar with the matched title, and when detached it hides the bar again.
 * The confirm button asks the activity manager to pop this view from its stack.
 */
package cn.obvifen.sdk.login.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.obvifen.sdk.baseview.BaseView;
import cn.obvifen.sdk.baseview.IActivityManager;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.common.utils.ResourceUtil;
import cn.obvifen.sdk.entity.SdkBaseInfo;

public class ResultView extends BaseView{
	IActivityManager activityMgr;
	private Context mContext;
	TextView line21;
	TextView rstTv;
	TextView phoneTv;
	TextView qqTv;
	Button confirmBt;
	/**
	 * Stays empty unless the passed title matches one of the two success titles, so in that case
	 * the title bar shows empty text.
	 */
	String title = "";
	/**
	 * The passed title must be non-null, because equalsIgnoreCase is called on it. newPhone is
	 * inserted into the result sentence.
	 */
	public ResultView(Context context,IActivityManager activityManager,String titile,String oldPhone,String newPhone) {
		super(context,ResUtil.getLayoutId(context, "obvifen_result_view"));
		this.activityMgr = activityManager;
		this.mContext = context;
		confirmBt = (Button) findViewById(ResUtil.getId(context, "obvifen_result_confirm_bt"));
		confirmBt.setOnClickListener(this);
		line21 = (TextView) findViewById(ResUtil.getId(context, "obvifen_rst_line2_1"));
		rstTv = (TextView) findViewById(ResUtil.getId(context, "obvifen_bindunbind_rst"));
		phoneTv = (TextView) findViewById(ResUtil.getId(context, "obvifen_rst_phone"));
		qqTv = (TextView) findViewById(ResUtil.getId(context, "obvifen_rst_qq"));
		
		// Both contact lines are cleared first, so a missing hotline or QQ value leaves its line
		// empty instead of keeping the layout's text.
		phoneTv.setText("");
		qqTv.setText("");
		String qq = SdkBaseInfo.getServQQ(mContext);
		String tel = SdkBaseInfo.getServTel(mContext);
		if(tel != null && !"".equals(tel)){
			String sourceStr = ResourceUtil.getStringFromRes(getContext(),ResUtil.getStringId(mContext, "obvifen_hotline"));
			// String.replace swaps every "x" character in the resource text for the phone number,
			// not only the first one.
			phoneTv.setText(sourceStr.replace("x", tel));
		}
		
		if(qq != null && !"".equals(qq)){
			String qqstr = ResourceUtil.getStringFromRes(getContext(),ResUtil.getStringId(mContext, "obvifen_qq")); 
			qqstr = qqstr.replace("x", qq);
			qqTv.setText(qqstr);
		}
		
		// The match ignores case and is made against the localized resource text. If neither title
		// matches, rstTv and line21 keep their layout text.
		if(titile.equalsIgnoreCase(ResourceUtil.getStringFromRes(getContext(), ResUtil.getStringId(context, "obvifen_bind_success_title")))){
			this.title = titile;
			// Html.fromHtml renders the font colours, so the inserted number shows in orange
			// between grey text.
			String bindSucceeded = "<span><font color='#535353'>您的手机</font><font color='#ff7700'>?</font><font color='#535353'>绑定账号成功</font></span> ".replace("?", newPhone);
			rstTv.setText(Html.fromHtml(bindSucceeded));
			// Passing a resource id to setText makes the TextView resolve the string resource
			// itself.
			line21.setText(ResUtil.getStringId(mContext, "obvifen_rst_afteryes"));
		}else if(titile.equalsIgnoreCase(ResourceUtil.getStringFromRes(getContext(), ResUtil.getStringId(context, "obvifen_unbind_success_title")))){
			this.title = titile;
			String unbindSucceeded = "<span><font color='#535353'>您的账号已与手机</font><font color='#ff7700'>?</font><font color='#535353'>解除绑定</font></span> ".replace("?", newPhone);
			rstTv.setText(Html.fromHtml(unbindSucceeded));
			line21.setText(ResUtil.getStringId(mContext, "obvifen_rst_afterno"));
		}
	}

	
	@Override
	protected void onAttachedToWindow() {
		activityMgr.showTitleBar(true);
		activityMgr.setTitleDesc(View.VISIBLE,title);
		super.onAttachedToWindow();
	}


	@Override
	protected void onDetachedFromWindow() {
		activityMgr.showTitleBar(false);
		activityMgr.setTitleDesc(View.GONE,"");
		super.onDetachedFromWindow();
	}


	@Override
	public void onClick(View v) {
		// The id is looked up by resource name, so it must match the name used when the button was
		// bound in the constructor.
		if(v.getId() == ResUtil.getId(mContext, "obvifen_result_confirm_bt")){
			activityMgr.popViewFromStackWithUpdatedContent();
		}

	}

}
