/*
 * Dialog click listener; a click on any button runs no code in this handler.
 */
package com.zallato.sdk.ui;

import android.content.DialogInterface;

final class BaseFunctionClickListener implements DialogInterface.OnClickListener {
	BaseFunctionClickListener(BaseFunction function) {
	}

	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
