/*
 * Stand-in for JiGuang JShare's cn.jiguang.share.android.api.JShareInterface. There are no WeChat/QQ/Weibo apps or
 * servers here: a platform's client counts as valid when its app is installed on the device; sharing needs the
 * params and the client; authorizing gives a fresh token and openid, kept until removed; user info needs an
 * authorization. Listeners hear back at once, on the caller's thread (action 9 share, 1 authorize, 7 remove, 8 user info).
 */
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.UserInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JShareInterface {
    private static final List<String> PLATFORMS = Arrays.asList("Wechat", "WechatMoments", "WechatFavorite", "QQ",
            "QZone", "SinaWeibo", "SinaWeiboMessage");
    private static final Map<String, AccessTokenInfo> authorized = new HashMap<String, AccessTokenInfo>();
    private static Context context;
    private static boolean debug;

    public static void setDebugMode(boolean value) {
        debug = value;
    }

    /**
     * The config argument is ignored here and only the application context is kept, unlike JShare,
     * which takes its platform keys from that config.
     */
    public static void init(Context ctx, Object config) {
        context = ctx.getApplicationContext();
    }

    public static List<String> getPlatformList() {
        return PLATFORMS;
    }

    private static String clientPackage(String name) {
        return name.startsWith("Wechat") ? "com.tencent.mm" : name.startsWith("Q") ? "com.tencent.mobileqq" : "com.sina.weibo";
    }

    public static boolean isClientValid(String name) {
        try {
            context.getPackageManager().getPackageInfo(clientPackage(name), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportAuthorize(String name) {
        return name.equals("Wechat") || name.equals("QQ") || name.equals("SinaWeibo");
    }

    public static boolean isAuthorize(String name) {
        return authorized.containsKey(name);
    }

    public static void share(String name, ShareParams params, PlatActionListener listener) {
        if (debug) {
            Log.d("JShare", "share " + name);
        }
        if (params == null) {
            listener.onError(new Platform(name), 9, 40001, new IllegalArgumentException("share params is null"));
        } else if (!isClientValid(name)) {
            listener.onError(new Platform(name), 9, 40009, new IllegalStateException(name + " client is not installed"));
        } else {
            listener.onComplete(new Platform(name), 9, new HashMap<String, Object>());
        }
    }

    public static void authorize(String name, AuthListener listener) {
        if (!isSupportAuthorize(name) || !isClientValid(name)) {
            listener.onError(new Platform(name), 1, 40009, new IllegalStateException(name + " can't authorize"));
            return;
        }
        // Token, refresh token and openid are random UUIDs made on the spot, with a fixed 7200
        // expiry, unlike JShare, which gets them from the platform's authorization.
        AccessTokenInfo info = new AccessTokenInfo(UUID.randomUUID().toString(), 7200, UUID.randomUUID().toString(),
                UUID.randomUUID().toString().replace("-", ""));
        authorized.put(name, info);
        listener.onComplete(new Platform(name), 1, info);
    }

    public static void removeAuthorize(String name, AuthListener listener) {
        authorized.remove(name);
        listener.onComplete(new Platform(name), 7, null);
    }

    public static void getUserInfo(String name, AuthListener listener) {
        AccessTokenInfo token = authorized.get(name);
        if (token == null) {
            listener.onError(new Platform(name), 8, 40011, new IllegalStateException(name + " is not authorized"));
            return;
        }
        String openid = token.getOpenid();
        listener.onComplete(new Platform(name), 8, new UserInfo(openid, "user_" + openid.substring(0, 6), "", 0));
    }
}
