/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which no registry here serves and whose
 * payment needs the Alipay app or Alipay's servers; Alipay itself is not rebuilt. It is billing:
 * a payment answers "not paid" (resultStatus 6001, cancelled) unless a test's own call to
 * setNextPaidForTest() makes the next one answer "paid" (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean sNextPaid = false;

    /** Test hook: the next payment answers paid; later ones answer unpaid again. */
    public static void setNextPaidForTest() {
        sNextPaid = true;
    }

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks until Alipay answers (here at once). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid = sNextPaid && orderInfo != null && !orderInfo.isEmpty();
        sNextPaid = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "cancelled");
        return result;
    }
}
