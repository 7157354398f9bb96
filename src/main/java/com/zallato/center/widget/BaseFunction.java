package com.zallato.center.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**公共方法集合*/
public class BaseFunction {

    public BaseFunction baseFunction;
    private ProgressDialog progressDialog = null;


    /**
     * The ctx argument is not used. The field is kept after dismissal, so a later show for the
     * same top-level activity reuses that dialog.
     */
    public void hideProgressDialog(Activity ctx) {
        try {		// try to dismiss previous instance of the progress dialog
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(Activity owner, String message) {
    	// A null owner shows nothing.
    	if(owner == null) return;
    	try {
            Activity local = owner;
            // walk up to the top-level activity that hosts the dialog
            while (local.getParent() != null) {
                local = local.getParent();
            }
            // the dialog is created once for each hosting activity and reused afterwards
            if (progressDialog == null || progressDialog.getOwnerActivity() != local) {
                progressDialog = new ProgressDialog(local);
                progressDialog.setOwnerActivity(local);
            }
            progressDialog.setIndeterminate(true);
            // The user can cancel the dialog, but the listener below does nothing, so callers are
            // not told.
            progressDialog.setCancelable(true);
            progressDialog.setMessage(message);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // nothing to do on cancel
                }
            });
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
