/*
 * Picks one of two login and payment backends at startup, then forwards each account call to the
 * picked one. initSDK reads a debug flag and a check URL from the params. On a new thread it sends
 * the channel id, local IP and IMEI to that URL and reads two markers from the reply's data
 * object. Only when both markers match the expected pair is TencentZallaToCenter used; any other
 * reply, or any failure, selects TencentYSDK. The chosen backend is initialised on the main
 * thread.
 */
package com.zallato.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.zallato.sdk.utils.EvvaVioHttpUtils;
import com.zallato.sdk.utils.phone.PhoneInfoUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentZallaToSDK {

    public static class TencentZallaToSDKInstance {
        /**
         * Created when getInstance first loads this holder class, and JVM class initialization
         * runs this assignment only once even with concurrent callers.
         */
        private static final TencentZallaToSDK INSTANCE = new TencentZallaToSDK();
    }

    public static TencentZallaToSDK getInstance() {
        return TencentZallaToSDKInstance.INSTANCE;
    }

    /**
     * Both backend fields stay null until the background thread in initSDK assigns one; after
     * that, at most one of them is non-null.
     */
    private TencentZallaToCenter zallatoCenter;
    private TencentYSDK mTencentYSDK;
    private String checkUpdate;
    private boolean DEBUG_MODES;

    public void initSDK(SDKParams params) {
        YHLogger.getInstance().i("==TencentZallaToSDK初始化==");
        DEBUG_MODES = params.getBoolean("SS_DEBUG_MODES");
        checkUpdate = params.getString("SS_checkupdate");
        Log.e("zallato", "DEBUG_MODES==" + DEBUG_MODES);
        // SS_DEBUG_MODES sets YHLogger's static debug flag for the whole process.
        if (DEBUG_MODES) {
            YHLogger.DEBUG_MODES = true;
        } else {
            YHLogger.DEBUG_MODES = false;
        }
        // initSDK returns before a backend is chosen, so the forwarding methods below do nothing
        // until this thread assigns one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    YHLogger.getInstance().e("=======authResult=========");
                    Map<String, String> map = new HashMap<String, String>();
                    String cid = "" + YHSDK.getInstance().getCurrChannel();
                    String imei = PhoneInfoUtil.getIMEI(YHSDK.getInstance().getContext());
                    String ip = getLocalIpAddress();
                    map.put("cid", cid);
                    map.put("ip", ip);
                    map.put("imei", imei);
                    YHLogger.getInstance().e("cid==" + cid);
                    YHLogger.getInstance().e("ip==" + ip);
                    YHLogger.getInstance().e("imei==" + imei);
                    String authResult = EvvaVioHttpUtils.httpGet(checkUpdate, map);
                    YHLogger.getInstance().i("==========authResult==" + authResult);
                    // A null or empty reply skips parsing and leaves both fields null, which the
                    // fallback below handles.
                    if (!TextUtils.isEmpty(authResult)) {
                        JSONObject json;
                        try {
                            json = new JSONObject(authResult);
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                // A reply missing t or s cannot equal its expected marker, so it
                                // takes the YSDK branch.
                                String t = data.optString("t");
                                String s = data.optString("s");
                                // 根据服务端返回的标记选择松鼠SDK或应用宝SDK
                                if (!t.equals("0x00CE") || !s.equals("0xFF10")) {
                                    YHLogger.getInstance().i("==使用应用宝SDK初始化==");
                                    mTencentYSDK = TencentYSDK.getInstance();
                                    // Clearing the other field means only one backend receives
                                    // forwarded calls.
                                    zallatoCenter = null;
                                    // This code runs on the worker thread, so backend
                                    // initialization is posted to the main thread.
                                    YHSDK.getInstance().runOnMainThread(new Runnable() { public void run() { mTencentYSDK.initSDK(params); } });
                                } else {
                                    YHLogger.getInstance().i("==使用松鼠SDK初始化==");
                                    zallatoCenter = TencentZallaToCenter.getInstance();
                                    mTencentYSDK = null;
                                    YHSDK.getInstance().runOnMainThread(new Runnable() { public void run() { zallatoCenter.initSDK(params); } });

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after no reply, no data object, bad JSON or an exception, so a backend
                // is still selected.
                if (zallatoCenter == null && mTencentYSDK == null) {
                    // 未取得切换标记时与其它标记一样使用应用宝SDK
                    mTencentYSDK = TencentYSDK.getInstance();
                    YHSDK.getInstance().runOnMainThread(new Runnable() { public void run() { mTencentYSDK.initSDK(params); } });
                }
            }
        }).start();


    }


    /**
     * Since at most one field is set, either one backend receives the call or, before selection,
     * none does.
     */
    public void login() {
        if (zallatoCenter != null) {
            zallatoCenter.login();
        }
        if (mTencentYSDK != null) {
            mTencentYSDK.login();
        }
    }

    public void logout() {
        if (zallatoCenter != null) {
            zallatoCenter.logout();
        }
        if (mTencentYSDK != null) {
            mTencentYSDK.logout();
        }
    }


    public void pay(YHPayParams params) {
        if (zallatoCenter != null) {
            zallatoCenter.pay(params);
        }
        if (mTencentYSDK != null) {
            mTencentYSDK.pay(params);
        }
    }


    public void submitExtraData(UserExtraData data) {
        if (zallatoCenter != null) {
            zallatoCenter.submitExtraData(data);
        }
        if (mTencentYSDK != null) {
            // The YSDK backend takes the same data object through its submitExtendData method.
            mTencentYSDK.submitExtendData(data);
        }
    }


    public void switchLogin() {
        if (zallatoCenter != null) {
            zallatoCenter.switchLogin();
        }
        if (mTencentYSDK != null) {
            mTencentYSDK.switchLogin();
        }
    }

    public void exitSDK() {
        if (zallatoCenter != null) {
            zallatoCenter.exit();
        }
        if (mTencentYSDK != null) {
            mTencentYSDK.exit();
        }
    }

    /**
     * Walks the network interfaces and returns the first non-loopback address, which may be IPv4
     * or IPv6. Returns null if there is none or if listing throws SocketException, and that null
     * is still sent as ip.
     */
    private String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

}
