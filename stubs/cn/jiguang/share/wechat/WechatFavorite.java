/* Stand-in for JiGuang JShare's cn.jiguang.share.wechat.WechatFavorite (the platform's name). */
package cn.jiguang.share.wechat;

public class WechatFavorite {
    public static final String Name = "WechatFavorite";
}
