/* Stand-in for Tencent YSDK's AppContext (the game's Activity and Context, set by YSDKApi.onCreate). */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;

public class AppContext {
    private static final AppContext instance = new AppContext();
    private Activity activity;
    private Context context;

    public static AppContext getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }
}
