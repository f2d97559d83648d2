/*
 * Receives a payment outcome along with YSDK's PayRet.
 */
package third.sdk.ysdk.payment;

import com.tencent.ysdk.module.pay.PayRet;

public interface YsdkPaymentCallback {
    void onPaymentCallback(boolean success, PayRet payRet);
}
