/*
 * Builds a composite view that inflates a layout, found by resource name, into itself and then
 * fills an icon, a text label and a badge image. The four constructors repeat the same
 * inflate-and-find sequence. They differ in the icon source (a drawable resource, or a URL shown
 * through an ImageLoader from ImageLoaderFactory), in whether an id is stored, and in whether the
 * badge's starting visibility is set. showRedpoint toggles the badge later.
 */
package com.zallato.center.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallato.center.utils.ImageLoaderFactory;
import cn.obvifen.sdk.common.utils.ResUtil;

public class FloatItemView extends LinearLayout {
    /**
     * Caller-supplied identifier, set only by the constructors that take an id argument; otherwise
     * it stays null.
     */
    public String mId;
    ImageView     icon;
    TextView      desc;
    ImageView     redpoint;
	/**
	 * Assigned only by the URL constructors, so it is null after the drawable-resource
	 * constructor.
	 */
	private ImageLoader mImageLoader;
    
    public FloatItemView(Context context,@DrawableRes int iconId,String name) {
        super(context);
        // Inflating with this view as root adds the layout's views as children, so the
        // findViewById lookups below work only after this call.
        inflate(getContext(), ResUtil.getLayoutId(context,"pj_widget_float_item"), this);
        //find views
        icon = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_icon"));
        desc = (TextView)findViewById(ResUtil.getId(context,"pj_tv_desc"));
        redpoint = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_redpoint"));

        //setViews
        icon.setImageResource(iconId);
        desc.setText(name);
    }
    
    public FloatItemView(Context context,String iconUrl,String name) {
        super(context);
        this.mImageLoader = ImageLoaderFactory.getImageLoader(context);
        inflate(getContext(), ResUtil.getLayoutId(context,"pj_widget_float_item"), this);
        //find views
        icon = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_icon"));
        desc = (TextView)findViewById(ResUtil.getId(context,"pj_tv_desc"));
        redpoint = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_redpoint"));

        //setViews
        mImageLoader.displayImage(iconUrl,icon);
        desc.setText(name);
    }
    
    public FloatItemView(Context context,String iconUrl,String name,String id) {
        super(context);
        this.mImageLoader = ImageLoaderFactory.getImageLoader(context);
        this.mId = id;
        inflate(getContext(), ResUtil.getLayoutId(context,"pj_widget_float_item"), this);
        //find views
        icon = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_icon"));
        desc = (TextView)findViewById(ResUtil.getId(context,"pj_tv_desc"));
        redpoint = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_redpoint"));

        //setViews
        mImageLoader.displayImage(iconUrl,icon);
        desc.setText(name);
    }
    
    public FloatItemView(Context context,String iconUrl,String name,String id,boolean redpointVisibility) {
        super(context);
        this.mImageLoader = ImageLoaderFactory.getImageLoader(context);
        this.mId = id;
        inflate(getContext(), ResUtil.getLayoutId(context,"pj_widget_float_item"), this);
        //find views
        icon = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_icon"));
        desc = (TextView)findViewById(ResUtil.getId(context,"pj_tv_desc"));
        redpoint = (ImageView)findViewById(ResUtil.getId(context,"pj_iv_redpoint"));

        //setViews
        mImageLoader.displayImage(iconUrl,icon);
        desc.setText(name);
        if (redpointVisibility) {
		redpoint.setVisibility(View.VISIBLE); 
		}else {  
		// GONE rather than INVISIBLE, so the hidden badge takes no space in the layout.
		redpoint.setVisibility(View.GONE); 
		}
    }
    
    /**
     * Every constructor looks up redpoint, so this works on any instance; without the boolean
     * constructor or this call, the badge keeps the visibility set in the layout.
     */
    public void showRedpoint(boolean visibility){
        
    	if (visibility) {
			redpoint.setVisibility(View.VISIBLE); 
		}else {  
			redpoint.setVisibility(View.GONE); 
		}
    } 
}
