/*
 * Shows a dialog with a grid of preset amount strings. Tapping a cell records its index, closes
 * the dialog and copies the chosen string into the view passed in. The outer dialog and its inner
 * adapter share the Context the dialog was built with.
 */
package cn.obvifen.sdk.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;

import java.util.List;

public class AmountDialogHelper extends Dialog {
	/**
	 * Index of the last tapped cell; stays 0 until the user taps one.
	 */
	private int position;
	/**
	 * Inner, not static, so it can use the outer dialog's context field to inflate cells.
	 */
	class MoneyAdapter extends BaseAdapter{
		private List<String> payNOList;
		public MoneyAdapter(List<String> payNOList) {
			this.payNOList = payNOList;
		}

		@Override
		public int getCount() {
			return payNOList.size();
		}

		@Override
		public Object getItem(int position) {
			return payNOList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused as is; a new one is inflated only when the grid has none
			// to hand back.
			LinearLayout ll = (LinearLayout) convertView;
			if (ll == null) {
				ll = (LinearLayout)LayoutInflater.from(context).inflate(ResUtil.getLayoutId(context, "obvifen_pay_amount_adaper"), null);
			}
			
			TextView tv = (TextView)ll.findViewById(ResUtil.getId(context, "obvifen_pay_amount_tv"));
			tv.setText(""+payNOList.get(position));
			return ll;
		}

	}

	private Context context;
	/**
	 * Builds a bare dialog with no layout or grid; only the three-argument constructor sets up
	 * content.
	 */
	public AmountDialogHelper(Context context) {
		super(context);
		this.context = context;
	}
	public AmountDialogHelper(Context context,final List<String> money,final View edit) {
		super(context);
		this.context = context;
        // The title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(ResUtil.getLayoutId(context, "obvifen_pay_amount_dialog"));
        this.setCanceledOnTouchOutside(true);

		GridView  gridView = (GridView) findViewById(ResUtil.getId(context, "obvifen_pay_amount_select"));
		int payNoSize = money.size();
        // Column count is the number of amounts, capped at 3: two amounts give two columns, five
        // give three columns over two rows.
        if (payNoSize < 3 ){
        	gridView.setNumColumns(payNoSize);
        } else {
        	gridView.setNumColumns(3);
        }
		
		gridView.setAdapter(new MoneyAdapter(money));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index is saved before dismiss so getPosition() reports it afterwards; the
				// edit argument must be a TextView or the cast below fails.
				AmountDialogHelper.this.position = position;
				AmountDialogHelper.this.dismiss();
				((TextView)edit).setText(parent.getAdapter().getItem(position).toString());
			}
		});
	}

	public int getPosition() {
		return position;
	}
}
