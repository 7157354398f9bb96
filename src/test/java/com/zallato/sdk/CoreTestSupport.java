/*
 * Helpers for core-layer tests on Robolectric. freshApp clears SDK singletons by reflection and
 * reruns the outer YHSDK application hooks; startGame builds a game Activity and hands it to the
 * outer YHSDK. startGameOnRoute chains server start, reset and game start, then waits for the
 * inner listener's route result. await idles the main looper and polls for up to 15 seconds, and
 * GameListener records outer SDK callbacks as prefixed strings that has and got search.
 */
package com.zallato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.zallato.sdk.verify.UToken;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test plumbing for the core part: fresh SDK singletons per test, a game Activity, a recording game listener. */
public final class CoreTestSupport {

    /**
     * The private constructor leaves only the static helpers usable.
     */
    private CoreTestSupport() {
    }

    /**
     * Robolectric keeps static state between tests: drops the SDK singletons and runs the app's outer
     * Application hooks again, as QdCommonSDKApplication does at start.
     */
    public static Application freshApp() throws Exception {
        for (String name : new String[] {"com.evvavio.sdk.YHSDK", "com.evvavio.sdk.ZallaToOverSDK", "com.zallato.sdk.YHSDK",
                "com.zallato.sdk.PluginFactory", "com.zallato.sdk.ChooseLoginsShared", "com.zallato.sdk.plugin.EvvaVioUser",
                "com.zallato.sdk.plugin.EvvaVioPay", "com.zallato.sdk.utils.OrderAgainUtils",
                "com.zallato.center.utils.AppCacheUtils", "com.zallato.sdk.TencentYSDK", "com.zallato.sdk.TencentZallaToCenter",
                "com.zallato.sdk.TencentZallaToSDK$TencentZallaToSDKInstance"}) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                // A class name that does not load is skipped, and the rest of the list is still
                // reset.
                continue;
            }
            // Two kinds of field are reset: in a nested class, a static field whose type is the
            // enclosing class has the non-static reference fields of the instance it holds nulled;
            // in any class, a non-final static field of the class's own type is set to null.
            for (Field f : c.getDeclaredFields()) {
                // For a top-level class getDeclaringClass returns null, which no field type
                // equals, so this branch matches only nested holder classes.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c.getDeclaringClass()) {
                    f.setAccessible(true);
                    // The holder instance itself is kept and only its reference fields are
                    // cleared; primitive fields keep their values.
                    Object holder = f.get(null);
                    for (Field route : c.getDeclaringClass().getDeclaredFields()) {
                        if (!Modifier.isStatic(route.getModifiers()) && !route.getType().isPrimitive()) {
                            route.setAccessible(true);
                            route.set(holder, null);
                        }
                    }
                } else if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        com.tencent.ysdk.api.YSDKApi.logout();
        Application app = RuntimeEnvironment.getApplication();
        // attachBaseContext runs before onCreate, the order in which Android calls an
        // Application's hooks.
        com.evvavio.sdk.YHSDK.getInstance().onAppAttachBaseContext(app, app.getBaseContext());
        com.evvavio.sdk.YHSDK.getInstance().onAppCreate(app);
        return app;
    }

    /** A plain Activity standing for the game's, handed to the outer YHSDK as a game does. */
    public static Activity startGame(GameListener listener) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        com.evvavio.sdk.YHSDK.getInstance().setSDKListener(listener);
        // setSDKListener comes before init so the listener receives init's callbacks.
        com.evvavio.sdk.YHSDK.getInstance().init(game);
        com.evvavio.sdk.YHSDK.getInstance().onCreate();
        return game;
    }

    /** The SDK as a game starts it, with the stand-in server up; waits until the inner layer has chosen its route. */
    public static Activity startGameOnRoute(GameListener game, GameListener inner) throws Exception {
        stubserver.StubServer.start();
        freshApp();
        // The inner listener is set on the freshly reset com.zallato YHSDK before the game starts,
        // so the onResult with code 1 reaches it and ends the await.
        YHSDK.getInstance().setSDKListener(inner);
        Activity activity = startGame(game);
        await(inner.got("1:"));
        return activity;
    }

    /** A player's YSDK login: login() opens ChooseLoginTypeActivity, the player picks QQ or WeChat, then taps login again. */
    public static void loginYsdk(Activity game, GameListener listener, boolean qq) throws Exception {
        com.evvavio.sdk.YHSDK.getInstance().login();
        idle();
        // login is expected to start ChooseLoginTypeActivity, and that Intent is used to build the
        // activity.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ChooseLoginTypeActivity.class.getName(), intent.getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseLoginTypeActivity.class, intent).setup().get();
        // The button id is looked up by name at runtime from the app's resources.
        choose.findViewById(choose.getResources().getIdentifier(qq ? "btn_qq" : "btn_wx", "id", choose.getPackageName()))
                .performClick();
        idle();
        // Events are cleared before the second login so only that login's event ends the wait.
        listener.events.clear();
        com.evvavio.sdk.YHSDK.getInstance().login();
        await(listener.got("login:"));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (threads and AsyncTasks run for real). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            // assertTrue fails with "timed out" once the 15-second deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** The game's listener: records what the outer YHSDK tells the game. */
    public static class GameListener implements IYHActivitySDKListener {
        /**
         * A CopyOnWriteArrayList lets has iterate safely while callbacks add events from other
         * threads.
         */
        public final List<String> events = new CopyOnWriteArrayList<String>();

        public boolean has(String prefix) {
            for (String e : events) {
                if (e.startsWith(prefix)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Wraps has in a Callable for await, so the prefix is checked again at each poll.
         */
        public Callable<Boolean> got(final String prefix) {
            return new Callable<Boolean>() {
                public Boolean call() {
                    return has(prefix);
                }
            };
        }

        public void onInitResult(InitResult result) {
        }

        public void onKeyDowns(int keyCode, KeyEvent keyEvent) {
        }

        public void onAuthResult(UToken token) {
        }

        public void onLoginResult(String result) {
            // The result is kept after "login:", and CentreRouteDataEyeTest's userID strips those
            // six characters before parsing it.
            events.add("login:" + result);
        }

        public void onPayResult(YHPayResult result) {
        }

        public void onSureQuitResult() {
            events.add("sureQuit");
        }

        public void onCancelQuitResult() {
            events.add("cancelQuit");
        }

        public void onLogout() {
            events.add("logout");
        }

        public void onSwitchAccount() {
            events.add("switch");
        }

        public void onSwitchAccount(String result) {
        }

        public void onResult(int code, String result) {
            // Each result is stored as "code:result", so code 1 with result r becomes "1:r",
            // matched by prefix in startGameOnRoute.
            events.add(code + ":" + result);
        }
    }
}
