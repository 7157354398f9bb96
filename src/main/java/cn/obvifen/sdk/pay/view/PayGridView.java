/*
 * GridView that measures itself at the full height of all its items instead of limiting that
 * height to its parent.
 */
package cn.obvifen.sdk.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PayGridView extends GridView  {
	public PayGridView(Context context) {
		super(context);
	}
	public PayGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，展开显示全部条目
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// The value is shifted right by two because the top two bits of a measure spec hold the
		// mode, so the size must fit in the remaining 30 bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
