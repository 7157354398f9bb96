/*
 * Shows an ad popup with a title and a banner image taken from a ZallaToAdPopBean, and records its
 * displays in an AdDao and in SharedPreferences. Callers check the static canShow first, which
 * also counts the display for the current user and day. show() raises the ad's stored pop count
 * and arms a 15-second auto-close through mHandler. The close button, the banner and the timer all
 * go through dismiss(), which saves the checkbox choice to AdDao and clears the handler, and
 * clicking the banner opens the ad URL in H5WebViewActivity.
 */
package com.zallato.center.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallato.center.Consts;
import com.zallato.center.H5WebViewActivity;
import com.zallato.center.bean.ZallaToAdPopBean;
import com.zallato.center.utils.AdDao;
import com.zallato.center.utils.ImageLoaderFactory;
import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.utils.TimerUtils;
import com.zallato.center.utils.Utils;

/**
 * 广告弹窗Dialog
 */
public class ADPopwindowDialog extends BaseDialog {
    private ImageLoader mImageLoader;
    private ImageButton mClose;

    private ImageView mBanner;
    private TextView mTitle;
    CheckBox mCheckbox;

    /**
     * Supplies the ad id, title, image URL and target URL; it is set once in the constructor.
     */
    ZallaToAdPopBean mBean;
    AdDao mAdDao;

    public ADPopwindowDialog(Context context, ZallaToAdPopBean mBean) {
        super(context);
        this.mBean=mBean;
        mAdDao=new AdDao(context);

        setContentView(ResUtil.getLayoutId(mContext, "pj_dialog_adpop"));
        mImageLoader = ImageLoaderFactory.getImageLoader(getContext());

        mTitle = (TextView) findViewById(ResUtil.getId(mContext, "pj_dialog_adpop_title"));

        mBanner = (ImageView) findViewById(ResUtil.getId(mContext, "pj_dialog_adpop_banner"));
        mBanner.setClickable(true);
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes count 5 with flag 1, the same values show() stores once the fifth display
                // is reached.
                mAdDao.updateStatus(ADPopwindowDialog.this.mBean.id,5,1);
                dismiss();
                Intent mIntent = new Intent(mContext, H5WebViewActivity.class);
                mIntent.putExtra("url", ADPopwindowDialog.this.mBean.getAdvUrl());
                mIntent.putExtra("params", "?");
                mIntent.putExtra("url_type", 9);
                mIntent.putExtra("title", ADPopwindowDialog.this.mBean.getAdSubTitle());
                // Needed because mContext may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(mIntent);
            }
        });

        mCheckbox=(CheckBox) findViewById(ResUtil.getId(mContext, "pj_dialog_adpop_checkbox"));
        mClose = (ImageButton) findViewById(ResUtil.getId(mContext, "pj_dialog_adpop_close"));

        mTitle.setText(this.mBean.getAdSubTitle());
        DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getDrawableId(context, "pj_image_defaultbanner"))
                .showImageForEmptyUri(ResUtil.getDrawableId(context, "pj_image_defaultbanner"))
                .showImageOnFail(ResUtil.getDrawableId(context, "pj_image_defaultbanner"))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mImageLoader.displayImage(this.mBean.getAdLitImage(), mBanner, bannerOptions);


        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the box is ticked, the ad is marked with count 5 and flag 1 before the
                // dialog closes.
                if (mCheckbox.isChecked()) {
                    mAdDao.updateStatus(ADPopwindowDialog.this.mBean.id,5,1);
                }
                dismiss();
            }
        });
    }

    /**
     * 每个用户每天最多弹出10次，记录格式为 "次数_日期"
     */
    public static boolean canShow(Context context){
        // The stored value has the form "count_date" and is keyed by the current user name, so
        // each user keeps a separate daily counter.
        String temp= Utils.get4Sp(context, Consts.CUR_USERNAME+"_popup");
        if (!TextUtils.isEmpty(temp)){
            String[] datas=temp.split("_");

            String date=datas[1] ;
            if (TimerUtils.getToday().equals(date)){
                int count=Integer.parseInt(datas[0]);
                // The call itself uses up a slot. With "3_" plus today it stores "4_" plus today
                // and returns true. With "10_" plus today it returns false and writes nothing.
                if (count<10){
                    count=count+1;
                    Utils.put2Sp(context, Consts.CUR_USERNAME+"_popup",  count+"_"+TimerUtils.getToday());
                }else{
                    return false;
                }
            }else{
                // A record from an earlier day restarts the counter at 1 for today.
                Utils.put2Sp(context, Consts.CUR_USERNAME+"_popup",  "1_"+TimerUtils.getToday());
            }
        }else{
            Utils.put2Sp(context, Consts.CUR_USERNAME+"_popup",  "1_"+TimerUtils.getToday());
        }
        return true;
    }

    // 显示15秒后自动关闭
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message closes the dialog; show() posts message 100.
            super.handleMessage(msg);
            dismiss();
        }
    };

    @Override
    public void dismiss() {
        if (mCheckbox.isChecked()) {
            mAdDao.updateStatus(mBean.id,5,1);
        }

        // Drops the pending 15-second message so it cannot fire after a manual close.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // For example, if AdDao returns 3, pop_count is 4 and is stored with flag 0. If it returns
        // 4, pop_count is 5 and the flag becomes 1.
        int pop_count=mAdDao.queryPopCount(mBean.id)+1;

        if (pop_count<5) {
            mAdDao.updateStatus(mBean.id, pop_count, 0);
        }else{
            mAdDao.updateStatus(mBean.id, pop_count, 1);
        }
        // After the 15000 ms delay, handleMessage calls dismiss().
        mHandler.sendEmptyMessageDelayed(100, 15000);
    }
}
