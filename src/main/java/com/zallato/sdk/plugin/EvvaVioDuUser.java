/*
 * Synchronized lazy singleton; the private constructor and synchronized getInstance keep one
 * instance even across threads.
 */
package com.zallato.sdk.plugin;

public class EvvaVioDuUser {
    private static EvvaVioDuUser instance;

    private EvvaVioDuUser() {
    }

    public static synchronized EvvaVioDuUser getInstance() {
        if (instance == null)
            instance = new EvvaVioDuUser();
        return instance;
    }

    public void initEvvaVioSDK() {

    }
}
