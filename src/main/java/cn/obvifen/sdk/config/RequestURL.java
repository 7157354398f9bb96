/*
 * Builds request addresses by appending each RID's path name to one of two bases, the account base
 * or the payment base.
 */
package cn.obvifen.sdk.config;

/**
 * JSON协议的接口地址
 */
public class RequestURL {

	private static final String URL = "http://sdk.user.gamesdk.example/api/";

	private static final String PAY_URL = "http://sdk.user.gamesdk.example/pay/";

	public enum RID {
		ONE_KEY_GAME("one_key_game"), USER_LOGIN("user_login"), GET_GENERATED_ACCOUNT("generated_account"),
		GET_VERIFY_CODE("verify_code"), USER_REGISTER("user_register"), BIND_UNBIND_PHONE("bind_unbind_phone"),
		GAME_LOGIN("game_login"), GET_ACCOUNT_VERIFY_CODE("account_verify_code"), MODIFY_PASSWORD("modify_password"),
		VALID_USER("valid_user"), GET_PAYLIST("paylist"), GET_CHARGE("charge");

		/**
		 * Path segment appended to whichever base the caller picks.
		 */
		private String name;

		RID(String name) {
			this.name = name;
		}

		public String getUrl() {
			// For example, USER_LOGIN resolves to the account base followed by user_login.
			return URL + name;
		}

		public String getPayUrl() {
			return PAY_URL + name;
		}
	}
}
