/*
 * Dialog cancel listener; cancelling runs no code in this handler.
 */
package com.zallato.sdk.ui;

import android.content.DialogInterface;

final class BaseFunctionCancelListener implements DialogInterface.OnCancelListener {
	BaseFunctionCancelListener(BaseFunction function) {
	}

	public final void onCancel(DialogInterface dialog) {
	
	}
}
