package com.tencent.ysdk.module.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;

public interface ShareInterface {
    /**
     * 分享
     * @param bmp 图像
     * @param title 标题
     * @param content 内容
     */
    void share(Bitmap bmp, String title, String content);

    /**
     * 截屏
     */
    void captureScreen();

    /**
     * 注册回调
     * @param callBack 分享回调接口
     */
    void regShareCallBack(ShareCallBack callBack);

    /**
     * 设置截屏委托接口
     * @param capturer  截屏委托接口
     */
    void setScreenCapturer(IScreenImageCapturer capturer);

    /**
     * 处理Activity返回结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 检查微信回调
     */
    void checkWXCallBack(BaseResp resp);

    /**
     * 分享到QQ
     */
    void shareToQQFriend(Bitmap bmp, String title, String content);

    /**
     * 分享到QQ空间
     */
    void shareToQZone(Bitmap bmp, String title, String content);

    /**
     * 分享到微信会话
     */
    void shareToWXFriend(Bitmap bmp, String title, String content);

    /**
     * 分享到微信朋友圈
     */
    void shareToWXTimeline(Bitmap bmp, String title, String content);
}
