/*
 * Declares an entry activity whose behavior comes entirely from YSDKWXEntryActivity, adding
 * nothing.
 */
package com.example.wegame.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

}
