/*
 * Builds a confirm dialog entirely in code: a title taken from Consts.title, a content line and
 * two buttons aligned to the end. Fluent setters set the texts and optional show and dismiss
 * animations, and setOnBtnClickL wires the buttons. The buttons do not close the dialog on their
 * own. A dismiss animation delays the real dismissal until the animation ends.
 */
package com.zallato.center.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallato.center.Consts;
import com.zallato.center.animator.BaseAnimatorSet;
import com.zallato.center.listener.OnBtnClickListener;

/**
 * 标题（Consts.title）、内容和左右两个按钮的提示框
 */
public class MaterialDialog extends BaseDialog {
    private LinearLayout mRoot;
    private TextView mContent;
    private Button mBtnLeft;
    private Button mBtnRight;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;

    public MaterialDialog(Context context) {
        super(context);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.WHITE);
        mRoot.setPadding(30, 30, 30, 30);
        TextView title = new TextView(context);
        // Read once at construction, so a later change to Consts.title does not update an existing
        // dialog.
        title.setText(Consts.title);
        title.setTextSize(18);
        mRoot.addView(title);
        mContent = new TextView(context);
        mRoot.addView(mContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        mBtnLeft = new Button(context);
        mBtnRight = new Button(context);
        buttons.addView(mBtnLeft);
        buttons.addView(mBtnRight);
        mRoot.addView(buttons);
        setContentView(mRoot);
    }

    public MaterialDialog content(String content) {
        mContent.setText(content);
        return this;
    }

    /**
     * Needs at least two texts: the first goes left and the second right, and any extra are
     * ignored; fewer throws ArrayIndexOutOfBoundsException.
     */
    public MaterialDialog btnText(String... texts) {
        mBtnLeft.setText(texts[0]);
        mBtnRight.setText(texts[1]);
        return this;
    }

    public MaterialDialog showAnim(BaseAnimatorSet anim) {
        mShowAnim = anim;
        return this;
    }

    public MaterialDialog dismissAnim(BaseAnimatorSet anim) {
        mDismissAnim = anim;
        return this;
    }

    /**
     * Uses the same indexing as btnText: listeners[0] for left and listeners[1] for right; the
     * array is read only on click, so a missing second listener fails at the first right-button
     * click.
     */
    public void setOnBtnClickL(final OnBtnClickListener... listeners) {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listeners[0].onBtnClick();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listeners[1].onBtnClick();
            }
        });
    }

    @Override
    public void show() {
        // The window must be shown before its root view can be animated.
        super.show();
        if (mShowAnim != null) {
            mShowAnim.playOn(mRoot);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null) {
            super.dismiss();
            return;
        }
        mDismissAnim.playOn(mRoot, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls BaseDialog's dismiss directly, skipping this override so the animation is
                // not started again.
                MaterialDialog.super.dismiss();
            }
        });
        // Cleared right away, so a second dismiss() during the animation, or any later one, closes
        // the dialog at once without animating.
        mDismissAnim = null;
    }
}
