/*
 * Builds and at once shows an update prompt over the given Activity; the update button opens
 * downloadUrl through an ACTION_VIEW intent, while cancel finishes the Activity and ends the
 * process.
 */
package com.zallato.center.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class UpdateDialog {

    private Activity context;
    private String downloadUrl;

    public UpdateDialog(final Activity context, final String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("发现新版本，需要更新");
        // Not cancelable, so a back press or outside touch cannot dismiss it; only the two buttons
        // close it.
        builder.setCancelable(false);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishing the Activity and then calling System.exit means declining the update
                // ends the app.
                context.finish();
                System.exit(0);

            }
        });

        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The prompt is dismissed first and the Activity keeps running while the link
                // opens.
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }
}
