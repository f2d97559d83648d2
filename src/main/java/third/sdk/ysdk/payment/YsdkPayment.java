/*
 * Starts a YSDK recharge from a payInfo map and relays the result to the given callback. The
 * amount is divided by a RATIO value read from param.cnf on each call, and the "orderno" entry is
 * passed as the extension value.
 */
package third.sdk.ysdk.payment;

import android.app.Activity;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import java.util.HashMap;

import third.sdk.ysdk.util.Utils;

public class YsdkPayment extends YsdkBasePayment {
    private String ratio = "1";

    @Override
    public void payment(Activity ac, HashMap<String, Object> payInfo, YsdkPaymentCallback callback) {
        this.callback = callback;
        // Overwrites the default "1" on every payment. A value that is not numeric makes
        // Integer.valueOf throw NumberFormatException.
        ratio = Utils.getParamCnfValuebyKey(ac, "param.cnf", "RATIO");
        String zoneId = (String) payInfo.get("zoneId");
        // Unboxing casts: a missing "amount" or "isCanChange" entry throws NullPointerException.
        int amount = (int) payInfo.get("amount");
        String ysdkExt = (String) payInfo.get("orderno");
        boolean isCanChange = (boolean) payInfo.get("isCanChange");
        byte[] appData = (byte[]) payInfo.get("appResData");
        // The amount is sent as text after integer division, so the remainder is dropped. For
        // example, 1000 with ratio 10 sends "100", and 1005 also sends "100". A ratio of "0"
        // throws ArithmeticException.
        YSDKApi.recharge(zoneId, "" + amount / Integer.valueOf(ratio), isCanChange, appData, ysdkExt, new PayListener() {
            @Override
            public void OnPayNotify(PayRet ret) {
                // With ret 0, payState 0 reports success. A cancel (1), a failure (2), any other
                // payState or a nonzero ret reports failure with a null PayRet.
                if (ret.ret == 0) {
                    switch (ret.payState) {
                        case 0:
                            callback.onPaymentCallback(true, ret);
                            break;
                        case 1:
                        case 2:
                        default:
                            callback.onPaymentCallback(false, null);
                    }
                } else {
                    callback.onPaymentCallback(false, null);
                }

            }
        });
    }

    public static void getInstance() {
    }
}
