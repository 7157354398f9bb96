package com.zallato.sdk.plugin.rabbit;

public class EvvaVioDuUser_Papa {
    private static EvvaVioDuUser_Papa instance;

    private EvvaVioDuUser_Papa() {
    }

    public static synchronized EvvaVioDuUser_Papa getInstance() {
        if (instance == null)
            instance = new EvvaVioDuUser_Papa();
        return instance;
    }

    public void initEvvaVioSDK() {

    }
}
