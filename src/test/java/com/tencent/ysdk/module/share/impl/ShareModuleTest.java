/*
 * Tests YSDK's share module directly, using a bare Robolectric Activity and a callback that
 * records each result as kind, retCode and shareType in arrival order. Before YSDKApi.onCreate
 * runs, setup clears the process-wide ShareApi instance and module registry by reflection, so each
 * test works with a newly created share module. The tests cover the share panel, screen capture,
 * the direct QQ and WeChat shares, and how each channel's answer becomes a ShareRet: activity
 * results, WeChat responses and the forum dialog.
 */
package com.tencent.ysdk.module.share.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.example.wegame.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {
    /**
     * Callback results in arrival order, compared as one string through List.toString.
     */
    private final List<String> results = new ArrayList<String>();
    private Activity activity;
    private ShareModule module;
    private ShareApi api;
    private Bitmap bmp;

    @Before
    public void setUp() throws Exception {
        // YSDK's module registry and ShareApi live for the process: start each test from a fresh YSDK
        Field instance = ShareApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The map is cleared on the existing ModuleManager instance, so the manager itself is not
        // replaced.
        Field modules = ModuleManager.class.getDeclaredField("modules");
        modules.setAccessible(true);
        ((Map<?, ?>) modules.get(ModuleManager.getInstance())).clear();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YSDKApi.onCreate(activity);
        // The module is kept so tests can call its forum share directly and read its capturing
        // flag.
        module = (ShareModule) ModuleManager.getInstance().getModule("share");
        api = ShareApi.getInstance();
        api.regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet ret) {
                results.add("success " + ret.retCode + " " + ret.shareType);
            }

            @Override
            public void onError(ShareRet ret) {
                results.add("error " + ret.retCode + " " + ret.shareType);
            }

            @Override
            public void onCancel(ShareRet ret) {
                results.add("cancel " + ret.retCode + " " + ret.shareType);
            }
        });
        bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void sharePanelRunsTheChosenChannel() {
        api.share(bmp, "title", "text");
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // Channel buttons are found by their ShareType tag. Picking QZone dismisses the panel and
        // starts the QQ app for a result with request code 10104.
        panel.getWindow().getDecorView().findViewWithTag(ShareRet.ShareType.QZone).performClick();

        assertFalse(panel.isShowing());
        ShadowActivity.IntentForResult qq = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10104, qq.requestCode);
        assertEquals(QQShareHelper.QQ_PACKAGE, qq.intent.getPackage());
        assertEquals("title", qq.intent.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void capturedScreenIsSharedAndLaterSharesAreNotCaptures() throws Exception {
        IScreenImageCapturer capturer = new IScreenImageCapturer() {
            @Override
            public Bitmap captureImage() {
                return bmp;
            }
        };
        // a module whose share switch is off was never initialised: it has no screen capturer to register with
        new ShareModule().setScreenCapturer(capturer);
        api.setScreenCapturer(capturer);
        // The panel doesn't appear synchronously, so the loop idles the main looper until a dialog
        // shows or ten seconds pass.
        api.captureScreen();
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewWithTag(ShareRet.ShareType.WXTimeLine).performClick();

        Intent wx = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXShareHelper.WX_PACKAGE, wx.getPackage());
        // A captured screen is shared with the fixed text 游戏截图, and capturing is false again
        // afterwards, so later shares are not treated as captures.
        assertEquals("timeline", wx.getStringExtra("scene"));
        assertEquals("游戏截图", wx.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(module.capturing);
    }

    @Test
    public void directSharesWriteThePictureAndGoToTheirApp() {
        File cache = activity.getApplicationContext().getCacheDir();
        api.shareToQQFriend(bmp, "t", "c");
        assertEquals(10103, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        api.shareToQZone(bmp, "t", "c");
        assertEquals(10104, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        api.shareToWXFriend(bmp, "t", "c");
        assertEquals("session", shadowOf(activity).getNextStartedActivity().getStringExtra("scene"));
        api.shareToWXTimeline(bmp, "t", "c");
        assertEquals("timeline", shadowOf(activity).getNextStartedActivity().getStringExtra("scene"));

        // Each direct share writes its bitmap into the cache directory as game, then 14 digits,
        // then .png. Only the names and non-empty sizes are checked, not the number of files.
        File[] pictures = cache.listFiles();
        assertTrue(pictures.length > 0);
        for (File f : pictures) {
            assertTrue(f.getName().matches("game\\d{14}\\.png") && f.length() > 0);
        }
    }

    @Test
    public void qqResultsReachTheCallback() {
        api.shareToQQFriend(bmp, "t", "c");
        // For request 10103, RESULT_OK maps to 7000, RESULT_CANCELED to 8001 and result 1 to 8002.
        // Request code 1 produces no callback.
        YSDKApi.onActivityResult(10103, Activity.RESULT_OK, null);
        YSDKApi.onActivityResult(10103, Activity.RESULT_CANCELED, null);
        YSDKApi.onActivityResult(10103, 1, null);
        YSDKApi.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("[success 7000 QQFriend, cancel 8001 QQFriend, error 8002 QQFriend]", results.toString());
    }

    @Test
    public void weChatResultsReachTheCallback() {
        api.shareToWXFriend(bmp, "t", "c");
        // ERR_OK gives 7000, ERR_USER_CANCEL 7001, ERR_SENT_FAILED 7003, and the code 7 gives
        // error 7006.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED, 7};
        for (int code : codes) {
            BaseResp resp = new BaseResp();
            resp.errCode = code;
            // Only transactions with WXSharePrefix reach the share callback, so the WXLogin1
            // response below adds nothing.
            resp.transaction = ShareModule.WXSharePrefix + "1";
            api.checkWXCallBack(resp);
        }
        BaseResp login = new BaseResp();
        login.transaction = "WXLogin1";
        api.checkWXCallBack(login);
        assertEquals("[success 7000 WXFriend, cancel 7001 WXFriend, error 7003 WXFriend, error 7006 WXFriend]",
                results.toString());
    }

    @Test
    public void forumResultsReachTheCallback() {
        // The forum share asks in an AlertDialog. Positive reports success 7000, negative reports
        // cancel 8003, and a BbsCallback error reports 8004. Idling the looper delivers each
        // result.
        module.shareToBBS(bmp, "t", "c");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        module.shareToBBS(bmp, "t", "c");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        module.new BbsCallback().onBbsError("1", "down");
        assertEquals("[success 7000 BBS, cancel 8003 BBS, error 8004 BBS]", results.toString());
    }

    @Test
    public void weChatEntryActivityHandsTheAnswerToYsdk() {
        String pkg = activity.getPackageName();
        // The package's .wxapi.WXEntryActivity name must resolve, as an alias, to WXEntryActivity,
        // because that is the name the WeChat SDK answers to.
        ResolveInfo entry = activity.getPackageManager()
                .resolveActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity"), 0);
        assertNotNull(entry);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);

        api.shareToWXFriend(bmp, "t", "c");
        // The share's transaction is echoed back in the answer so the entry activity can match it.
        // The activity hands it to YSDK and finishes at once.
        String transaction = shadowOf(activity).getNextStartedActivity().getStringExtra(BaseResp.KEY_TRANSACTION);
        Intent answer = new Intent().putExtra(BaseResp.KEY_TRANSACTION, transaction)
                .putExtra(BaseResp.KEY_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        Activity wxEntry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();

        assertTrue(wxEntry.isFinishing());
        assertEquals("[success 7000 WXFriend]", results.toString());
    }
}
