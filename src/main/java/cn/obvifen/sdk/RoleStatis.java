/*
 * Sends a role statistics event (role creation, level up or payment) to the server in the
 * background. It merges game, channel and user values from ObvifenBaseInfo with the server and
 * role values from the caller's Bundle, and signs them when a login key exists. It then posts them
 * on a new thread and logs the reply.
 */
package cn.obvifen.sdk;

import android.content.Context;
import android.os.Bundle;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.Md5;
import cn.obvifen.sdk.entity.ObvifenBaseInfo;
import cn.obvifen.sdk.login.utils.HttpReq;

import java.util.HashMap;
import java.util.Map;

public class RoleStatis {

  /**
   * Action values passed as action; only AC_USER_PAY adds the time and count fields.
   */
  public static String AC_CREATE_ROLE ="create_role";
  public static String AC_ROLE_LEVEL_UP ="role_level_up";
  public static String AC_USER_PAY ="user_pay";

  /**
   * Keys the caller uses to put values into the Bundle; a missing key gives a null value in the
   * request.
   */
  public static String SEVER_ID ="severId";
  public static String SEVER_NAME ="severName";
  public static String ROLE_ID ="roleId";
  public static String ROLE_NAME ="roleName";
  public static String ROLE_LEVEL ="roleLevel";
  public static String PAY_COUNT ="count";

  private static Thread thread=null;

  public static void sendStatis(final Context mContext,Bundle dataBundle,final String action) {
    Map<String,String> map = ObvifenBaseInfo.getInstance().buildRoleStatisParams(mContext);
    final Map Info = new HashMap();

    Info.put("ac", action);

    Info.put("game_id", map.get("game_id"));

    Info.put("channel_id", map.get("channel_id"));

    Info.put("userName", map.get("userName"));

    Info.put("userId", map.get("userId"));

    Info.put("severId", dataBundle.getString(SEVER_ID));

    Info.put("severName", dataBundle.getString(SEVER_NAME));

    Info.put("roleId", dataBundle.getString(ROLE_ID));

    Info.put("roleName", dataBundle.getString(ROLE_NAME));

    Info.put("roleLevel", dataBundle.getString(ROLE_LEVEL));

    if(AC_USER_PAY.equals(action)) {
      Info.put("time", System.currentTimeMillis()+"");
      Info.put("count", dataBundle.getString(PAY_COUNT));
    }

    // The ticket is computed over the fields gathered so far and added afterwards, so it is not
    // part of its own signature; with no login key the request goes unsigned.
    if(ObvifenBaseInfo.login_key!=null && !"".equals(ObvifenBaseInfo.login_key)) {
      String signStr = Md5.buildSign(Info, ObvifenBaseInfo.login_key);
      Info.put("ticket", signStr);
    }

    thread=new Thread(new Runnable() {
      @Override
      public void run() {
        String repStr = HttpReq.doRoleStatisRequest(Info);
        if(repStr==null){repStr="";}
        Logger.e("doRoleStatisRequest",repStr);

        if(QdSdkManager.open_log.equals("1")) {
          QdUploadLogManager.Upload(mContext,Info.toString(),
              repStr,action);
        }
        if (repStr != null) {
          repStr.equals("");
        }
      }
    });
    thread.start();
  }

}
