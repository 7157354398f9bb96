/*
 * Bridges a Cocos2d-x game to the JShare SDK. The game calls static methods with string arrays,
 * and results go back through KYPlatform.callback with "1" for success, "0" for error and "2" for
 * cancel. share stores its fields in static strings and picks a per-platform selector by platform
 * number. That selector picks a builder by content type, and each builder copies some of the
 * stored strings into a fresh ShareParams. SDK listeners post the toast text to one shared
 * Handler, which uses the stored activity as the Toast context, so setActivity must run before any
 * result arrives.
 */
package com.fenrelia.share;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.fenrelia.KYPlatform;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * All state is static, so the whole app shares one set of pending share fields and one activity
 * reference; each share call overwrites every field before it builds anything.
 */
public class JGShare {

    /**
     * Closed by handler after each result toast when it is showing; handler checks it for null
     * first.
     */
    private static ProgressDialog progressDialog;
    /**
     * Toast context for every result message; null until setActivity is called.
     */
    protected static Cocos2dxActivity _app;
    /**
     * Platform number from msg[1], parsed in share: 1 WeChat friend, 2 WeChat moments, 3 WeChat
     * favorites, 4 QQ, 5 QZone, 6 Weibo, 7 Weibo direct message.
     */
    private static String shareName = "";
    /**
     * Content-type number from msg[2]. It is separate from the SDK type set in each builder, so
     * content type 4 becomes SDK type 3 (webpage) and content type 6 becomes SDK type 4 (music).
     */
    private static String shareType = "";
    /**
     * These and the fields below hold msg[3] to msg[14] in declaration order. They start empty and
     * keep the last share's values until the next share overwrites them.
     */
    private static String shareTitle = "";
    private static String shareText = "";
    private static String shareUrl = "";
    private static String shareImagePath = "";
    private static String shareImageUrl = "";
    private static String shareMusicPath = "";
    private static String shareMusicUrl = "";
    private static String shareVideoPath = "";
    private static String shareVideoUrl = "";
    private static String shareFilePath = "";
    private static String shareFileUrl = "";
    private static String shareAppUrl = "";


    /**
     * Stores the activity used for toasts; call it before any share or auth request so that
     * results have a context to show on.
     */
    public static void setActivity(Cocos2dxActivity app) {
        _app = app;
    }

    /**
     * Debug-logs under the tag fenreliaShare with a ###Share: prefix; the listeners use it to
     * trace errors and auth results.
     */
    public static void print(String msg) {
        Log.d("fenreliaShare", "###Share:" + msg);
    }

    /**
     * Built with the no-argument constructor when the class loads, so it runs on the Looper of the
     * thread that first touches JGShare. The listeners reach the UI only by sending messages to
     * it.
     */
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a String. The what code is ignored, so share messages (what 0) and
            // auth messages (what 1) are shown the same way.
            String text = (String) msg.obj;
            Toast.makeText(_app, text, Toast.LENGTH_SHORT).show();
            // Dismissing here means any progress dialog shown for a request closes when its result
            // toast appears.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    };

