/*
 * Exposes the user adapter interface by forwarding each call to the TencentZallaToSDK singleton;
 * creating the adapter starts that singleton's initialization.
 */
package com.zallato.sdk;

import android.app.Activity;

import com.zallato.sdk.utils.Arrays;

public class TencentZallaToUser extends YHUserAdapter {

    /**
     * Takes its params from YHSDK rather than the Activity, and each construction calls initSDK
     * again, starting another background selection.
     */
    public TencentZallaToUser(Activity context) {
        //初始化SDK
        TencentZallaToSDK.getInstance().initSDK(YHSDK.getInstance().getSDKParams());

    }
	/**
     * 支持的方法
     * */
    private String[] supportedMethods = {
    		"login",
    		"switchLogin",
    		"logout",
    		"submitExtraData",
    		"exit"
    };
    
    @Override
    public void login(){
        TencentZallaToSDK.getInstance().login();
    }
    @Override
    public void switchLogin(){
    	TencentZallaToSDK.getInstance().switchLogin();
    }

    @Override
    public void logout(){
    	TencentZallaToSDK.getInstance().logout();
    }
    @Override
    public void exit() {
    	TencentZallaToSDK.getInstance().exitSDK();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    	TencentZallaToSDK.getInstance().submitExtraData(extraData);
    }
    /**
     * Answers only from the five names listed above, so a check for pay returns false.
     */
    @Override
    public boolean isSupportMethod(String methodName){
    	return Arrays.contain(supportedMethods, methodName);
    }
}
