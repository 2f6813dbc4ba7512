// Stand-in for the Alipay SDK's PayTask: billing through the Alipay client can't be had here,
// so every payment answers unpaid (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay payment of an order.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always answers not paid: there is no Alipay client here. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "没有支付宝客户端，未支付");
        result.put("result", "");
        return result;
    }
}