    /**
     * Receives the outcome of every JShareInterface.share call made in share. It reports each
     * outcome twice: as a toast through handler and as a code on CALL_SHARE_AND.
     */
    private static PlatActionListener mShareListener = new PlatActionListener() {

        @Override
        public void onError(Platform platform, int action, int errorCode,
                            Throwable error) {
            print("error:" + errorCode + ",msg:" + error);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                // The toast text joins the error message (empty when error is null) and the code,
                // so a null error with code 5 gives "分享失败:---5".
                msg.obj = "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode;
                handler.sendMessage(msg);

                // The callback fires right after the toast is queued, without waiting for the
                // handler thread to show it.
                KYPlatform.callback(KYPlatform.CALL_SHARE_AND, "0");
            }
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> data) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);

                // "1" marks success, matching "0" for error and "2" for cancel on the same
                // callback id.
                KYPlatform.callback(KYPlatform.CALL_SHARE_AND, "1");
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);

                KYPlatform.callback(KYPlatform.CALL_SHARE_AND, "2");
            }
        }
    };


    // action 1: authorize, 7: remove authorize, 8: get user info
    static AuthListener mAuthListener = new AuthListener(){
        // Handles authorize, remove-authorize and get-user-info, all issued for WeChat by the
        // methods at the end of the class. Each action fires its own KYPlatform callback and
        // queues a toast.
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
            print("onComplete:"+ platform +",action:"+action+",data:"+data);
            // Stays null when the action is not 1, 7 or 8, or when data is not the expected
            // subclass; in those cases no callback fires.
            String msg = null;
            switch (action) {
                case 1:
                    // 获取到 token,expires
                    if (data instanceof AccessTokenInfo) {
                        // 获取到的 access token
                        String accessToken = ((AccessTokenInfo) data).getToken();
                        // 失效时间
                        long expiresIn = ((AccessTokenInfo) data).getExpiresIn();
                        // 刷新 token
                        String refreshToken =  ((AccessTokenInfo) data).getRefeshToken();
                        // 获取到的 openid
                        String openid = ((AccessTokenInfo) data).getOpenid();
                        // 原始的回调数据 json 字符串
                        String originData = data.getOriginData();
                        // The token, expiry, openid and origin data are only logged, not passed to
                        // the game; the callback carries just "1".
                        msg = "授权成功:" + data.toString();
                        print("openid:" + openid + ",token:" + accessToken + ",expiration:" + expiresIn + ",refresh_token:" +refreshToken);

                        print("originData:" + originData);
                        KYPlatform.callback(KYPlatform.CALL_AUTHORIZE_AND, "1");
                    }
                    break;
                case 8:
                    // Any data type other than UserInfo skips both the log and the callback, but
                    // the toast below is still queued with a null text.
                    if (data instanceof UserInfo) {
                        // 授权账号的 openId
                        String openID = ((UserInfo) data).getOpenid();
                        // 用户名字
                        String userName = ((UserInfo) data).getName();
                        // 用户头像
                        String userIcon = ((UserInfo) data).getImageUrl();
                        // 用户 Gender
                        int gender = ((UserInfo) data).getGender();
                        // 原始的用户数据json 字符串
                        String originData = data.getOriginData();
                        msg = "获取个人信息成功:" + data.toString();

                        print("openid:" + openID + ",name:" + userName + ",gender:" + gender+",imageUrl:"+userIcon);
                        print("originData:" + originData);
                        KYPlatform.callback(KYPlatform.CALL_GETUSERINFO_AND, "1");
                    }
                    break;
                case 7:
                    // Remove-authorize reports success without reading data.
                    msg = "删除授权成功";
                    KYPlatform.callback(KYPlatform.CALL_REMOVEAUTHORIZE_AND, "1");
                    break;
                default:
                    break;
            }
            if (handler != null) {
                // what is set to 1 here, but handleMessage ignores it; sendToTarget delivers to
                // handler just as sendMessage does in the share listener.
                Message msgObj = handler.obtainMessage(1);
                msgObj.obj = msg;
                msgObj.sendToTarget();
            }
        }
        // Uses the same action mapping as onComplete but sends "0"; an action outside 1, 7 and 8
        // fires no callback.
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            print("onError:" + platform + ",action:" + action + ",error:" + error);
            String msg = null;
            switch (action) {
                case 1:
                    msg = "授权失败";
                    KYPlatform.callback(KYPlatform.CALL_AUTHORIZE_AND, "0");
                    break;
                case 8:
                    msg = "获取个人信息失败";
                    KYPlatform.callback(KYPlatform.CALL_GETUSERINFO_AND, "0");
                    break;
                case 7:
                    msg = "删除授权失败";
                    KYPlatform.callback(KYPlatform.CALL_REMOVEAUTHORIZE_AND, "0");
                    break;
                default:
                    break;
            }
            if (handler != null) {
                Message msgObj = handler.obtainMessage(1);
                // For an action outside 1, 7 and 8, msg is still null and string concatenation
                // turns it into "null". With no error object and code 5, the text is "null---5".
                msgObj.obj = msg + (error != null ? error.getMessage() : "") + "---" + errorCode;
                msgObj.sendToTarget();
            }
        }
        // Only actions 1 and 8 report a cancel to the game; a cancelled remove-authorize (7) falls
        // to default and only queues a null text.
        @Override
        public void onCancel(Platform platform, int action) {
            print("onCancel:"+ platform +",action:" + action);
            String msg = null;
            switch (action) {
                case 1:
                    msg = "取消授权";
                    KYPlatform.callback(KYPlatform.CALL_AUTHORIZE_AND, "2");
                    break;
                case 8:
                    msg = "取消获取个人信息";
                    KYPlatform.callback(KYPlatform.CALL_GETUSERINFO_AND, "2");
                    break;
                default:
                    break;
            }
            if (handler != null) {
                Message msgObj = handler.obtainMessage(1);
                msgObj.obj = msg;
                msgObj.sendToTarget();
            }
        }
    };


    /**
     * Expects msg to hold at least 15 entries, or indexing throws. Index 0 is not read, 1 is the
     * platform number, 2 the content type, and 3 to 14 the content fields. The fields are stored
     * first because the builders read the static strings, not msg.
     */
    public static void share(String[] msg){

        shareName = msg[1];
        shareType = msg[2];
        shareTitle = msg[3];
        shareText = msg[4];
        shareUrl = msg[5];
        shareImagePath = msg[6];
        shareImageUrl = msg[7];
        shareMusicPath = msg[8];
        shareMusicUrl = msg[9];
        shareVideoPath = msg[10];
        shareVideoUrl = msg[11];
        shareFilePath = msg[12];
        shareFileUrl = msg[13];
        shareAppUrl = msg[14];


        // Integer.valueOf throws NumberFormatException for a non-numeric platform. Numbers outside
        // 1 to 7 match no case, so nothing is sent and the listener never runs.
        switch (Integer.valueOf(shareName)) {
            case 1: //分享到微信好友
                {
                    // The platform number is passed on so the selector can limit file and emoji
                    // shares to the friend session (1).
                    ShareParams wechatParamsObj = JSHAREPlatformWechatSession(1);
                    JShareInterface.share(Wechat.Name, wechatParamsObj, mShareListener);
                }
                break;
            case 2: //分享到微信朋友圈
                {
                    ShareParams wechatParamsObj = JSHAREPlatformWechatSession(2);
                    JShareInterface.share(WechatMoments.Name, wechatParamsObj, mShareListener);
                }
                break;
            case 3: //分享到微信收藏
                {
                    ShareParams wechatParamsObj = JSHAREPlatformWechatSession(3);
                    JShareInterface.share(WechatFavorite.Name, wechatParamsObj, mShareListener);
                }
                break;
            case 4://分享到QQ
                {
                    ShareParams paramsObj = JSHAREPlatformQQ();
                    JShareInterface.share(QQ.Name, paramsObj, mShareListener);
                }
                break;
            case 5: //分享到QQ空间
                {
                    ShareParams paramsObj = JSHAREPlatformQzone();
                    JShareInterface.share(QZone.Name, paramsObj, mShareListener);
                }
                break;
            case 6: //分享到新浪微博
                {
                    ShareParams paramsObj = JSHAREPlatformSinaWeibo();
                    JShareInterface.share(SinaWeibo.Name, paramsObj, mShareListener);
                }
                break;
            case 7: //分享到新浪微博私聊
                {
                    ShareParams paramsObj = JSHAREPlatformSinaWeiboContact();
                    JShareInterface.share(SinaWeiboMessage.Name, paramsObj, mShareListener);
                }
                break;
        }
    }
    /**
     * Maps the content type to a WeChat builder. Types 10, 13 and 14 build only when platform is
     * 1, so moments (2) and favorites (3) get null for them. Types 11, 12 and any unlisted number
     * also return null.
     */
    public static ShareParams JSHAREPlatformWechatSession(int platform) {
        ShareParams paramsObj = null;
        switch (Integer.valueOf(shareType)) {
            case 1: //文本分享
                paramsObj = WechatShareText();
                break;
            case 2: //图片本地
                paramsObj = WechatShareImagePath();
                break;
            case 3: //图片网络
                paramsObj = WechatShareImageUrl();
                break;
            case 4: //链接本地
                paramsObj = WechatShareWebpagePath();
                break;
            case 5:
                paramsObj = WechatShareWebpageUrl();
                break;
            case 6: //音乐本地
                paramsObj = WechatShareMusicImagePath();
                break;
            case 7: //音乐网络
                paramsObj = WechatShareMusicImageUrl();
                break;
            case 8: //视频本地
                paramsObj = WechatShareVideoImagePath();
                break;
            case 9://视频网络
                paramsObj = WechatShareVideoImageUrl();
                break;
            case 10: //文件分享
                if(platform == 1){
                    paramsObj = WechatShareFilePath();
                }
                break;
            case 13: //表情分享
                if(platform == 1){
                    paramsObj = WechatShareEmojiPath();
                }
                break;
            case 14: //表情分享
                if(platform == 1){
                    paramsObj = WechatShareEmojiUrl();
                }
                break;
        }
        return paramsObj;
    }
    /**
     * QQ covers content types 2 to 7 only; text (1), video (8) and every other number return null.
     */
    public static ShareParams JSHAREPlatformQQ(){
        ShareParams paramsObj = null;
        switch (Integer.valueOf(shareType)) {
            case 2:
                paramsObj = QQShareImagePath();
                break;
            case 3:
                paramsObj = QQShareImageUrl();
                break;
            case 4:
                paramsObj = QQShareUrlImagePath();
                break;
            case 5:
                paramsObj = QQShareUrlImageUrl();
                break;
            case 6:
                paramsObj = QQShareMusicImagePath();
                break;
            case 7:
                paramsObj = QQShareMusicImageUrl();
                break;
        }
        return paramsObj;
    }
    /**
     * QZone covers content types 1 to 8, where 8 shares the local video path from msg[10]; other
     * numbers return null.
     */
    public static ShareParams JSHAREPlatformQzone(){
        ShareParams paramsObj = null;
        switch (Integer.valueOf(shareType)) {
            case 1:
                paramsObj = QZoneText();
                break;
            case 2:
                paramsObj = QZoneShareImagePath();
                break;
            case 3:
                paramsObj = QZoneShareImageUrl();
                break;
            case 4:
                paramsObj = QZoneShareUrlImagePath();
                break;
            case 5:
                paramsObj = QZoneShareUrlImageUrl();
                break;
            case 6:
                paramsObj = QZoneShareMusicImagePath();
                break;
            case 7:
                paramsObj = QZoneShareMusicImageUrl();
                break;
            case 8:
                paramsObj = QZoneShareVideoPath();
                break;
        }
        return paramsObj;
    }
    /**
     * Weibo covers content types 1, 2 and 4; network image (3) and every other number return null.
     */
    public static ShareParams JSHAREPlatformSinaWeibo(){
        ShareParams paramsObj = null;
        switch (Integer.valueOf(shareType)) {
            case 1:
                paramsObj = SinaText();
                break;
            case 2:
                paramsObj = SinaImage();
                break;
            case 4:
                paramsObj = SinaUrl();
                break;
        }
        return paramsObj;
    }
    /**
     * Weibo direct messages accept only content type 4, built as a webpage share.
     */
    public static ShareParams JSHAREPlatformSinaWeiboContact(){
        ShareParams paramsObj = null;
        switch (Integer.valueOf(shareType)) {
            case 4:
                paramsObj = SinaMessUrl();
                break;
        }
        return paramsObj;
    }
    // share types: 1 text, 2 image, 3 webpage, 4 music, 5 video, 7 file, 8 emoji
    public static ShareParams WechatShareText(){
        // Each builder starts from a new ShareParams, so values from an earlier share never carry
        // over; the number passed to setShareType follows the code list above.
        ShareParams paramsObj = new ShareParams();
        paramsObj.setShareType(1);
        paramsObj.setText(shareText);
        return paramsObj;
    }
    public static ShareParams WechatShareImagePath(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setShareType(2);
        paramsObj.setImagePath(shareImagePath);
        return paramsObj;
    }
    public static ShareParams WechatShareImageUrl(){
        // Downloads the image on the calling thread before building, so share blocks until
        // getBitmap returns. The bitmap is passed as image data rather than as a URL.
        Bitmap bitmap = getBitmap(shareImageUrl);
        if (bitmap == null) {
            return null; // no image: the share fails (233 "0") instead of going out empty
        }
        ShareParams paramsObj = new ShareParams();
        paramsObj.setShareType(2);
        paramsObj.setImageData(bitmap);
        return paramsObj;
    }
    /**
     * A file share carries only the local path from msg[12].
     */
    public static ShareParams WechatShareFilePath(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setShareType(7);
        paramsObj.setFilePath(shareFilePath);
        return paramsObj;
    }
    /**
     * Emoji shares use SDK type 8 and take the same image-path field that image shares use.
     */
    public static ShareParams WechatShareEmojiPath(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setShareType(8);
        paramsObj.setImagePath(shareImagePath);
        return paramsObj;
    }
    public static ShareParams WechatShareEmojiUrl(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setShareType(8);
        paramsObj.setImageUrl(shareImageUrl);
        return paramsObj;
    }
    /**
     * Webpage share with a local thumbnail: the link comes from msg[5] and the thumbnail from the
     * local image path in msg[6].
     */
    public static ShareParams WechatShareWebpagePath(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setTitle(shareTitle);
        paramsObj.setText(shareText);
        paramsObj.setShareType(3);
        paramsObj.setUrl(shareUrl);
        paramsObj.setImagePath(shareImagePath);
        return paramsObj;
    }
    /**
     * Same as the local variant, but it hands the thumbnail URL from msg[7] to the SDK instead of
     * downloading it here, unlike WechatShareImageUrl.
     */
    public static ShareParams WechatShareWebpageUrl(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setTitle(shareTitle);
        paramsObj.setText(shareText);
        paramsObj.setShareType(3);
        paramsObj.setUrl(shareUrl);
        paramsObj.setImageUrl(shareImageUrl);
        return paramsObj;
    }
    /**
     * Music shares set both a page URL from msg[5] and a music URL from msg[9].
     */
    public static ShareParams WechatShareMusicImagePath(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setTitle(shareTitle);
        paramsObj.setText(shareText);
        paramsObj.setShareType(4);
        paramsObj.setUrl(shareUrl);
        paramsObj.setMusicUrl(shareMusicUrl);
        paramsObj.setImagePath(shareImagePath);
        return paramsObj;
    }
    public static ShareParams WechatShareMusicImageUrl(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setTitle(shareTitle);
        paramsObj.setText(shareText);
        paramsObj.setShareType(4);
        paramsObj.setUrl(shareUrl);
        paramsObj.setMusicUrl(shareMusicUrl);
        paramsObj.setImageUrl(shareImageUrl);
        return paramsObj;
    }
    /**
     * Video shares put the video URL from msg[11] in the URL slot; the page URL from msg[5] is not
     * set here.
     */
    public static ShareParams WechatShareVideoImagePath(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setTitle(shareTitle);
        paramsObj.setText(shareText);
        paramsObj.setShareType(5);
        paramsObj.setUrl(shareVideoUrl);
        paramsObj.setImagePath(shareImagePath);
        return paramsObj;
    }
    public static ShareParams WechatShareVideoImageUrl(){
        ShareParams paramsObj = new ShareParams();
        paramsObj.setTitle(shareTitle);
        paramsObj.setText(shareText);
        paramsObj.setShareType(5);
        paramsObj.setUrl(shareVideoUrl);
        paramsObj.setImageUrl(shareImageUrl);
        return paramsObj;
    }
    public static ShareParams QQShareImagePath(){
        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setImagePath(shareImagePath);
        return params;
    }
    /**
     * Unlike the WeChat network-image builder, this passes the image URL straight to the SDK
     * without downloading it.
     */
    public static ShareParams QQShareImageUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setImageUrl(shareImageUrl);
        return params;
    }
    public static ShareParams QQShareUrlImagePath(){
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setTitle(shareTitle);
        params.setText(shareText);
        params.setUrl(shareUrl);
        params.setImagePath(shareImagePath);
        return params;
    }
    public static ShareParams QQShareUrlImageUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setTitle(shareTitle);
        params.setText(shareText);
        params.setUrl(shareUrl);
        params.setImageUrl(shareImageUrl);
        return params;
    }
    /**
     * QQ music passes shareMusicPath (msg[8]) to setMusicUrl, while the WeChat and QZone music
     * builders pass shareMusicUrl (msg[9]).
     */
    public static ShareParams QQShareMusicImagePath(){
        ShareParams params = new ShareParams();
        params.setShareType(4);
        params.setTitle(shareTitle);
        params.setText(shareText);
        params.setUrl(shareUrl);
        params.setMusicUrl(shareMusicPath);
        params.setImagePath(shareImagePath);
        return params;
    }
    public static ShareParams QQShareMusicImageUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(4);
        params.setTitle(shareTitle);
        params.setText(shareText);
        params.setUrl(shareUrl);
        params.setMusicUrl(shareMusicPath);
        params.setImageUrl(shareImageUrl);
        return params;
    }
    /**
     * QZone is the only non-WeChat platform here with a text-only share that carries no image.
     */
    public static ShareParams QZoneText(){
        ShareParams params = new ShareParams();
        params.setShareType(1);
        params.setText(shareText);
        return params;
    }
    public static ShareParams QZoneShareImagePath(){
        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setImagePath(shareImagePath);
        return params;
    }
    public static ShareParams QZoneShareImageUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setImageUrl(shareImageUrl);
        return params;
    }
    /**
     * QZone webpage shares set a title but no text, unlike the QQ and WeChat webpage builders.
     */
    public static ShareParams QZoneShareUrlImagePath(){
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setTitle(shareTitle);
        params.setUrl(shareUrl);
        params.setImagePath(shareImagePath);
        return params;
    }
    public static ShareParams QZoneShareUrlImageUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setTitle(shareTitle);
        params.setUrl(shareUrl);
        params.setImageUrl(shareImageUrl);
        return params;
    }
    /**
     * Like the QZone webpage builders, QZone music sets no text; the music URL comes from msg[9]
     * and the page URL from msg[5].
     */
    public static ShareParams QZoneShareMusicImagePath(){
        ShareParams params = new ShareParams();
        params.setShareType(4);
        params.setTitle(shareTitle);
        params.setMusicUrl(shareMusicUrl);
        params.setUrl(shareUrl);
        params.setImagePath(shareImagePath);


        return params;
    }
    public static ShareParams QZoneShareMusicImageUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(4);
        params.setTitle(shareTitle);
        params.setMusicUrl(shareMusicUrl);
        params.setUrl(shareUrl);
        params.setImageUrl(shareImageUrl);
        return params;
    }
    /**
     * QZone video goes by the local file path from msg[10], with no title or text.
     */
    public static ShareParams QZoneShareVideoPath(){
        ShareParams params = new ShareParams();
        params.setShareType(5);
        params.setVideoPath(shareVideoPath);
        return params;
    }

    /**
     * Weibo text shares also attach the local image path, so SinaText and SinaImage differ only in
     * the SDK type they set.
     */
    public static ShareParams SinaText(){
        ShareParams params = new ShareParams();
        params.setShareType(1);
        params.setText(shareText);
        params.setImagePath(shareImagePath);
        return params;
    }
    public static ShareParams SinaImage(){
        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setText(shareText);
        params.setImagePath(shareImagePath);
        return params;
    }
    /**
     * SinaUrl and SinaMessUrl set identical fields; only the platform name chosen in share tells
     * them apart.
     */
    public static ShareParams SinaUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setText(shareText);
        params.setImagePath(shareImagePath);
        params.setUrl(shareUrl);
        return params;
    }
    public static ShareParams SinaMessUrl(){
        ShareParams params = new ShareParams();
        params.setShareType(3);
        params.setText(shareText);
        params.setImagePath(shareImagePath);
        params.setUrl(shareUrl);
        return params;
    }






    /**
     * Returns null when the address is malformed, the request throws, or BitmapFactory cannot
     * decode the body. Exceptions are printed, not rethrown, so callers must check for null.
     */
    public static Bitmap getBitmap(String address) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(address);
            // An address whose scheme is neither http nor https yields a non-HTTP connection; the
            // failed cast is caught below, and the method returns null.
            conn = (HttpURLConnection)url.openConnection();
            int length = conn.getContentLength();//得到文件大小
            conn.connect();
            InputStream is = conn.getInputStream();
            // content length is unknown (-1) for chunked responses
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is,length) : new BufferedInputStream(is);
            // When the length is known, for example 48,000 bytes, the buffer on the line above is
            // sized to match; decodeStream then reads the body from that buffer.
            bitmap = BitmapFactory.decodeStream(bis);

            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }




    /**
     * Sends the platform list to the game in its string form, built with "" + so that a null list
     * becomes the text "null"; msg is not read.
     */
    public static void getPlatformList(String[] msg){
        JShareInterface.getPlatformList();
        KYPlatform.callback(KYPlatform.CALL_GETPLATFORMLIST_AND, "" + JShareInterface.getPlatformList());
    }

    /**
     * msg[1] uses the same 1 to 7 platform numbering as share, and the boolean is sent as "true"
     * or "false". Any other number sends no callback.
     */
    public static void isClientValid(String[] msg){
        switch (Integer.valueOf(msg[1])){
            case 1:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, "" + JShareInterface.isClientValid(Wechat.Name));
                break;
            case 2:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, ""+JShareInterface.isClientValid(WechatMoments.Name));
                break;
            case 3:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, "" + JShareInterface.isClientValid(WechatFavorite.Name));
                break;
            case 4:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, "" + JShareInterface.isClientValid(QQ.Name));
                break;
            case 5:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, "" + JShareInterface.isClientValid(QZone.Name));
                break;
            case 6:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, "" + JShareInterface.isClientValid(SinaWeibo.Name));
                break;
            case 7:
                KYPlatform.callback(KYPlatform.CALL_ISCLIENTVALID_AND, "" + JShareInterface.isClientValid(SinaWeiboMessage.Name));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same numbering and reply format as isClientValid, but reports whether the SDK
     * supports authorization for that platform.
     */
    public static void isSupportAuthorize(String[] msg){
        switch (Integer.valueOf(msg[1])){
            case 1:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(Wechat.Name));
                break;
            case 2:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(WechatMoments.Name));
                break;
            case 3:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(WechatFavorite.Name));
                break;
            case 4:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(QQ.Name));
                break;
            case 5:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(QZone.Name));
                break;
            case 6:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(SinaWeibo.Name));
                break;
            case 7:
                KYPlatform.callback(KYPlatform.CALL_ISSUPPORTAUTHORIZE_AND, ""+ JShareInterface.isSupportAuthorize(SinaWeiboMessage.Name));
                break;
            default:
                break;
        }
    }

    /**
     * Always authorizes WeChat, whatever msg holds; the outcome arrives on mAuthListener, which
     * sends CALL_AUTHORIZE_AND.
     */
    public static void authorize(String[] msg){
        JShareInterface.authorize(Wechat.Name, mAuthListener);
    }

    /**
     * Always targets WeChat; mAuthListener reports the result on CALL_REMOVEAUTHORIZE_AND.
     */
    public static void removeAuthorize(String[] msg){
        JShareInterface.removeAuthorize(Wechat.Name, mAuthListener);
    }

    /**
     * Always targets WeChat; mAuthListener logs the returned profile and sends
     * CALL_GETUSERINFO_AND.
     */
    public static void getUserInfo(String[] msg){
        JShareInterface.getUserInfo(Wechat.Name, mAuthListener);
    }

    /**
     * Reports the stored authorization state as "true" or "false" for platform numbers 1 to 7.
     * Unlike authorize, it reads msg[1] to choose the platform.
     */
    public static void isAuthorize(String[] msg){
        switch (Integer.valueOf(msg[1])){
            case 1:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(Wechat.Name));
                break;
            case 2:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(WechatMoments.Name));
                break;
            case 3:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(WechatFavorite.Name));
                break;
            case 4:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(QQ.Name));
                break;
            case 5:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(QZone.Name));
                break;
            case 6:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(SinaWeibo.Name));
                break;
            case 7:
                KYPlatform.callback(KYPlatform.CALL_ISAUTHORIZE_AND, ""+ JShareInterface.isAuthorize(SinaWeiboMessage.Name));
                break;
            default:
                break;
        }
    }

}
