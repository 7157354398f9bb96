package com.zallato.center.task;

import com.zallato.center.dialog.MaterialDialog;
import com.zallato.center.listener.OnBtnClickListener;

class LoginTask$7 implements OnBtnClickListener {
    final LoginTask task;
    final MaterialDialog dialog;

    LoginTask$7(LoginTask task, MaterialDialog dialog) {
        super();
        this.task = task;
        this.dialog = dialog;
    }

    public void onBtnClick() {
        this.dialog.dismiss();
        new LoginTask$7$1(this).start();
    }
}
