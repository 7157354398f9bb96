/* Stand-in for JiGuang JShare's cn.jiguang.share.weibo.SinaWeiboMessage (the platform's name). */
package cn.jiguang.share.weibo;

public class SinaWeiboMessage {
    public static final String Name = "SinaWeiboMessage";
}
