/*
 * Gathers the server endpoint addresses used across the program, each a string built by appending
 * a relative path to the shared base address. The constants down to the password reset entry are
 * final, while the version update and login-related ones are plain static fields that other code
 * may overwrite at runtime. The customer service and online customer service entries resolve to
 * the same path.
 */
package com.zallato.center.http;

/**
 *
 * 所有接口URL地址
 *
 */
public class Api {
    /**
     * Ends in a slash, so each path below is appended with no leading slash. Because this and the
     * final fields are compile-time constants, classes that read them copy the value in when they
     * compile, so a changed base address only takes effect after those callers are rebuilt; the
     * non-final fields are read at run time instead.
     */
    public static final String BASE_URL = "https://uc.sdkhub.example/";
    /**
     * 主页面   公告地址
     */
    public static final String UCENTER_URL = BASE_URL + "wap/index.do";

    /**
     * 发送用户平台信息
     */
    public static final String SEND_ACCOUNT_INFO = BASE_URL + "sms/sendUserInfo.do";

    /**
     * 获取广告
     */
    public static final String ZALLATO_ADV = BASE_URL + "sdk/getADV.do";

    /**
     * 支付下单
     */
    public static final String PAY = BASE_URL+"pj_zallato/pay/getOrder.do";

    /**
     * 请求客服中心URL
     */
    public static final String KEFU_URL = BASE_URL+"sdk/customer.do";

    /**
     * 获取 浮标 快捷 礼包 论坛
     */
    public static final String FLOAT_MENU_URL =BASE_URL + "sdk/openFloat.do";

    /**
     * 点击 浮标 快捷 礼包 论坛
     */
    public static final String SUBMIT_MENU_URL = BASE_URL + "sdk/statMenuClick.do";


    /**
     * 礼包 可领取 列表
     */
    public static final String GIFT_LIST_URL = BASE_URL + "gift/curGiftList.do";

    /**
     * 礼包 已领取 列表
     */
    public static final String GIFT_RECEIVED_URL = BASE_URL + "gift/getGiftList.do";

    /**
     * 领取 礼包
     */
    public static final String RECEIVE_GIFT_URL = BASE_URL + "gift/getGift.do";


    /**
     * 打开游戏的日志
     */
    public static final String OPEN_GAME = BASE_URL + "sdk/openGame.do";

    /**
     * 退出日志
     */
    public static final String EXIT_STAT_URL = BASE_URL + "stat/exit.do";



    /**
     * 绑定实名制 页的地址
     */
    public static final String BIND_IDCARD=BASE_URL + "idcard/tobind.do";

    /**
     * 在线客服
     */
    public static final String CUSTOMER_SERVICE = BASE_URL + "sdk/customer.do";

    /**
     * 重置密码
     */
    public static final String RESET_PWD = BASE_URL + "wap/user/findPassword.do";

    /**
     * 版本更新
     */
    public static String GAMEUPDATE = BASE_URL + "sdk/gameUpdate.do";

    /**
     * 快速登陆
     */
    public static String QUICK_LOGIN = BASE_URL + "user/random.do";
    /**
     * tokenLogin
     */
    public static String TOKEN_VERIFY = BASE_URL + "user/token.do";
    /**
     * reg
     */
    public static String REG = BASE_URL + "user/reg.do";
    /**
     * dobind
     */
    public static String DOBIND = BASE_URL + "wap/user/bindMobile.do";
    /**
     * phonecode
     */
    public static String PHONECODE = BASE_URL + "sms/sendVcode.do";
    /**
     * phonelogin
     */
    public static String PHONELOGIN = BASE_URL + "user/smsLogin.do";
    /**
     * CHOICE_ACCOUNT
     */
    public static String CHOICE_ACCOUNT = BASE_URL + "user/userLogin.do";
    /**
     * login
     */
    public static String LOGIN = BASE_URL + "user/login.do";

}
