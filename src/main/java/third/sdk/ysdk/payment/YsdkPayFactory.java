/*
 * Returns a single cached YsdkPayment for type 1, created on first use through
 * YsdkInstanceCreator, and null for every other type.
 */
package third.sdk.ysdk.payment;

import third.sdk.ysdk.util.YsdkInstanceCreator;

public class YsdkPayFactory {
    private static YsdkPayment ysdkPay = null;

    public static YsdkBasePayment createYsdkPayment(int type) {
        switch(type) {
            case 1:
                if (null == ysdkPay) {
                    ysdkPay = (YsdkPayment) YsdkInstanceCreator.getInstance(YsdkPayment.class.getName());
                }

                return ysdkPay;
            default:
                return null;
        }
    }

}
