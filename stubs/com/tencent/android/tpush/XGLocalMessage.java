/* Stand-in for Tencent XG push's com.tencent.android.tpush.XGLocalMessage (a scheduled local notification). */
package com.tencent.android.tpush;

public class XGLocalMessage {
    public int type;
    public String title, content, date, hour, min;

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** yyyyMMdd */
    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setMin(String min) {
        this.min = min;
    }
}
