package com.zallato.sdk.plugin.rabbit;

import com.zallato.sdk.plugin.snake.EvvaVioDu_Zzz;

public class EvvaVioDuPay_Papa {
    private static EvvaVioDuPay_Papa instance;

    private EvvaVioDuPay_Papa() {
    }

    public static synchronized EvvaVioDuPay_Papa getInstance() {
        if (instance == null)
            instance = new EvvaVioDuPay_Papa();
        return instance;
    }

    public void initPay() {

    }

    public void initPay(String  urlPay,int type) {
        EvvaVioDu_Zzz.getInstance().payByMSDKForMyself(urlPay,type);
    }
}
