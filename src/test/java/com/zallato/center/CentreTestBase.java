/*
 * Base for centre tests: a Robolectric Activity, a LoginListener that records outcomes in events
 * and keeps the last user, and helpers that find, type into and click views by resource name.
 * setUpCentre resets SDK statics and binds FloatViewService before each test, and tearDownCentre
 * destroys the SDK. waitFor carries the asynchrony of every subclass: it idles the main looper and
 * polls a condition for up to 15 seconds, so network threads run for real while main-thread
 * callbacks are still delivered.
 */
package com.zallato.center;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import com.zallato.center.bean.ZallaToUserBean;
import com.zallato.center.dialog.RegisterDialog;
import com.zallato.center.listener.LoginListener;
import com.zallato.center.service.FloatViewService;
import com.zallato.center.utils.AppCacheUtils;
import com.zallato.center.utils.ZallaToSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A plain Activity calls ZallaToSDK as TencentZallaToCenter does; answers come from the stand-in server. */
public abstract class CentreTestBase {
    protected Activity activity;
    /**
     * Records each outcome as "success:<name>", "failure" or "cancel", in the order the listener
     * is called.
     */
    protected final List<String> events = new ArrayList<String>();
    /**
     * Set only by onSuccess, so after a failure it still holds the previous successful user.
     */
    protected ZallaToUserBean user;
    protected final LoginListener listener = new LoginListener() {
        @Override
        public void onSuccess(ZallaToUserBean u) {
            user = u;
            events.add("success:" + u.getUserName());
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    };

    @Before
    public void setUpCentre() throws Exception {
        // Started before the SDK is touched, so its endpoints answer every request the SDK makes.
        stubserver.StubServer.start();
        // the SDK's caches hold the context of the app they were first made with; each test has a new app
        ReflectionHelpers.setStaticField(AppCacheUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(ZallaToSharedPreferences.class, "instance", null);
        // Reset to 0 so init's wait for 1 sees this test's answer and not a value left by an
        // earlier test.
        ZallaToSDK.mobileLogoShow = 0;
        ReflectionHelpers.setStaticField(ZallaToSDK.class, "lastLoginUsername", null);
        Consts.IS_REMEMBER_PASSWORD = true;
        ZallaToSDK.destroy();
        ZallaToSDK.setLogoutListener(null);
        // Robolectric binds services only to a binder it is given
        FloatViewService service = Robolectric.buildService(FloatViewService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatViewService.class), service.onBind(null));
        // setup() takes the Activity through create, start and resume, giving dialogs a window to
        // attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownCentre() {
        ZallaToSDK.destroy();
    }

    /**
     * Returns only once mobileLogoShow is 1, which these tests treat as the sign that
     * initialisation has been answered.
     */
    protected void init(int gameId, boolean splash) {
        ZallaToSDK.initialize(activity, gameId, "ch1", "key1", splash);
        waitFor(() -> ZallaToSDK.mobileLogoShow == 1);
    }

    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, so a condition that never holds fails the test with
        // "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check delivers main-thread posts made by background work.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The 20 ms sleep lets background threads make progress between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected int id(String name) {
        return ResUtil.getId(activity, name);
    }

    /** The latest dialog of this type still showing, or null. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        // Shown dialogs are scanned newest first, so the most recent match wins, and isShowing
        // skips dismissed ones.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    protected void type(Dialog d, String field, String text) {
        ((TextView) d.findViewById(id(field))).setText(text);
    }

    protected void click(Dialog d, String button) {
        d.findViewById(id(button)).performClick();
    }

    /** Clicks the view showing this text. */
    protected static boolean clickText(View view, String text) {
        // Depth-first: the first TextView in child order whose text equals the given text is
        // clicked and its performClick result returned; returns false if none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static String unique(String prefix) {
        // nanoTime modulo 10^8 keeps at most eight digits, so prefix "u" gives names such as
        // "u12345678".
        return prefix + Long.toString(System.nanoTime() % 100000000L);
    }

    /** Registers (and so logs in) a new account through the register dialog. */
    protected String register() {
        String name = unique("u");
        RegisterDialog d = new RegisterDialog(activity, listener);
        d.show();
        type(d, "et_register", name);
        type(d, "et_register_capcha", "pass123");
        type(d, "et_register_capcha_confirm", "pass123");
        click(d, "btn_register");
        // Waits for both the success event of this name and mFloatViewService, so the float ball
        // helpers work right after the call.
        waitFor(() -> events.contains("success:" + name) && ZallaToSDK.mFloatViewService != null);
        return name;
    }

    protected static Intent nextStarted() {
        // Idling first lets queued startActivity calls land; each call consumes one Intent and
        // returns null when none is queued.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The float ball's logo, if the ball is on screen. */
    protected View floatBall() {
        shadowOf(Looper.getMainLooper()).idle();
        // Reads WindowManagerGlobal's private mViews to reach every window root, including the
        // float ball's own window.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            View logo = root.findViewById(id("pj_float_view_icon_imageView"));
            if (logo != null) {
                return logo;
            }
        }
        return null;
    }
}
