/*
 * Binds a list of gift beans to list rows, showing each gift's image, name, end date and a status
 * button. Row views are reused, and their child views are cached in a holder kept in the view tag.
 * The isGet flag picks between claimed-gift mode and unclaimed-gift mode. Taps on the status
 * button go to a listener registered with setOnStatusClickedListener. notifyItemChanged and
 * notifyPosCount edit beans in the list the adapter was given, then redraw every row.
 */
package com.zallato.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallato.center.bean.ZallaToGiftBean;
import com.zallato.center.utils.ImageLoaderFactory;
import cn.obvifen.sdk.common.utils.ResUtil;

import java.util.List;

/**
 * 礼包列表Adapter
 */
public class GiftListAdapter extends BaseAdapter {

    private Context mContext;
    List<ZallaToGiftBean> zallaToGiftBeanList;
    private ImageLoader mImageLoader;

    /**
     * When true, names are shown without the remaining count, and the status always reads the view
     * label on the selected background.
     */
    private boolean isGet;//true  领取的礼包


    public GiftListAdapter(Context context, List<ZallaToGiftBean> list, boolean isGet){
        this.mContext = context;
        this.isGet = isGet;
        mImageLoader = ImageLoaderFactory.getImageLoader(this.mContext);
        zallaToGiftBeanList = list;
    }

    @Override
    public int getCount() {
        return zallaToGiftBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return zallaToGiftBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        final GiftHolder holder;

        // Inflate and look up child views only when no recycled view is offered; the tag keeps the
        // holder so reused rows skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutId(mContext, "pj_widget_gift_item"),
                    null);
            holder = new GiftHolder();
            holder.image = (ImageView) view.findViewById(ResUtil.getId(mContext, "pg_gift_image"));
            holder.name = (TextView) view.findViewById(ResUtil.getId(mContext, "pg_gift_name"));
            holder.content = (TextView) view.findViewById(ResUtil.getId(mContext, "pg_gift_time"));
            holder.status = (TextView) view.findViewById(ResUtil.getId(mContext, "pg_gift_status"));
            view.setTag(holder);
        } else {
            holder = (GiftHolder) view.getTag();
        }

        ZallaToGiftBean zallaToGiftBean = zallaToGiftBeanList.get(i);
        mImageLoader.displayImage(zallaToGiftBean.getGiftImg(),holder.image);
        if(isGet){//已领取的
            holder.name.setText(zallaToGiftBean.getGiftName());
        }else{//未领取的
            // In unclaimed mode the remaining count comes first, e.g. "剩余量：5  " followed by the
            // name.
            holder.name.setText("剩余量：" + zallaToGiftBean.getSurOpenTotal() + "  " + zallaToGiftBean.getGiftName());
        }
        holder.content.setText("截止日：" + zallaToGiftBean.getEndTime());

        String text = "";
        if (isGet){//已领取的
            text ="查看";
            holder.status.setBackgroundResource(ResUtil.getDrawableId(mContext, "pj_gift_selected_bg"));
        }else{//未领取的
            // Only code "1" (claimable) gets the selected background; every other code gets the
            // alternate one.
            if (zallaToGiftBean.getIsLost().equals("1")){
                holder.status.setBackgroundResource(ResUtil.getDrawableId(mContext, "pj_gift_selected_bg"));
            }else{
                holder.status.setBackgroundResource(ResUtil.getDrawableId(mContext, "pj_gift_ma_bg"));
            }
            // Maps codes 0 to 3 to out of stock, claimable, expired and claimed; any other code
            // leaves the label empty.
            if(zallaToGiftBean.getIsLost().equals("0")){
                text = "无库存";
            }else if(zallaToGiftBean.getIsLost().equals("1")){
                text = "可领取";
            }else if(zallaToGiftBean.getIsLost().equals("2")){
                text = "已过期";
            }else if(zallaToGiftBean.getIsLost().equals("3")){
                text = "已领取";
            }
        }
        holder.status.setText(text);

        // A fresh click handler is set on each bind, so a recycled row reports its current
        // position, and the bean is read from the list at click time.
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null){
                    listener.onStatusClicked(zallaToGiftBeanList.get(i),i);
                }
            }
        });

        return view;
    }


    OnStatusClickedListener listener;
    public void setOnStatusClickedListener(OnStatusClickedListener l){
        this.listener = l;
    }

    /**
     *
     * @param position 要改变状态的item位置
     * @param isLost 目前的item状态
     */
    public void notifyItemChanged(int position,String isLost){
        // The position must index an existing bean; only that bean's status code changes before
        // all rows refresh.
        zallaToGiftBeanList.get(position).setIsLost(isLost);
        notifyDataSetChanged();
    }
    /**
     * Type -1 lowers the stored remaining count by one, e.g. "5" becomes "4"; the count must parse
     * as an int. Any other type sets it to "0".
     */
    public void notifyPosCount(int pos,int type){
        if (type == -1){
            int count = Integer.parseInt(zallaToGiftBeanList.get(pos).getSurOpenTotal());
            int dest = count -1;
            zallaToGiftBeanList.get(pos).setSurOpenTotal(dest + "");
            notifyDataSetChanged();
        }else{
            zallaToGiftBeanList.get(pos).setSurOpenTotal("0");
            notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's child views so rebinding avoids repeated lookups.
     */
    class GiftHolder {

        ImageView image;
        TextView name;
        TextView content;
        TextView status;
    }

    /**
     * Gets the bean under the tapped status button and its position in the list.
     */
    public interface OnStatusClickedListener {
        void onStatusClicked(ZallaToGiftBean giftBean,int position);
    }

}
