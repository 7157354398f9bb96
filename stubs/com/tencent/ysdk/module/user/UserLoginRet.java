/* Stand-in for Tencent YSDK's UserLoginRet (a login record); YSDK is not served by any registry. */
package com.tencent.ysdk.module.user;

/**
 * Login record whose flag and ret start at -1; toString leaves out every token.
 */
public class UserLoginRet {
    public int flag = -1;
    public int ret = -1;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    public String msg = "";
    public String accessToken = "";
    public String refreshToken = "";
    public String payToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPayToken() {
        return payToken;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", ret=" + ret + ", platform=" + platform + ", open_id=" + open_id
                + ", pf=" + pf + ", msg=" + msg + "}";
    }
}
