/*
 * Runs a QQ login through YSDKApi and turns its notice into a YsdkLoginCallback result. login()
 * must make this object the user listener before calling YSDKApi.login, or the notice goes to the
 * listener set earlier. OnLoginNotify maps the flag to success or a message, and wakeup and
 * relation notices are only logged.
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

/**
 * The QQ twin of YsdkWechatLogin: login() replaces the default listener set in ysdkInit with this
 * object.
 */
public class YsdkQQLogin extends YsdkBaseLogin implements UserListener {
    @Override
    public void login(String platType, YsdkLoginCallback cb) {
        this.callback = cb;
        YSDKApi.setUserListener(this);
        YSDKApi.login(ePlatform.QQ);
    }

    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        Log.e("SHLog", "OnLoginNotify:" + userLoginRet);
        // Notices that come before YsdkOperation finishes init are dropped, and no callback is
        // made.
        if (!YsdkOperation.getInstance().ysdkIsInit) {
            return;
        }
        if (callback != null) {
            boolean success = false;
            String errMsg = "";
            HashMap<String, Object> loginInfo = new HashMap<String, Object>();
            // Only flag 0 succeeds; it copies the stored login record into userLoginRet and passes
            // it as "info". Flags 1001, 1002, 1004 and 3103 give messages for a cancel, an expired
            // token, QQ not installed and real-name verification. Any other flag fails with an
            // empty errmsg.
            switch (userLoginRet.flag) {
                case 0:
                    YSDKApi.getLoginRecord(userLoginRet);
                    loginInfo.put("info", userLoginRet);
                    success = true;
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
                case 3103:
                    errMsg = "用户需要实名认证";
                    break;
                default:
                    break;
            }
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
