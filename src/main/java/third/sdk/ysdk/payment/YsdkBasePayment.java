/*
 * Base of a payment method that reports its outcome through a YsdkPaymentCallback.
 */
package third.sdk.ysdk.payment;

import android.app.Activity;

import java.util.HashMap;

public abstract class YsdkBasePayment {
    protected YsdkPaymentCallback callback = null;

    public abstract void payment(Activity ac, HashMap<String, Object> payInfo, YsdkPaymentCallback callback);
}
