/*
 * Base container view for the SDK's screens: a LinearLayout that holds one main view. That view
 * comes from a layout id, a ready view, a title plus content pair, or a WebView added later. One
 * constructor pads the top so the inflated layout sits vertically centred on the screen.
 * Subclasses must supply onClick, since the class is abstract and leaves it unimplemented.
 */
package cn.obvifen.sdk.baseview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.obvifen.sdk.common.utils.DimensionUtil;
import cn.obvifen.sdk.common.utils.Logger;

/**
 * @ClassName: BaseView
 * @Description: 基础视图类，在此基本视图内部添加各个具体的视图。
 */
public abstract class BaseView extends LinearLayout implements View.OnClickListener {
	public View mainView;
	LayoutInflater inflater;
	
	/**
	 * Empty by default; subclasses may override it to stop their own background work.
	 */
	public void stopSyncTask(boolean showMsg) {
		
	}

	public BaseView(Context context, int mainLayoutId) {
		super(context);
		
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(mainLayoutId, null);
		mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mainView, params);
	}
	
	/**
	 * mode 0 centres by the layout's measured height and mode 1 by the given height; any other
	 * mode adds no padding.
	 */
	public BaseView(Context context, int mainLayoutId,final int width,final int height,final int mode) {
		super(context);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		inflater = LayoutInflater.from(context);
		mainView = inflater.inflate(mainLayoutId, null);
		mainView.setLayoutParams(new LayoutParams(width, height));
		// UNSPECIFIED specs let the layout report its natural size, independent of width and
		// height.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		
		mainView.measure(w, h);
		 int measuredHeight =mainView.getMeasuredHeight();
		int measuredWidth=mainView.getMeasuredWidth();
		WindowManager wm = (WindowManager)(BaseView.this.getContext().getSystemService(Context.WINDOW_SERVICE));
	    DisplayMetrics d = new DisplayMetrics();  
	    Display display = wm.getDefaultDisplay();  
        display.getMetrics(d);  
         int screenheight = d.heightPixels;//屏幕的高度px  
	     Logger.e("real view data",width+"   .....   "+height);
         Logger.e("measure data",measuredWidth+"   :   "+measuredHeight);
         // Padding is only set when the screen is taller than the measured layout. Example with
         // mode 0: screen 1920 px, measured 600 px, top padding (1920-600)/2 = 660.
         if(screenheight>measuredHeight){
        	 if(mode ==0){
        		 this.setPadding(0, (screenheight-measuredHeight)/2, 0, 0);
        	 }else if(mode==1){
        		 this.setPadding(0, (screenheight-height)/2, 0, 0);
        	 }
         }
		Logger.print_red("loginView - width="+measuredWidth+",height="+measuredHeight);
		addView(mainView);
	}
	
	public BaseView(Context context, View mainView) {
		super(context);
		
		this.mainView = mainView;
		this.mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(this.mainView, params);
	}
	
	/**
	 * The title takes its wrapped height and the content fills the space left below it.
	 */
	public BaseView(Context context, View titleView, View contentView) {
		super(context);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		mainView = contentView;
		
		mainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Leaves mainView null until a setMainViewAsWebView call adds one.
	 */
	public BaseView(Context context) {
		super(context);
	}

	public void setMainViewAsWebView(WebView webView) {
		this.setOrientation(LinearLayout.VERTICAL);
		
		mainView = webView;
		addView(mainView);
	}
	
	public void setMainViewAsWebView(final ProgressBar progressBar, final WebView webView) {
		this.setOrientation(LinearLayout.VERTICAL);

		// A 2 dp tall progress strip goes above the WebView, since the orientation is vertical.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(getContext(), 2)));
		mainView = webView;
		addView(mainView);
	}
}
