/* Stand-in for JiGuang JShare's cn.jiguang.share.android.model.AccessTokenInfo (what authorizing gives). */
package cn.jiguang.share.android.model;

public class AccessTokenInfo extends BaseResponseInfo {
    private final String token, refreshToken, openid;
    private final long expiresIn;

    public AccessTokenInfo(String token, long expiresIn, String refreshToken, String openid) {
        // originData here is JSON built from the arguments, not the platform's raw answer as in
        // JShare.
        super("{\"access_token\":\"" + token + "\",\"expires_in\":" + expiresIn + ",\"refresh_token\":\"" + refreshToken
                + "\",\"openid\":\"" + openid + "\"}");
        this.token = token;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getRefeshToken() {
        return refreshToken;
    }

    public String getOpenid() {
        return openid;
    }
}
