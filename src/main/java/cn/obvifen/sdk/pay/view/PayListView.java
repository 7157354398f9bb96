/*
 * Shows the payment methods as a list in the pay screen and swaps the panel on the right to match
 * the chosen method. The constructor records the screen height in pixels. createView inflates the
 * layout and then runs activityCreated, which binds the activity's chargeLists array to the
 * adapter and preselects the last used method. Every selection, whether it comes from a tap or
 * from showLastCharge, goes through setRight. setRight stores selectPosition and invalidates the
 * adapter, so getView redraws each row with its selected or normal look.
 */
package cn.obvifen.sdk.pay.view;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.DimensionUtil;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.entity.DevBase;
import cn.obvifen.sdk.pay.ChargeAbstractView;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.ali.AlipayView;
import cn.obvifen.sdk.pay.entity.ChargeListsResult;
import cn.obvifen.sdk.pay.entity.PaymentId;
import cn.obvifen.sdk.pay.utils.PayUtil;

public class PayListView extends ChargeAbstractView {

    PayActivity activity;
    PaymentListAdapter adapter;
    ListView listView;
    View view;
    /**
     * Screen height in pixels. The item-shrinking arithmetic in getView and the blank view's
     * height both use it.
     */
    int screenHeigh;
    /**
     * Index of the highlighted row. It starts at -1, so no row looks selected until setRight runs.
     */
    private int selectPosition = -1;
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The item is fetched from the parent's adapter by the clicked position, then handed
            // to setRight together with that position.
            ChargeListsResult payType = (ChargeListsResult) parent.getAdapter()
                    .getItem(position);
            setRight(payType, position);
        }

    };

    /**
     * Reads the display metrics once, so screenHeigh is set before createView or getView needs it.
     */
    public PayListView(PayActivity activity) {
        super();
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenHeigh = dm.heightPixels;
    }

    /**
     * Only the Alipay id gets a dedicated panel; every other id falls back to the help view. The
     * invalidation afterwards makes getView run again, so the old row loses its highlight and the
     * new one gains it.
     */
    private void setRight(ChargeListsResult payType, int position) {
        int paymentId = payType.getPaymentId();
        switch (paymentId) {
            case PaymentId.ALIPAY_ID:
                activity.replaceRight(new AlipayView(activity, paymentId));
                break;
            default:
                activity.replaceRight(new PayHelpView(activity));
                break;
        }
        selectPosition = position;
        adapter.notifyDataSetInvalidated();
    }

    @Override
    public void activityCreated() {
        // The adapter keeps the activity's array reference as given, and showLastCharge below
        // depends on this adapter already existing.
        adapter = new PaymentListAdapter(activity.chargeLists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mOnItemClickListener);
        showLastCharge();
    }

    @Override
    public View createView() {
        view = LayoutInflater.from(activity).inflate(
                ResUtil.getLayoutId(activity, "obvifen_pay_paylist_view"), null);
        listView = (ListView) view.findViewById(ResUtil.getId(activity,
                "obvifen_paylist"));
        TextView blank = (TextView) view.findViewById(ResUtil.getId(activity,
                "obvifen_paylist_blank"));
        // The blank view is stretched to a full screen height.
        blank.setHeight(screenHeigh);
        // Called here because listView was only just looked up above; activityCreated would fail
        // if it ran before createView assigned it.
        activityCreated();
        return view;
    }

    /**
     * Looks up the payment id saved from the last charge. It scans every row without stopping
     * early, so if the id appears twice, the later row wins. If nothing matches, the right side
     * shows the help view and no row is highlighted.
     */
    public void showLastCharge() {
        int LastPaymentId = PayUtil.getLastPaymentID(activity);
        ChargeListsResult lastChargeListsResult = null;
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            ChargeListsResult payType = (ChargeListsResult) adapter.getItem(i);
            if (LastPaymentId == payType.getPaymentId()) {
                lastChargeListsResult = payType;
                position = i;
            }
        }
        if (lastChargeListsResult != null && position != -1) {
            setRight(lastChargeListsResult, position);
        } else {
            activity.replaceRight(new PayHelpView(activity));
        }

    }

    /**
     * Serves the chargeLists array as rows. Each position is also its item id.
     */
    class PaymentListAdapter extends BaseAdapter {

        private ChargeListsResult[] chargeLists;

        public PaymentListAdapter(ChargeListsResult[] chargeLists) {
            super();
            this.chargeLists = chargeLists;
        }

        @Override
        public int getCount() {
            return chargeLists.length;
        }

        @Override
        public Object getItem(int position) {
            return chargeLists[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity)
                        .inflate(
                                ResUtil.getLayoutId(activity,
                                        "obvifen_pay_paylist_adaper"), null);
            }
            LinearLayout ll = (LinearLayout) convertView
                    .findViewById(ResUtil.getId(activity,
                            "obvifen_pay_paylist_ll"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
            // The row height comes from the layout's own params. When the list is too tall, the
            // block below overwrites that height in those same params.
            int height = params.height;
            int actionBarheight = DimensionUtil.dip2px(activity, 82);
            // The reserved header height is 82 dip, or 62 dip when DevBase.DevEnv.LOGO is 0.
            if (DevBase.DevEnv.LOGO == 0) {
                actionBarheight = DimensionUtil.dip2px(activity, 62);
            }
            // shrink items so that the whole list fits on the screen
            if (chargeLists.length * height > (screenHeigh - actionBarheight)) {
                int bottomMargin = DimensionUtil.dip2px(activity, 8);
                // Splits the remaining height evenly after leaving an 8-dip margin per row.
                // Example with the offsets already in pixels: screen 1920, header 246, margin 24,
                // 5 rows of 400. Since 2000 > 1674, each row becomes (1674 - 120) / 5 = 310
                // (integer division drops the .8).
                int itemHeight = (screenHeigh - actionBarheight - (chargeLists.length)
                        * bottomMargin)
                        / (chargeLists.length);
                params.height = itemHeight;
            }
            ll.setLayoutParams(params);
            ImageView iv = (ImageView) convertView.findViewById(ResUtil.getId(
                    activity, "obvifen_pay_paylist_iv"));
            TextView tv = (TextView) convertView.findViewById(ResUtil.getId(
                    activity, "obvifen_pay_paylist_tv"));
            ChargeListsResult chargeListsResult = chargeLists[position];

            // The selected row gets dark text. Row 0 uses a separate selected background from the
            // rows below it.
            if (selectPosition == position) {
                tv.setTextColor(0xff434343);
                if (0 == position) {
                    convertView.setBackgroundDrawable(activity
                            .getResources().getDrawable(
                                    ResUtil.getDrawableId(
                                            activity,
                                            "obvifen_paylist_one_sel_bg")));
                } else {
                    convertView
                            .setBackgroundDrawable(activity
                                    .getResources().getDrawable(
                                            ResUtil.getDrawableId(
                                                    activity,
                                                    "obvifen_paylist_sel_bg")));
                }

            } else {
                convertView.setBackgroundDrawable(activity.getResources()
                        .getDrawable(
                                ResUtil.getDrawableId(activity,
                                        "obvifen_paylist_bg")));
                tv.setTextColor(0xff8b8686);
            }

            // Payment ids outside these five cases leave the icon's background unchanged.
            switch (chargeListsResult.getPaymentId()) {
                case PaymentId.ALIPAY_ID:
                    iv.setBackgroundResource(ResUtil.getDrawableId(activity,
                            "obvifen_zhifubao"));
                    break;
                case PaymentId.TENPYASERVICE_ID:
                    iv.setBackgroundResource(ResUtil.getDrawableId(activity,
                            "obvifen_caifutong"));
                    break;
                case PaymentId.UPPAY_ID:
                    iv.setBackgroundResource(ResUtil.getDrawableId(activity,
                            "obvifen_yinlian"));
                    break;
                case PaymentId.CARDPAY_SZF_ID:
                    iv.setBackgroundResource(ResUtil.getDrawableId(activity,
                            "obvifen_szf"));
                    break;
                case PaymentId.WEIXIN_ID:
                    iv.setBackgroundResource(ResUtil.getDrawableId(activity,
                            "obvifen_weixin_icon"));
                    break;
            }
            tv.setText(chargeListsResult.getPaymentName());
            return convertView;
        }
    }

}
