/* Stand-in for JiGuang JShare's cn.jiguang.share.android.model.UserInfo (an authorized account's profile). */
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {
    private final String openid, name, imageUrl;
    private final int gender;

    public UserInfo(String openid, String name, String imageUrl, int gender) {
        // originData here is JSON built from the arguments, not the platform's raw answer.
        super("{\"openid\":\"" + openid + "\",\"nickname\":\"" + name + "\",\"headimgurl\":\"" + imageUrl
                + "\",\"sex\":" + gender + "}");
        this.openid = openid;
        this.name = name;
        this.imageUrl = imageUrl;
        this.gender = gender;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getGender() {
        return gender;
    }
}
