/*
 * Builds a confirm/cancel exit prompt entirely in code and shows it at once inside an internal
 * AlertDialog. The constructor sizes the dialog body from the screen, then shows the AlertDialog,
 * then installs a hand-built layout as its window content. That layout holds a title, a divider, a
 * message and a row of two buttons. Text, colours and click listeners can be changed afterwards
 * through the returned view fields, and dismiss closes the AlertDialog.
 */
package com.zallato.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameExitDialog extends android.app.Dialog {

    private Activity ownerActivity;
    /**
     * This is the dialog that is actually displayed; dismiss is routed to it, not to this Dialog.
     */
    private AlertDialog alertDialog;
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Pixel size of the dialog body, computed once in the constructor from the screen size at that
     * moment.
     */
    private int dialogWidth;
    private int dialogHeight;

    public GameExitDialog(Activity activity) {
        super(activity);
        this.ownerActivity = activity;
        // For a 1920x1080 landscape screen this gives 960x540; for a 1080x1920 portrait screen it
        // gives 864x768. Adding 0.5 before the int cast rounds to the nearest pixel.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = (int) (getScreenWidth_px(ownerActivity) * 0.5 + 0.5);
            dialogHeight = (int) (getScreenHeight_px(ownerActivity) * 0.5 + 0.5);
        } else {
            dialogWidth = (int) (getScreenWidth_px(ownerActivity) * 0.8 + 0.5);
            dialogHeight = (int) (getScreenHeight_px(ownerActivity) * 0.4 + 0.5);
        }

        // The size fields must be set before this point because createContentViews reads them.
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        alertDialog.getWindow().setContentView(createContentViews(ownerActivity));
    }


    /**
     * Reads the default display's current pixel height. The constructor calls it once, so a later
     * rotation does not resize the dialog.
     */
    public int getScreenHeight_px(Activity activity) {
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }

    public int getScreenWidth_px(Activity activity) {
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * This only adds a click listener. The touch listener set in createContentViews stays in place
     * and runs first, and if it returns true the click listener is not called.
     */
    public void setNegativeOnClickListener(View.OnClickListener listener) {
        if (alertDialog != null && cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setPositiveOnClickListener(View.OnClickListener listener) {
        if (alertDialog != null && confirmButton != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    /**
     * Usable right after construction because the constructor already created the views; it
     * returns this dialog for chaining.
     */
    public Dialog setTextColor(int titleColor, int msgColor) {
        titleView.setTextColor(titleColor);
        messageView.setTextColor(msgColor);
        return this;
    }

    public Dialog setText(String title, String msg) {
        titleView.setText(title);
        messageView.setText(msg);
        return this;
    }

    /**
     * Closes only the displayed AlertDialog; super.dismiss is not called.
     */
    @Override
    public void dismiss() {
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

    /**
     * The root and wrapper are transparent and fill the window, and they hold a body of
     * dialogWidth by dialogHeight centred on both axes. This method also assigns the four view
     * fields, so calling it again would point them at the new views.
     */
    public View createContentViews(Activity activity) {
        RelativeLayout rootLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
        rootLayout.setLayoutParams(rootParams);

        RelativeLayout wrapperLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wrapperLayout.setBackgroundColor(Color.parseColor("#00000000"));
        wrapperLayout.setLayoutParams(wrapperParams);


        //对话框主体布局
        RelativeLayout bodyLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        bodyParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bodyParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bodyLayout.setBackgroundColor(Color.parseColor("#FFFAFA"));
        bodyLayout.setLayoutParams(bodyParams);

        //标题文本param
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.topMargin = 20;
        titleTextParams.leftMargin = 20;


        titleView = new TextView(activity);
        // The fixed ids let siblings anchor to each other in the RelativeLayout; the divider's
        // BELOW rule refers to 489.
        titleView.setId(489);
        titleView.setText("退出游戏");
        titleView.setTextSize(21);
        titleView.setTextColor(Color.GRAY);
        titleView.setLayoutParams(titleTextParams);

        // The divider is 1 px high and sits 20 px below the title.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        lineParams.topMargin = 20;
        lineParams.addRule(RelativeLayout.BELOW, 489);
        View lineView = new View(activity);
        lineView.setId(189);
        lineView.setBackgroundColor(Color.GRAY);
        lineView.setLayoutParams(lineParams);


        //消息文本param
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = 35;
        messageParams.bottomMargin = 30;
        // The message is centred in the whole body rather than placed below the divider.
        messageParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        messageView = new TextView(activity);
        messageView.setId(589);
        messageView.setText("亲爱的主人，您确定要退出嘛~");
        messageView.setTextSize(18);
        messageView.setTextColor(Color.GRAY);
        messageView.setLayoutParams(messageParams);


        LinearLayout buttonLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = 10;
        // The button row is pinned to the bottom of the body, independent of the message position.
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Both buttons share this params object with equal width and weight 1, so the row divides
        // evenly between them.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1;
        // Like every margin here, these are raw pixels, so the spacing does not scale with screen
        // density.
        buttonParams.setMargins(20, 0, 20, 30);


        confirmButton = new Button(activity);
        confirmButton.setId(920722);
        confirmButton.setText("确认");
        confirmButton.setTextSize(18);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setBackgroundColor(Color.parseColor("#6BABF7"));
        // The confirm action is wired through a touch listener that receives this dialog, not
        // through a click listener.
        confirmButton.setOnTouchListener(new ExitButtonTouchListener(this));
        confirmButton.setLayoutParams(buttonParams);

        cancelButton = new Button(activity);
        cancelButton.setId(920723);
        cancelButton.setText("取消");
        cancelButton.setTextSize(18);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setBackgroundColor(Color.parseColor("#CCCCCC"));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnTouchListener(new ExitCancelTouchListener(this));

        cancelButton.setLayoutParams(buttonParams);

        // Confirm is added first, so it sits at the start of the row and cancel at the end.
        buttonLayout.addView(confirmButton);
        buttonLayout.addView(cancelButton);
        bodyLayout.addView(titleView);
        bodyLayout.addView(lineView);
        bodyLayout.addView(messageView);
        bodyLayout.addView(buttonLayout);
        wrapperLayout.addView(bodyLayout);
        rootLayout.addView(wrapperLayout);

        return rootLayout;
    }
}
