/*
 * Shows a floating icon over the SDK's current activity and, on tap, a menu built from the cached
 * configuration. The service is bound, and its binder hands back the instance so callers can call
 * showFloat and hideFloat directly. showFloat reads data.menu from the cached JSON, creates one
 * FloatItemView per key, and collects the red-dot flags in the same order for showRedpoints. A
 * menu tap hides the menu and goes to onMenuClick, which opens either an SDK dialog or a web page.
 */
package com.zallato.center.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.Consts;
import com.zallato.center.H5WebViewActivity;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.center.widget.FloatItemView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 悬浮球：游戏界面上的图标，点开是 openFloat.do 返回的菜单（缓存于 "configuration"）
 * 菜单项 data.menu.<key> = {name, icon, url, isRed}；key 为 gift / kefu / user 时打开礼包、客服、用户中心，其余打开 url
 */
public class FloatViewService extends Service {
    /**
     * Non-null exactly while the view is attached, which makes it the guard against showing twice.
     */
    private View mFloatView;
    private LinearLayout mMenu;
    private View mNotify;
    /**
     * Menu items in the order they were added; showRedpoints matches flags to them by index.
     */
    private final List<FloatItemView> mItems = new ArrayList<FloatItemView>();

    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatViewServiceBinder();
    }

    public void showFloat() {
        Activity activity = ZallaToSDK.getContext();
        String config = AppCacheUtils.get(this).getString(Consts.Cache.CONFIG);
        // Does nothing when the view is already shown, when no activity is set, or when no
        // configuration has been cached yet.
        if (mFloatView != null || activity == null || TextUtils.isEmpty(config)) {
            return;
        }
        mFloatView = View.inflate(activity, ResUtil.getLayoutId(activity, "pj_widget_float_view_new"), null);
        mMenu = (LinearLayout) mFloatView.findViewById(ResUtil.getId(activity, "ll_menu"));
        mNotify = mFloatView.findViewById(ResUtil.getId(activity, "pj_float_view_icon_notify"));
        mFloatView.findViewById(ResUtil.getId(activity, "pj_float_view_icon_imageView")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // Cleared because an earlier show may have left items behind after hideFloat.
        mItems.clear();
        List<Boolean> reds = new ArrayList<Boolean>();
        JSONObject menu = null;
        try {
            // A missing data object makes optJSONObject return null and the chained call throw;
            // the catch leaves menu null, so the icon still shows but its menu is empty.
            menu = new JSONObject(config).optJSONObject("data").optJSONObject("menu");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty iterator is used when there is no menu, so the loop simply does not run.
        for (Iterator<String> keys = menu == null ? new ArrayList<String>().iterator() : menu.keys(); keys.hasNext();) {
            final String key = keys.next();
            final JSONObject item = menu.optJSONObject(key);
            FloatItemView view = new FloatItemView(activity, item.optString("icon"), item.optString("name"), key, item.optInt("isRed") == 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenu.setVisibility(View.GONE);
                    onMenuClick(key, item);
                }
            });
            mMenu.addView(view);
            mItems.add(view);
            // Collected in the same order as mItems, so index i in both lists refers to the same
            // item.
            reds.add(item.optInt("isRed") == 1);
        }
        showRedpoints(reds);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Places the view relative to the top-left corner of the activity window.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        activity.getWindowManager().addView(mFloatView, lp);
    }

    public void hideFloat() {
        // The view's context is the activity it was inflated with, so its WindowManager is the
        // same one that added the view.
        if (mFloatView != null) {
            ((WindowManager) mFloatView.getContext().getSystemService(WINDOW_SERVICE)).removeView(mFloatView);
            // Reset so the next showFloat builds the view again.
            mFloatView = null;
        }
    }

    /** 菜单小红点，按菜单顺序 */
    public void showRedpoints(List<Boolean> list) {
        boolean any = false;
        // Stops at the shorter list; for example, flags [false, true] with two items show a dot on
        // the second item only and turn the icon's notify dot on.
        for (int i = 0; i < list.size() && i < mItems.size(); i++) {
            mItems.get(i).showRedpoint(list.get(i));
            any |= list.get(i);
        }
        if (mNotify != null) {
            mNotify.setVisibility(any ? View.VISIBLE : View.GONE);
        }
    }

    final void onMenuClick(String key, JSONObject item) {
        // Every tap is first reported with its menu key, whatever the key opens.
        ZallaToSDK.postTongJi(key);
        if ("gift".equals(key)) {
            ZallaToSDK.showGiftDialog();
        } else if ("kefu".equals(key)) {
            ZallaToSDK.showKeFuDialog();
        } else if ("user".equals(key)) {
            ZallaToSDK.doUCenter();
        } else {
            Intent intent = new Intent(this, H5WebViewActivity.class);
            intent.putExtra("url", item.optString("url"));
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 6);
            intent.putExtra("title", item.optString("name"));
            // Required because a Service context has no activity task to start into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        hideFloat();
        super.onDestroy();
    }
}
