package com.fenrelia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.LoginActivity;
import cn.obvifen.sdk.login.utils.HttpReq;

import com.tencent.tmgp.zallato.fsysl.AppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Plays the game's JS side: starts the launcher, opens the callback channel, calls jsCall, reads what JS received. */
public final class JsSide {
    public static ActivityController<AppActivity> controller;

    private JsSide() {
    }

    /** Starts the launcher Activity as the app starts, then opens the callback channel (command 5). */
    public static AppActivity start() {
        try {
            // the SDKs' AsyncTasks still running from an earlier start finish first (one serial executor)
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute().get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // the aggregators are per-process singletons: each test starts the game as a new process would
        for (Object sdk : new Object[] {com.evvavio.sdk.YHSDK.getInstance(), com.zallato.sdk.YHSDK.getInstance()}) {
            ((List<?>) ReflectionHelpers.getField(sdk, "activityCallbacks")).clear();
            ((List<?>) ReflectionHelpers.getField(sdk, "sdkListeners")).clear();
        }
        com.evvavio.sdk.ZallaToOverSDK.instance = null;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        call("5", "jsCallback");
        return controller.get();
    }

    /** Configures the common SDK's channel adapter (manifest meta-data QD_COMM_SDK) for the next start. */
    public static void useChannel(String adapter) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("QD_COMM_SDK", adapter);
    }

    /** JS asks for login (22); the own-account login screen logs a new registered account in; answers what 143 carried. */
    public static String ownAccountLogin(AppActivity app, String name) throws InterruptedException {
        HttpReq.doRequest(ObvifenBaseInfo.getInstance().buildParams(app, name, "secret1", "register"));
        call("22");
        Intent intent = shadowOf(app).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(ResUtil.getId(login, "obvifen_login_username_et"))).setText(name);
        ((EditText) login.findViewById(ResUtil.getId(login, "obvifen_login_password_et"))).setText("secret1");
        login.findViewById(ResUtil.getId(login, "obvifen_login_submit_bt")).performClick();
        return await(143);
    }

    public static String call(String... fields) {
        return KYPlatform.jsCall(String.join("#@$", fields));
    }

    /** The values JS received for the code so far, as JS's unescape() gives them. */
    public static List<String> received(int code) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> vals = new ArrayList<String>();
        for (String js : new ArrayList<String>(Cocos2dxJavascriptJavaBridge.evaluated)) {
            try {
                JSONObject o = new JSONObject(js.substring("jsCallback(\"".length(), js.length() - 2).replace("\\\"", "\""));
                if (o.getString("code").equals(String.valueOf(code))) {
                    vals.add(unescape(o.getString("vals")));
                }
            } catch (Exception e) {
                throw new AssertionError(js, e);
            }
        }
        return vals;
    }

    /** The last value JS received for the code, waiting up to 10 s for background work. */
    public static String await(int code) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            List<String> vals = received(code);
            if (!vals.isEmpty()) {
                return vals.get(vals.size() - 1);
            }
        }
        throw new AssertionError("JS received no " + code);
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && s.charAt(i + 1) == 'u') {
                sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else if (c == '%') {
                sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
