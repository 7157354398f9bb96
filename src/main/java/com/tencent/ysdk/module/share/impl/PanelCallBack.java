/*
 * Sits between the share module and the callback the app registered. Each outcome is first passed
 * to owner.userCallBack, or logged as an error when none is registered. It is then reported as a
 * panel-callback icon event tagged with the channel and a result string. The channel is read from
 * owner.shareResult rather than from the ret argument. Any exception in the reporting step is only
 * printed and never reaches the caller.
 */
package com.tencent.ysdk.module.share.impl;

import com.tencent.ysdk.framework.hotfix.impl.Fix;
import com.tencent.ysdk.libware.file.Logger2;
import com.tencent.ysdk.module.icon.impl.IconReporter;
import com.tencent.ysdk.module.share.ShareCallBack;

import java.util.HashMap;

class PanelCallBack implements ShareCallBack {
    /**
     * Shared with the module; userCallBack and shareResult are read from it on every callback, so
     * later changes to either are seen.
     */
    final ShareModule owner;

    PanelCallBack(ShareModule shareModule) {
        owner = shareModule;
        // 引用热修复类
        Class<Fix> fixClass = Fix.class;
    }

    @Override
    public void onCancel(ShareRet ret) {
        if (owner.userCallBack != null) {
            owner.userCallBack.onCancel(ret);
        } else {
            Logger2.error(ShareModule.TAG, "Share Call Back not reg!");
        }
        // Reporting runs after the user callback, so an exception thrown by user code skips the
        // report.
        try {
            HashMap<String, String> extra_map = new HashMap<String, String>();
            extra_map.put("shareChannel", owner.shareResult.shareType.name());
            extra_map.put("shareResult", "CANCEL");
            IconReporter.report("YSDK_Icon_SHARE_PANEL_CALLBACK", 0, "click", extra_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ShareRet ret) {
        if (owner.userCallBack != null) {
            owner.userCallBack.onError(ret);
        } else {
            Logger2.error(ShareModule.TAG, "Share Call Back not reg!");
        }
        try {
            HashMap<String, String> extra_map = new HashMap<String, String>();
            extra_map.put("shareChannel", owner.shareResult.shareType.name());
            // For retCode 7003 and retMsg "fail", the reported string is "Error code:7003 Error
            // msg:fail".
            extra_map.put("shareResult", "Error code:" + owner.shareResult.retCode + " Error msg:" + owner.shareResult.retMsg);
            IconReporter.report("YSDK_Icon_SHARE_PANEL_CALLBACK", 0, "click", extra_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ShareRet ret) {
        if (owner.userCallBack != null) {
            owner.userCallBack.onSuccess(ret);
        } else {
            Logger2.error(ShareModule.TAG, "Share Call Back not reg!");
        }
        try {
            HashMap<String, String> extra_map = new HashMap<String, String>();
            extra_map.put("shareChannel", owner.shareResult.shareType.name());
            extra_map.put("shareResult", "SUCCESS");
            IconReporter.report("YSDK_Icon_SHARE_PANEL_CALLBACK", 0, "click", extra_map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
