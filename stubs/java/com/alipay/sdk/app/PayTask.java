/*
 * Stand-in for the mobile payment SDK's cashier (a billing service this build cannot reach): no
 * payment is ever made; every pay request answers "unpaid" at once.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers an unpaid result for any order; the order string is not sent anywhere. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("status", "unpaid");
        result.put("message", "payment service unavailable");
        return result;
    }
}
