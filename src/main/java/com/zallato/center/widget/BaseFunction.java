package com.zallato.center.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**公共方法集合*/
public class BaseFunction {

    public BaseFunction baseFunction;
    private ProgressDialog loadingActivity = null;


    public void hideProgressDialog(Activity ctx) {
        try {		// try to dismiss previous instance of the progress dialog
            if (loadingActivity != null) {
                loadingActivity.cancel();
                loadingActivity.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(Activity owner, String message) {
    	if(owner == null) return;
    	try {
            Activity local = owner;
            // walk up to the top-level activity that hosts the dialog
            while (local.getParent() != null) {
                local = local.getParent();
            }
            // the dialog is created once for each hosting activity and reused afterwards
            if (loadingActivity == null || loadingActivity.getOwnerActivity() != local) {
                loadingActivity = new ProgressDialog(local);
                loadingActivity.setOwnerActivity(local);
            }
            loadingActivity.setIndeterminate(true);
            loadingActivity.setCancelable(true);
            loadingActivity.setMessage(message);
            loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // nothing to do on cancel
                }
            });
            loadingActivity.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
