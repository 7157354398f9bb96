/*
 * Mirrors an input's focus state onto its icon's selected state, so a selector drawable can show
 * which field has focus.
 */
package cn.obvifen.sdk.login.view;

import android.view.View;
import android.widget.ImageView;

/**
 * 输入框获得焦点时高亮其图标
 */
class EtOnFocusChangeListener implements View.OnFocusChangeListener {

	private final ImageView icon;

	EtOnFocusChangeListener(ImageView icon) {
		this.icon = icon;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		icon.setSelected(hasFocus);
	}
}
