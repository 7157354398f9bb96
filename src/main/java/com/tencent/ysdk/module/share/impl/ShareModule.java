/*
 * The SDK's share module builds the share panel and sends a picture with title and content to QQ
 * friends, QZone, WX friends, WX timeline or BBS. When init finds the share switch on, it builds
 * one helper per channel, a screen capturer and the panel callback. Each shareTo method replaces
 * the shared shareResult, saves the bitmap as a PNG in the cache directory and queues a
 * ShareInfoRequest whose upload callback suits the channel. Results come back later through
 * QQListener (via onActivityResult), checkWXCallBack or BbsCallback. Each of these fills
 * shareResult and hands it to panelCallBack, so init must run and a share must start before any
 * result arrives.
 */
package com.tencent.ysdk.module.share.impl;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.ysdk.framework.AppContext;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.encrypt.EncryptUtil;
import com.tencent.ysdk.libware.file.Logger2;
import com.tencent.ysdk.module.ModuleBase;
import com.tencent.ysdk.module.icon.impl.IconReporter;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.ShareInterface;
import com.tencent.ysdk.module.share.request.ShareInfoRequest;
import com.tencent.ysdk.module.user.impl.qq.QQLoginManager;
import com.tencent.ysdk.module.user.impl.wx.WXLoginManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ShareModule extends ModuleBase implements ShareInterface {
    public static final String TAG = "YSDK_SHARE";

    /**
     * These helpers and the capturer stay null until initModules runs, and stay null for good when
     * the share switch is off.
     */
    WXShareHelper wxShareHelper;
    QQShareHelper qqShareHelper;
    BbsShareHelper bbsShareHelper;

    ScreenCapturer screenCapturer;

    /**
     * This is the one result object for the share in progress. Each shareTo method replaces it,
     * and each result path writes retCode and retMsg into it before passing it to panelCallBack.
     */
    ShareRet shareResult;

    /**
     * Set only by regShareCallBack. It is package-visible, so other classes in this package can
     * read it.
     */
    ShareCallBack userCallBack;
    /**
     * Every channel result is forwarded here. It is null when initModules has not run, so each
     * forward checks for null first.
     */
    private ShareCallBack panelCallBack;

    private Tencent tencent;
    private IWXAPI wxApi;
    private QQListener qqListener;

    /**
     * Built on the first share() call and reused after that.
     */
    private SharePanelView sharePanel;

    /**
     * checkWXCallBack handles only responses whose transaction starts with this prefix. Any other
     * WX response is ignored.
     */
    public static final String WXSharePrefix = "WXShare";

    /**
     * Passed into each ShareInfoRequest and reset to false by shareWithCapture after every share,
     * so a true value applies to one request only.
     */
    boolean capturing = false;

    public ShareModule() {
        super();
        moduleName = "share";
        // 引用热修复类
        Class<Fix> fixClass = Fix.class;
    }

    @Override
    public void init() {
        super.init();
        // The helpers are built only when YSDK_SHARE_SWITCH is enabled. Otherwise
        // setScreenCapturer and captureScreen find screenCapturer null and return early.
        if (Config.isSwitchEnabled("YSDK_SHARE_SWITCH", true)) {
            initModules();
        } else {
            Logger2.warn(TAG, "Share Module is closed");
        }
    }

    private void initModules() {
        // Reuses the Tencent and IWXAPI instances held by the QQ and WX login managers instead of
        // creating new ones.
        tencent = QQLoginManager.getInstance().getTencent();
        wxApi = WXLoginManager.getInstance().getWXApi();

        // One listener is shared by QQShareHelper and onActivityResult, so QQ results from either
        // path reach the same handler.
        qqListener = new QQListener();
        qqShareHelper = new QQShareHelper(tencent, qqListener);
        wxShareHelper = new WXShareHelper(wxApi);

        bbsShareHelper = new BbsShareHelper(new BbsCallback());
        screenCapturer = new ScreenCapturer();
        panelCallBack = new PanelCallBack(this);
    }

    /**
     * Inner class, so it writes the enclosing module's shareResult. Each method sets a code and a
     * message, then forwards the result to panelCallBack if it is set.
     */
    public class BbsCallback {
        public BbsCallback() {
            // 引用热修复类
            Class<Fix> fixClass = Fix.class;
        }

        public void onBbsSuccess() {
            shareResult.retCode = ShareRet.SUCCESS;
            shareResult.retMsg = "分享成功";
            if (panelCallBack != null) {
                panelCallBack.onSuccess(shareResult);
            }
        }

        public void onBbsError(String QQErrCode,String BBSErrMsg) {
            shareResult.retCode = ShareRet.ERR_BBS_ERR_COMM;
            // For example, QQErrCode "7" and BBSErrMsg "busy" produce "BBSErrMsg:busy
            // QQErrCode:7".
            shareResult.retMsg = "BBSErrMsg:" + BBSErrMsg + " QQErrCode:" + QQErrCode;
            if (panelCallBack != null) {
                panelCallBack.onError(shareResult);
            }
        }

        public void onBbsCancel() {
            shareResult.retCode = ShareRet.ERR_BBS_USER_CANCEL;
            shareResult.retMsg = "用户取消";
            if (panelCallBack != null) {
                panelCallBack.onCancel(shareResult);
            }
        }
    }

    /**
     * 显示分享面板
     * @param bmp 图像
     * @param title 标题
     * @param content 内容
     */
    @Override
    public void share(Bitmap bmp, String title, String content) {
        Logger2.debug(TAG, "show share panel");
        IconReporter.report("YSDK_Icon_SHARE_PANEL_OPEN", 0, "open", null);
        // The panel is created on the current activity the first time. A new listener is set on
        // every call, so the panel always shares the latest bitmap, title and content.
        if(sharePanel == null) {
            sharePanel = new SharePanelView(AppContext.getInstance().getActivity());
        }
        sharePanel.setListener(new SharePanelListener(this, bmp, title, content));
        sharePanel.show2();
    }

    /**
     * Reads shareResult.shareType, so it must run after a shareTo method has replaced shareResult.
     * The channel is sent as its enum name, such as "QZone".
     */
    private void reportShareClick() {
        HashMap<String, String> extra_map = new HashMap<String, String>();
        extra_map.put("shareChannel", shareResult.shareType.name());
        IconReporter.report("YSDK_Icon_SHARE_CLICK", 0, "click", extra_map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ分享 / QQ空间分享的请求码
        if(requestCode == 10103 ||
                requestCode == 10104) {
            // Only these two request codes are handed to the Tencent SDK, which passes the outcome
            // to qqListener. All other codes are ignored.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    @Override
    public void checkWXCallBack(BaseResp resp) {
        Logger2.debug(TAG, "onResp");
        if (resp.transaction.startsWith(WXSharePrefix)) {
            // A WX response is dropped when no share has been started yet, because there is no
            // result object to fill.
            if (shareResult != null) {
                // ERR_OK maps to onSuccess and ERR_USER_CANCEL maps to onCancel. Every other code,
                // including ones not listed here, maps to onError with its own ShareRet code.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        shareResult.retCode = ShareRet.SUCCESS;
                        shareResult.retMsg = "分享成功";
                        if (panelCallBack != null) {
                            panelCallBack.onSuccess(shareResult);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        shareResult.retCode = ShareRet.ERR_WX_ERR_USER_CANCEL;
                        shareResult.retMsg = "用户取消";
                        if (panelCallBack != null) {
                            panelCallBack.onCancel(shareResult);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        shareResult.retCode = ShareRet.ERR_WX_ERR_SENT_FAILED;
                        shareResult.retMsg = "发送失败";
                        if (panelCallBack != null) {
                            panelCallBack.onError(shareResult);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        shareResult.retCode = ShareRet.ERR_WX_ERR_ERR_COMM;
                        shareResult.retMsg = "一般未知错误";
                        if (panelCallBack != null) {
                            panelCallBack.onError(shareResult);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        shareResult.retCode = ShareRet.ERR_WX_ERR_AUTH_DENIED;
                        shareResult.retMsg = "认证失败";
                        if (panelCallBack != null) {
                            panelCallBack.onError(shareResult);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        shareResult.retCode = ShareRet.ERR_WX_ERR_UNSUPPORT;
                        shareResult.retMsg = "微信不支持";
                        if (panelCallBack != null) {
                            panelCallBack.onError(shareResult);
                        }
                        break;
                    default:
                        shareResult.retCode = ShareRet.ERR_WX_ERR_UNKNOWN;
                        shareResult.retMsg = "未知错误";
                        if (panelCallBack != null) {
                            panelCallBack.onError(shareResult);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void regShareCallBack(ShareCallBack callBack) {
        userCallBack = callBack;
    }

    @Override
    public void setScreenCapturer(IScreenImageCapturer capturer) {
        // A null capturer means initModules did not run, so the delegate is dropped with a
        // warning.
        if(screenCapturer == null) {
            Logger2.warn(TAG, "Share Module is closed");
            return;
        }
        screenCapturer.setCapturer(capturer);
    }

    @Override
    public void captureScreen() {
        if(screenCapturer == null) {
            Logger2.error(TAG, "未注册分享截屏功能，请参考Wiki以及YSDK Demo处理截屏&分享模块");
            return;
        }
        // Each call starts a fresh ScreenCaptureTask that is given this module.
        new ScreenCaptureTask(this).execute();
    }

    @Override
    public void shareToQQFriend(Bitmap bmp, String title, String content) {
        // A fresh ShareRet keeps codes from an earlier share from leaking into this one. Its type
        // must be set before shareWithCapture reads it.
        shareResult = new ShareRet();
        shareResult.shareType = ShareRet.ShareType.QQFriend;
        shareWithCapture(bmp, title, content);
        reportShareClick();
    }

    @Override
    public void shareToQZone(Bitmap bmp, String title, String content) {
        shareResult = new ShareRet();
        shareResult.shareType = ShareRet.ShareType.QZone;
        // Calling reportShareClick before shareWithCapture reports the same channel, because
        // shareWithCapture never changes shareType.
        reportShareClick();
        shareWithCapture(bmp, title, content);
    }

    @Override
    public void shareToWXFriend(Bitmap bmp, String title, String content) {
        shareResult = new ShareRet();
        shareResult.shareType = ShareRet.ShareType.WXFriend;
        shareWithCapture(bmp, title, content);
        reportShareClick();
    }

    @Override
    public void shareToWXTimeline(Bitmap bmp, String title, String content) {
        shareResult = new ShareRet();
        shareResult.shareType = ShareRet.ShareType.WXTimeLine;
        shareWithCapture(bmp, title, content);
        reportShareClick();
    }

    /**
     * Not part of ShareInterface, so only callers that hold the module itself can reach it.
     */
    public void shareToBBS(Bitmap bmp, String title, String content) {
        shareResult = new ShareRet();
        shareResult.shareType = ShareRet.ShareType.BBS;
        shareWithCapture(bmp, title, content);
        reportShareClick();
    }

    // 截屏分享
    private File shareWithCapture(Bitmap bmp,String title, String content) {
        // QQFriend and QZone get a QqUploadCallback. Every other type, WXFriend, WXTimeLine and
        // BBS, takes the default branch and gets a WxUploadCallback. The request is queued on
        // RequestManager, and its outcome arrives later through that callback.
        ShareRet.ShareType shareType = shareResult.shareType;
        switch (shareType) {
            case QQFriend:
            case QZone:
                // The bitmap is written to disk before the request is built, so the request gets
                // an existing file to upload.
                File qqFile = saveBitmapToCache(bmp);
                QqUploadCallback qqUploadCallback = new QqUploadCallback(this, shareType, title, content, qqFile);
                ShareInfoRequest shareInfoRequest = new ShareInfoRequest(qqFile, shareResult.shareType, capturing, qqUploadCallback);
                RequestManager.getInstance().addRequest(shareInfoRequest);
                break;
            default:
                File wxFile = saveBitmapToCache(bmp);
                WxUploadCallback wxUploadCallback = new WxUploadCallback(this, wxFile, shareType, title, content);
                ShareInfoRequest wxShareInfoRequest = new ShareInfoRequest(wxFile, shareResult.shareType, capturing, wxUploadCallback);
                RequestManager.getInstance().addRequest(wxShareInfoRequest);
                break;
        }
        capturing = false;
        return saveBitmapToCache(bmp);
    }

    /**
     * Names the file "game" plus the current time in yyyyMMddHHmmss (14 digits) plus ".png". Two
     * saves in the same second get the same name, and the later one overwrites the earlier because
     * FileOutputStream truncates.
     */
    public File saveBitmapToCache(Bitmap bitmap) {
        // 图片文件到cache目录
        long currentTime = System.currentTimeMillis();
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(currentTime));
        String fileName = String.format("game%s.png", timestamp);
        File cacheDir = AppContext.getInstance().getContext().getCacheDir();
        File file = new File(cacheDir.toString(),fileName);
        if (!file.exists()){
            try {
                // A failure here is only printed. FileOutputStream below creates the file if it
                // still does not exist.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream out = null;
        try{
            out = new FileOutputStream(file);
            if (out != null) {
                // Quality 100 is passed, but PNG is lossless, so it does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Receives QQ share outcomes from both QQShareHelper and Tencent.onActivityResultData.
     */
    class QQListener implements IUiListener {
        QQListener() {
            // 引用热修复类
            Class<Fix> fixClass = Fix.class;
        }

        @Override
        public void onCancel() {
            Logger2.debug(TAG, "QQ分享回调Cancel");
            shareResult.retCode = ShareRet.ERR_QQ_ERR_USER_CANCEL;
            shareResult.retMsg = "用户取消";
            if (panelCallBack != null) {
                panelCallBack.onCancel(shareResult);
            }
        }

        @Override
        public void onComplete(Object response) {
            Logger2.debug(TAG, "QQ分享回调OK ");
            // Only this method checks shareResult for null. onCancel and onError write to it
            // directly.
            if (shareResult != null) {
                shareResult.retCode = ShareRet.SUCCESS;
                shareResult.retMsg = "分享成功";
                if (panelCallBack != null) {
                    panelCallBack.onSuccess(shareResult);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            Logger2.debug(TAG, "QQ分享回调Err");
            shareResult.retCode = ShareRet.ERR_QQ_ERR_COMM;
            // For example, message "m", code 1 and detail "d" give
            // "QQErrMsg:mQQErrCode:1QQErrCode:d", with no separators.
            shareResult.retMsg = "QQErrMsg:" + uiError.errorMessage +
                                 "QQErrCode:" + uiError.errorCode +
                                 "QQErrCode:" + uiError.errorDetail;
            if (panelCallBack != null) {
                panelCallBack.onError(shareResult);
            }
        }
    }

    private File downloadFile(String file_url) {
        // The file name is the hash of the URL, so the same URL maps to the same cache file. A
        // file that already exists is returned without any network access.
        String path = EncryptUtil.hash(file_url);
        File cacheDir = AppContext.getInstance().getContext().getCacheDir();
        File file = new File(cacheDir.toString(),path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                URL url = new URL(file_url);
                URLConnection connection = url.openConnection();
                InputStream is = connection.getInputStream();

                // len starts as the buffer size and is then reused for the byte count of each
                // read. The copy stops when read returns -1.
                int len = 1024;
                byte[] buf = new byte[len];
                OutputStream os = new FileOutputStream(file);

                while (true) {
                    len = is.read(buf);
                    if (len == -1) {
                        break;
                    }
                    os.write(buf, 0, len);
                }

                os.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }
}
