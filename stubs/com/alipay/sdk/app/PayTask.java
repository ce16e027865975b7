/*
 * Stand-in for the Alipay SDK's PayTask, because no registry serves the Alipay SDK
 * (com.alipay.sdk). Written from the app's caller. No Alipay is there to take the order, so every
 * payment answers unpaid: resultStatus 4000, the status of a payment that did not go through.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * resultStatus of an order whose payment failed.
     */
    private static final String STATUS_PAY_FAILED = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order and answers with its result status; the order is never paid here.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_PAY_FAILED);
        result.put("memo", "Alipay is not installed");
        result.put("result", "");
        return result;
    }
}
