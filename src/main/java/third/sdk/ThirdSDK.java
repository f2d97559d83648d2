package third.sdk;

import android.util.Log;

import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import third.sdk.ysdk.sdk.YsdkOperationCallback;

/**
 * The game-facing end of the YSDK results. The game hands this same object to ysdkInit, and
 * SwitchDialog reports to it. Each result is written to the log.
 */
public class ThirdSDK implements YsdkOperationCallback {
    private static ThirdSDK instance = null;

    public static ThirdSDK getInstance() {
        if (instance == null) {
            instance = new ThirdSDK();
        }
        return instance;
    }

    @Override
    public void onInitFinished(boolean success) {
        Log.i("SHLog", "onInitFinished:" + success);
    }

    @Override
    public void onLoginFinished(boolean success, UserLoginRet ret) {
        Log.i("SHLog", "onLoginFinished:" + success + " " + ret);
    }

    @Override
    public void onPayFinished(boolean success, PayRet ret) {
        Log.i("SHLog", "onPayFinished:" + success + " " + ret);
    }
}
