/*
 * Integer status codes for responses: 1 is success, -1 to -6 are failure causes such as wrong
 * password or expired session, and 101 and 201 flag duplicate username and unknown email.
 */
package com.zallato.center.http.response;

public class ResponseStatus {

    /**
     * 返回正常
     */
    public static final int SUCCESS = 1;

    /**失败*/
    public static final int FAILURE = -1;

    /**密码错误*/
    public static final int PASSWORD_ERROR = -2;

    /**账号被封禁*/
    public static final int ACCOUNT_DISABLED = -3;

    /**用户不存在*/
    public static final int USER_NOT_EXISTS = -4;

    /**会话过期*/
    public static final int SESSION_OVER_DURE = -5;

    /**短信验证码错误*/
    public static final int SMS_V_CODE_ERROR = -6;

    /**用户名重复*/
    public static final int DUPLICATE_USERNAME = 101;

    /**邮箱不存在*/
    public static final int EMAIL_NOT_EXISTS = 201;
}
