/* Stand-in for Tencent's YSDK, which no registry serves: only what this library calls. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Keeps what it is handed and answers at once. Login succeeds and payment stays unpaid unless a
 * test sets loginFlag, payState or payRet.
 */
public class YSDKApi {
    public static int loginFlag = 0;
    public static int payState = 2;
    public static int payRet = 0;

    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    public static AntiRegisterWindowCloseListener windowCloseListener;
    public static BuglyListener buglyListener;
    public static Activity activity;
    public static Intent intent;
    public static AntiAddictRet reportedInstruction;
    private static UserLoginRet record = new UserLoginRet();

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        windowCloseListener = listener;
    }

    public static void setAntiAddictLogEnable(boolean enable) {
    }

    /**
     * This stub notifies the listener at once on the calling thread and stores the record only for
     * flag 0, whereas YSDK opens the QQ or WeChat login and notifies later.
     */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.flag = loginFlag;
        ret.platform = platform;
        if (ret.flag == 0) {
            ret.pf = platform.name().toLowerCase() + "-android";
            record = ret;
        }
        userListener.OnLoginNotify(ret);
    }

    public static void logout() {
        record = new UserLoginRet();
    }

    public static void getLoginRecord(UserLoginRet ret) {
        ret.flag = record.flag;
        ret.platform = record.platform;
        ret.pf = record.pf;
    }

    /**
     * This stub reports at once with the preset payRet and payState, whereas YSDK first shows its
     * own recharge page.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] appResData, String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        ret.ret = payRet;
        ret.payState = payState;
        ret.realSaveNum = Integer.parseInt(saveValue);
        ret.ysdkExtInfo = ysdkExt;
        listener.OnPayNotify(ret);
    }

    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        reportedInstruction = ret;
    }

    public static void handleIntent(Intent i) {
        intent = i;
    }

    public static void onCreate(Activity a) {
        activity = a;
    }

    public static void onResume(Activity a) {
        activity = a;
    }

    public static void onPause(Activity a) {
        activity = a;
    }

    public static void onStop(Activity a) {
        activity = a;
    }

    public static void onDestroy(Activity a) {
        activity = a;
    }

    public static void onRestart(Activity a) {
        activity = a;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
