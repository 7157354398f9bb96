package cn.obvifen.sdk;

/**
 * 登录结果回调：code 0 成功，-2 用户退出
 */
public interface QdLoginCallback {
	public void callback(int code, String msg, QdLoginResult result);
}
