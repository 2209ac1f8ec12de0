package cn.peldarel.pay.alipay;

import android.app.Activity;

import cn.peldarel.common.data.OrderData;
import cn.peldarel.common.data.PayResultData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.pay.PayConfig;
import cn.peldarel.pay.PayHttpConfig;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order with Alipay (order.ali is the signed order string) and reports the outcome to
 * pay/result; the callback gets the server's answer, whose result 1 means paid.
 */
public class AliUtil {

    /**
     * resultStatus of a paid order.
     */
    private static final String STATUS_PAID = "9000";

    /**
     * The activity is held until the payment ends, and the callback hears only after the server
     * answers the report.
     */
    public static void reqeustPay(final Activity activity, final OrderData order,
                                  final ZXHttpCallback<PayResultData> callback) {
        // PayTask blocks until the payment ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(activity);
                Map<String, String> result = task.payV2(order.ali, true);
                // Only resultStatus "9000" counts as paid; a cancel, a failure or a missing result
                // is reported as not paid.
                final boolean paid = result != null && STATUS_PAID.equals(result.get("resultStatus"));
                // The report is built and sent from the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reportResult(activity, order, paid, callback);
                    }
                });
            }
        }).start();
    }

    /**
     * Every outcome is reported, paid or not: pResult is 1 for paid and 2 otherwise, and pType
     * marks Alipay.
     */
    private static void reportResult(Activity activity, OrderData order, boolean paid,
                                     ZXHttpCallback<PayResultData> callback) {
        CommonHttpRequest<PayResultData> request = RequestFactory.createRequest(activity, PayResultData.class);
        request.setPath(PayHttpConfig.PAY_RESULT);
        request.addParam("uId", AccountModule.get().getUId());
        request.addParam("pType", PayConfig.PAY_TYPE_ALI);
        request.addParam("orderId", order.orderId);
        request.addParam("pResult", paid ? 1 : 2);
        request.send(callback);
    }
}
