/*
 * Results the game gets for init, login and payment; the tests see failures arrive with a null
 * ret.
 */
package third.sdk.ysdk.sdk;

import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * The game's callback, handed to ysdkInit.
 */
public interface YsdkOperationCallback {
    void onInitFinished(boolean success);

    void onLoginFinished(boolean success, UserLoginRet ret);

    void onPayFinished(boolean success, PayRet ret);
}
