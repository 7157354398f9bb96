package com.zallato.center.task;

import com.zallato.center.http.HttpListener;

import org.json.JSONObject;

class UploadPlayInfoTask$4 extends HttpListener {
    final UploadPlayInfoTask task;

    UploadPlayInfoTask$4(UploadPlayInfoTask task) {
        super();
        this.task = task;
    }

    public void onSuccess(JSONObject obj, String msg) {
        super.onSuccess(obj, msg);
        if (this.task.mListener != null) {
            this.task.mListener.onSuccess(msg);
        }
    }

    public void onFailure(String code, String msg) {
        super.onFailure(code, msg);
        if(this.task.mListener != null) {
            this.task.mListener.onFailure(msg);
        }
    }
    public void onExcetion(String msg) {
        super.onExcetion(msg);
        if(this.task.mListener != null) {
            this.task.mListener.onFailure(msg);
        }
    }
}
