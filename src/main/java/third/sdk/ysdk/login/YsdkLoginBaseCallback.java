/*
 * Receives YSDK login notifications globally once ysdkInit installs it. It turns the result flag
 * into a success value and a map, with "info" holding the record on success and "errmsg" holding a
 * message. That map goes to YsdkOperation.onLoginCallback, and wakeup and relation notifications
 * are ignored.
 */
package third.sdk.ysdk.login;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;

import third.sdk.ysdk.sdk.YsdkOperation;

public class YsdkLoginBaseCallback implements UserListener {

    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        Log.i("SHLog", YsdkOperation.getInstance().ysdkIsInit + "userLoginRet.flag  === " + userLoginRet.toString());
        String errMsg = "";
        boolean success = false;
        HashMap<String, Object> loginInfo = new HashMap<String, Object>();
        // Before ysdkInit has run, the notification is dropped and no callback is made at all.
        if (!YsdkOperation.getInstance().ysdkIsInit) {
            return;
        }
        // Only flag 0 succeeds. Every other flag, including unlisted ones, reports failure, and
        // unlisted flags carry an empty message.
        switch (userLoginRet.flag) {
            case 0:
                //根据返回的登录信息参数userLoginRet,必须传入，否则User模块接口调用可能会收到相关错误码。
                YSDKApi.getLoginRecord(userLoginRet);
                success = true;
                loginInfo.put("info", userLoginRet);
                break;
            case 1001:
                errMsg = "用户取消登录";
                break;
            case 1002:
                errMsg = "Token过期，需重新登录";
                break;
            case 1004:
                errMsg = "未安装QQ";
                break;
            case 2000:
                errMsg = "未安装微信";
                break;
            case 2002:
                errMsg = "用户取消登录";
                break;
            case 2004:
                errMsg = "Token过期，需重新登录";
                break;
            case 3100:
                // Flag 3100 logs out but still reports failure with an empty message.
                YSDKApi.logout();
                break;
            case 3103:
                errMsg = "用户需要实名认证";
                break;
            case 3302:
                errMsg = "请重新授权登录";
                break;
            default:
                break;
        }
        // "errmsg" is always present, even on success, because YsdkOperation.onLoginCallback calls
        // equals on it without a null check.
        loginInfo.put("errmsg", errMsg);
        YsdkOperation.getInstance().onLoginCallback(success, loginInfo);
    }

    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
    }

    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
    }
}
