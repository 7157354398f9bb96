/*
 * Shows a dialog, closable only by its cancel button, with two tabs of gifts fetched over HTTP and
 * a detail panel laid over the list. The constructor binds the views and then requests the current
 * list. That callback builds allGiftAdapter and selects tab 0. Choosing the other tab fetches a
 * second list on each switch and builds getGiftAdapter, whose item taps fill and reveal the detail
 * panel. A status tap in the current list posts a claim, and the reply updates that row through
 * allGiftAdapter. Each of the three requests sends userId and token from ZallaToSDK and logs a
 * copy of its parameters.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallato.center.ZallaToSDK;
import com.zallato.center.adapter.GiftListAdapter;
import com.zallato.center.bean.ZallaToGiftBean;
import com.zallato.center.http.HttpListener;
import com.zallato.center.http.HttpUtils;
import com.zallato.center.utils.ImageLoaderFactory;
import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.utils.ZallaToLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiftListDialog extends BaseDialog {
    private TextView allText;
    GiftListAdapter allGiftAdapter;
    private TextView back;
    private ImageView cancel;
    TextView code;
    private TextView copy;
    ScrollView detailLayout;
    private TextView giftContent;
    private ImageView giftImage;
    private TextView giftName;
    private TextView giftTime;
    private TextView giftWay;
    private TextView getText;
    GiftListAdapter getGiftAdapter;
    ListView giftList;
    private ImageLoader mImageLoader;
    /**
     * Index of the selected tab, where -1 means none yet, so the first changeSelectedItem(0) from
     * the list callback always passes the change check.
     */
    private int pos = -1;

    public GiftListDialog(Context context) {
        super(context);
        setContentView(ResUtil.getLayoutId(context, "pj_dialog_gift"));
        this.mImageLoader = ImageLoaderFactory.getImageLoader(getContext());
        // initView must run before initData, because the request callbacks and changeSelectedItem
        // write to giftList and the tab views.
        initView();
        // With both flags off, neither an outside touch nor the back key closes the dialog; only
        // the cancel button's dismiss does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initData();
    }

    /**
     * Does nothing when pos is already selected. Tab 0 shows the list, moves the highlight to
     * allText and reattaches allGiftAdapter from memory without a request. Any other value moves
     * the highlight to getText and fetches that tab's list again on every switch; its adapter is
     * attached later in initGetData's callback.
     */
    final void changeSelectedItem(int pos) {
        if (this.pos != pos) {
            this.pos = pos;
            if (pos == 0) {
                // Shows the list again in case an empty second-tab reply hid it.
                this.giftList.setVisibility(View.VISIBLE);
                this.getText.setBackgroundResource(ResUtil.getDrawableId(this.mContext, "pj_gift_unselected_bg"));
                this.getText.setTextColor(Color.parseColor("#828282"));
                this.allText.setBackgroundResource(ResUtil.getDrawableId(this.mContext, "pj_gift_selected_bg"));
                this.allText.setTextColor(Color.parseColor("#FFFFFF"));
                this.giftList.setAdapter(this.allGiftAdapter);
                return;
            }
            this.getText.setBackgroundResource(ResUtil.getDrawableId(this.mContext, "pj_gift_selected_bg"));
            this.getText.setTextColor(Color.parseColor("#FFFFFF"));
            this.allText.setBackgroundResource(ResUtil.getDrawableId(this.mContext, "pj_gift_unselected_bg"));
            this.allText.setTextColor(Color.parseColor("#828282"));
            initGetData();
        }
    }

    /**
     * Claims one gift by posting its giftId with the user's credentials, then updates row position
     * of allGiftAdapter. A reply whose data.isLost is "4" passes -1 and "3" to the adapter; any
     * other value passes 0 and "0". A non-empty top-level msg is then shown as a toast.
     */
    final void getGift(ZallaToGiftBean bean, final int position) {
        ZallaToLogger.getInstance().d("------SONGSHUSDK getGift()-------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "-------------getGift()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "gift_url : https://uc.gamesdk.example/gift/getGift.do");
        Map<String, String> params = new HashMap<>();
        params.put("userId", ZallaToSDK.getmUserID());
        params.put("token", ZallaToSDK.getmToken());
        params.put("giftId", bean.getGiftId());
        params.put("lang", "zh_CN");
        // the token is masked before logging
        Map<String, String> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        ZallaToLogger.getInstance().setTesting(4086, 2, logParams.toString());
        HttpUtils.getFloatMenu("https://uc.gamesdk.example/gift/getGift.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                ZallaToLogger.getInstance().setTesting(4086, 2, "----getGift()_onSuccess json ：" + json.toString());
                ZallaToLogger.getInstance().setTesting(4086, 2, "----》getGift()_onSuccess msg ：" + msg);
                if (json.optJSONObject("data").optString("isLost").equals("4")) {
                    GiftListDialog.this.allGiftAdapter.notifyPosCount(position, -1);
                    GiftListDialog.this.allGiftAdapter.notifyItemChanged(position, "3");
                } else {
                    GiftListDialog.this.allGiftAdapter.notifyPosCount(position, 0);
                    GiftListDialog.this.allGiftAdapter.notifyItemChanged(position, "0");
                }
                String message = json.optString("msg");
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(GiftListDialog.this.mContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the detail panel from the bean and shows it over the list; the back button hides it
     * again. The gift code written into code is what the copy button reads.
     */
    final void getGiftDetail(ZallaToGiftBean bean) {
        this.mImageLoader.displayImage(bean.getGiftImg(), this.giftImage);
        this.giftName.setText(bean.getGiftName());
        this.giftTime.setText("截止日：" + bean.getEndTime());
        this.giftContent.setText(bean.getDescription());
        this.giftWay.setText(bean.getGetDesc());
        this.code.setText(bean.getGiftCode());
        this.detailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the current gift list. Its reply is the only place allGiftAdapter is created.
     */
    private void initData() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK getGiftList()-------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "-------------getGiftList()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "gift_url : https://uc.gamesdk.example/gift/curGiftList.do");
        Map<String, String> params = new HashMap<>();
        params.put("userId", ZallaToSDK.getmUserID());
        params.put("token", ZallaToSDK.getmToken());
        params.put("lang", "zh_CN");
        // the token is masked before logging
        Map<String, String> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        ZallaToLogger.getInstance().setTesting(4086, 2, logParams.toString());
        HttpUtils.getFloatMenu("https://uc.gamesdk.example/gift/curGiftList.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                ZallaToLogger.getInstance().setTesting(4086, 2, "----getGiftList()_onSuccess json ：" + json.toString());
                ZallaToLogger.getInstance().setTesting(4086, 2, "----》getGiftList()_onSuccess msg ：" + msg);
                // optString returns the giftList array as JSON text, which Gson then reads into a
                // list of ZallaToGiftBean.
                String data = json.optJSONObject("data").optString("giftList");
                List<ZallaToGiftBean> list = new Gson().fromJson(data, new TypeToken<List<ZallaToGiftBean>>() {
                }.getType());
                // A new adapter replaces any earlier one on each reply; the third argument is
                // false here and true for the second tab's adapter.
                GiftListDialog.this.allGiftAdapter = new GiftListAdapter(GiftListDialog.this.mContext, list, false);
                GiftListDialog.this.allGiftAdapter.setOnStatusClickedListener(new GiftListAdapter.OnStatusClickedListener() {
                    @Override
                    public void onStatusClicked(ZallaToGiftBean bean, int position) {
                        // Only beans whose isLost is "1" start a claim; taps on rows with any
                        // other status do nothing.
                        if (bean.getIsLost().equals("1")) {
                            GiftListDialog.this.getGift(bean, position);
                        }
                    }
                });
                // Because pos starts at -1, this first call passes the change check and attaches
                // the adapter just built.
                GiftListDialog.this.changeSelectedItem(0);
            }
        });
    }

    /**
     * Fetches the second tab's list. It runs whenever changeSelectedItem moves pos to a non-zero
     * value, so each switch to that tab sends a fresh request.
     */
    private void initGetData() {
        ZallaToLogger.getInstance().d("------SONGSHUSDK getGiftList1()-------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "-------------getGiftList1()--------------");
        ZallaToLogger.getInstance().setTesting(4086, 2, "gift_url : https://uc.gamesdk.example/gift/getGiftList.do");
        Map<String, String> params = new HashMap<>();
        params.put("userId", ZallaToSDK.getmUserID());
        params.put("token", ZallaToSDK.getmToken());
        params.put("lang", "zh_CN");
        // the token is masked before logging
        Map<String, String> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        ZallaToLogger.getInstance().setTesting(4086, 2, logParams.toString());
        HttpUtils.getFloatMenu("https://uc.gamesdk.example/gift/getGiftList.do", params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) {
                super.onSuccess(json, msg);
                ZallaToLogger.getInstance().setTesting(4086, 2, "----getGiftList1()_onSuccess json ：" + json.toString());
                ZallaToLogger.getInstance().setTesting(4086, 2, "----》getGiftList1()_onSuccess msg ：" + msg);
                String data = json.optJSONObject("data").optString("giftList");
                List<ZallaToGiftBean> list = new Gson().fromJson(data, new TypeToken<List<ZallaToGiftBean>>() {
                }.getType());
                // A null or empty parse hides the list and keeps any earlier getGiftAdapter;
                // switching back to tab 0 makes the list visible again.
                if (list == null || list.size() == 0) {
                    GiftListDialog.this.giftList.setVisibility(View.GONE);
                    return;
                }
                GiftListDialog.this.getGiftAdapter = new GiftListAdapter(GiftListDialog.this.mContext, list, true);
                GiftListDialog.this.getGiftAdapter.setOnStatusClickedListener(new GiftListAdapter.OnStatusClickedListener() {
                    @Override
                    public void onStatusClicked(ZallaToGiftBean bean, int position) {
                        // Here a status tap opens the detail panel instead of sending a claim.
                        GiftListDialog.this.getGiftDetail(bean);
                    }
                });
                // The adapter is attached only once data arrives, so until then the list keeps
                // whatever adapter it already had.
                GiftListDialog.this.giftList.setAdapter(GiftListDialog.this.getGiftAdapter);
            }
        });
    }

    /**
     * Looks up each view by resource name through ResUtil and wires the close, tab, back and copy
     * clicks.
     */
    private void initView() {
        this.cancel = (ImageView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_cancel"));
        this.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftListDialog.this.dismiss();
            }
        });
        this.allText = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_all"));
        this.allText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftListDialog.this.changeSelectedItem(0);
            }
        });
        this.getText = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_get"));
        this.getText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftListDialog.this.changeSelectedItem(1);
            }
        });
        this.giftList = (ListView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_list"));
        this.detailLayout = (ScrollView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_detailLayout"));
        this.giftImage = (ImageView) findViewById(ResUtil.getId(this.mContext, "pg_gift_image"));
        this.giftName = (TextView) findViewById(ResUtil.getId(this.mContext, "pg_gift_name"));
        this.giftTime = (TextView) findViewById(ResUtil.getId(this.mContext, "pg_gift_time"));
        this.giftContent = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_content"));
        this.giftWay = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_way"));
        this.back = (TextView) findViewById(ResUtil.getId(this.mContext, "pj_dialog_gift_back"));
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftListDialog.this.detailLayout.setVisibility(View.GONE);
            }
        });
        this.code = (TextView) findViewById(ResUtil.getId(this.mContext, "dialog_gift_success_code"));
        this.copy = (TextView) findViewById(ResUtil.getId(this.mContext, "dialog_gift_success_copy"));
        this.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only when a code is shown, then confirms with a long toast.
                if (!TextUtils.isEmpty(GiftListDialog.this.code.getText())) {
                    ClipboardManager cm = (ClipboardManager) GiftListDialog.this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(GiftListDialog.this.code.getText());
                    Toast.makeText(GiftListDialog.this.mContext, "复制成功。", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The detail panel starts hidden and appears only after an item is tapped in the second
        // tab.
        this.detailLayout.setVisibility(View.GONE);
    }
}
