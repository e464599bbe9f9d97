// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app): the Alipay app/cashier is not here, so a
// payment ends as the user leaving it ("6001", cancelled). Only a test may make it answer paid, through testAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answers a payment instead of the cancelled result; null (the default) = unpaid. Set by tests only. */
    public interface Answer {
        Map<String, String> pay(String orderInfo);
    }

    public static volatile Answer testAnswer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Runs the payment of orderInfo (blocking, off the main thread) and returns resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Answer answer = testAnswer;
        if (answer != null) {
            return answer.pay(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
