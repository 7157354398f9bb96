/*
 * Stand-in for Alipay's client SDK class com.alipay.sdk.app.PayTask (billing; served only as .aar).
 * pay() answers like the real client: resultStatus={...};memo={...};result={...}. It answers unpaid
 * (6001, user cancelled) unless a test's own call has set paid(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paid = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Tests only: whether the next payments are completed. */
    public static void paid(boolean value) {
        paid = value;
    }

    public String pay(String orderInfo) {
        if (activity == null || orderInfo == null || orderInfo.isEmpty()) {
            return "resultStatus={4001};memo={order info error};result={}";
        }
        if (!paid) {
            return "resultStatus={6001};memo={user cancelled};result={}";
        }
        return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
    }
}
