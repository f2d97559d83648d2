/*
 * Starts a WeChat login through YSDK and turns the result flag into a success value plus a map
 * with "info" and "errmsg". It hands that to the callback stored by login, which is YsdkOperation
 * in practice. Wakeup and relation notifications are only logged.
 */
package third.sdk.ysdk.login;

import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;

import third.sdk.ysdk.sdk.YsdkOperation;

public class YsdkWechatLogin extends YsdkBaseLogin implements UserListener {
    @Override
    public void login(String platType, YsdkLoginCallback cb) {
        this.callback = cb;
        // Registers this object before calling login so the result reaches it. This replaces the
        // global YsdkLoginBaseCallback set in ysdkInit for all later notifications too.
        YSDKApi.setUserListener(this);
        YSDKApi.login(ePlatform.WX);
    }

    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        Log.e("SHLog", "OnLoginNotify:" + userLoginRet);
        // Notifications before ysdkInit, or with no stored callback, produce no report.
        if (!YsdkOperation.getInstance().ysdkIsInit) {
            return;
        }
        if (callback != null) {
            boolean success = false;
            String errMsg = "";
            HashMap<String, Object> loginInfo = new HashMap<String, Object>();
            Log.e("SHLog", "OnLoginNotify:loginInfo:" + loginInfo);
            // Flag 2004 maps to "请重新授权登录" here, which YsdkOperation also treats as a reason to
            // show the login dialog again. Unlisted flags fail with an empty message.
            switch (userLoginRet.flag) {
                case 0:
                    //根据返回的登录信息参数userLoginRet进行相关设置,必须传入，否则User模块接口调用可能会收到相关错误码。
                    YSDKApi.getLoginRecord(userLoginRet);
                    loginInfo.put("info", userLoginRet);
                    success = true;
                    break;
                case 1001:
                    errMsg = "用户取消登录";
                    break;
                case 2000:
                    errMsg = "未安装微信";
                    break;
                case 2002:
                    errMsg = "用户取消登录";
                    break;
                case 2004:
                    errMsg = "请重新授权登录";
                    break;
                case 3103:
                    errMsg = "用户需要实名认证";
                    break;
                default:

            }
            // Always set, including on success as an empty string, since the receiver compares it
            // without a null check.
            loginInfo.put("errmsg", errMsg);
            callback.onLoginCallback(success, loginInfo);
        }

    }

    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        Log.e("SHLog", "WakeupRet:" + wakeupRet);
    }

    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
        Log.e("SHLog", "userRelationRet:" + userRelationRet);
    }

}
