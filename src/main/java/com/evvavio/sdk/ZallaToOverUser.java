/*
 * Adapts YHUserAdapter's account operations to the ZallaToOverSDK singleton. Each override runs
 * the superclass version first and then the matching ZallaToOverSDK call. Constructing the object
 * initialises that SDK with YHSDK's parameters, so initialisation precedes any forwarded call.
 */
package com.evvavio.sdk;

import android.app.Activity;

import com.zallato.sdk.UserExtraData;
import com.zallato.sdk.YHUserAdapter;

public class ZallaToOverUser extends YHUserAdapter
{
  private String[] supportedMethods = { "login", "switchLogin", "submitExtraData", "exit", "logout" };

  public ZallaToOverUser(Activity activity)
  {
    ZallaToOverSDK.getInstance().initSDK(YHSDK.getInstance().getSDKParams());
  }

  public void exit()
  {
    super.exit();
    ZallaToOverSDK.getInstance().exit();
  }

  /**
   * Delegates the membership test to Arrays.contain over supportedMethods, which lists exactly the
   * five operations this class overrides.
   */
  public boolean isSupportMethod(String method) {
    return com.zallato.sdk.utils.Arrays.contain(this.supportedMethods, method);
  }

  public void login() {
    super.login();
    ZallaToOverSDK.getInstance().login();
  }

  public void logout() {
    super.logout();
    ZallaToOverSDK.getInstance().logout();
  }

  public void submitExtraData(UserExtraData data) {
    super.submitExtraData(data);
    ZallaToOverSDK.getInstance().submitExtraData(data);
  }

  public void switchLogin() {
    super.switchLogin();
    ZallaToOverSDK.getInstance().switchLogin();
  }
}
