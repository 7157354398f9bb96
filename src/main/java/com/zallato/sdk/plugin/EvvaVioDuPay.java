/*
 * Synchronized lazy singleton with a private constructor. The two-argument initPay passes the pay
 * URL and type straight to EvvaVioDuWebPay's payByMSDKForMyself.
 */
package com.zallato.sdk.plugin;

public class EvvaVioDuPay {
    private static EvvaVioDuPay instance;

    private EvvaVioDuPay() {
    }

    public static synchronized EvvaVioDuPay getInstance() {
        if (instance == null)
            instance = new EvvaVioDuPay();
        return instance;
    }

    public void initPay() {

    }

    public void initPay(String  urlPay,int type) {
        EvvaVioDuWebPay.getInstance().payByMSDKForMyself(urlPay,type);
    }
}
