/*
 * A singleton that connects the game to YSDK. ysdkInit stores the game callback and activity,
 * installs the login, crash and anti-addiction listeners, and must run before the other calls,
 * which rely on that state. Login flows from ysdkLogin to the dialog, then to loginType, the login
 * factory, the chosen login object, and back to onLoginCallback, which forwards one result per
 * dialog to the game. Payments go through the pay factory to onPaymentCallback. Anti-addiction
 * notices show either an alert or a web popup, one at a time, and modal notices log out and finish
 * the activity.
 */
package third.sdk.ysdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;

import third.sdk.ysdk.login.YsdkBaseLogin;
import third.sdk.ysdk.login.YsdkLoginBaseCallback;
import third.sdk.ysdk.login.YsdkLoginCallback;
import third.sdk.ysdk.login.YsdkLoginFactory;
import third.sdk.ysdk.payment.YsdkBasePayment;
import third.sdk.ysdk.payment.YsdkPayFactory;
import third.sdk.ysdk.payment.YsdkPaymentCallback;
import third.sdk.ysdk.ui.YsdkLoginDialog;
import third.sdk.ysdk.util.ResourceUtil;
import third.sdk.ysdk.util.YsdkGetFristActivity;

public class YsdkOperation implements YsdkLoginDialog.YsdkLoginDialogCallback, YsdkLoginCallback, YsdkPaymentCallback, AntiAddictListener, AntiRegisterWindowCloseListener {
    private final String TAG = YsdkOperation.class.getSimpleName();
    private static YsdkOperation instance = null;
    private YsdkOperationCallback callback = null;
    private YsdkBaseLogin loginSdk = null;
    private YsdkBasePayment paymentSdk = null;
    private YsdkLoginDialog loginDialog = null;

    public Activity activity = null;
    /**
     * These two flags decide whether a login result is forwarded. ysdkLogin sets isLogin false and
     * isShowingLogin true. onLoginCallback clears isShowingLogin, then forwards only while isLogin
     * is still false, setting it true as it does.
     */
    private Boolean isLogin = false;
    private Boolean isShowingLogin = false;

    /**
     * Static and shared by both notice kinds. While it is true, further anti-addiction notices are
     * dropped rather than queued, and only the dialog button or popup close button resets it.
     */
    public static boolean mAntiAddictExecuteState = false;

    public String launcherAct = "";
    /**
     * Read by both login listeners, which ignore notifications until this is true.
     */
    public boolean ysdkIsInit = false;

    public void ysdkInit(Activity activity, String msg, YsdkOperationCallback callback) {
        this.callback = callback;

        this.activity = activity;
        loginDialog = new YsdkLoginDialog(activity, this);
        launcherAct = YsdkGetFristActivity.getLauncherAct(activity);
        ysdkIsInit = true;

        // Handles the launch intent here, after launcherAct is set, because ysdkOnNewIntent uses
        // it to choose the activity.
        ysdkOnNewIntent(activity, activity.getIntent());
        YSDKApi.setUserListener(new YsdkLoginBaseCallback());
        YSDKApi.setBuglyListener(new BuglyListener() {
            public String OnCrashExtMessageNotify() {
                return null;
            }

            public byte[] OnCrashExtDataNotify() {
                return new byte[0];
            }
        });
        YSDKApi.setAntiAddictListener(this);
        YSDKApi.setAntiAddictLogEnable(true);
        YSDKApi.setAntiRegisterWindowCloseListener(this);

        // Initialization always reports success to the game.
        callback.onInitFinished(true);
    }

    public void ysdkLogin(Activity activity, String msg) {
        isLogin = false;
        isShowingLogin = true;
        loginDialog = new YsdkLoginDialog(activity, this);
        loginDialog.show();
    }


    public void ysdkPay(Activity activity, int amount, String zoneId, boolean isCanChange, byte[] appResData, String ysdkExt, String orderno) {
        // The factory returns the same payment object each time. YsdkPayment reads "orderno" as
        // the extension, so the "ysdkExt" entry stored below is not the value it sends.
        this.paymentSdk = YsdkPayFactory.createYsdkPayment(1);
        HashMap<String, Object> payInfo = new HashMap<String, Object>();
        payInfo.put("zoneId", zoneId);
        payInfo.put("amount", amount);
        payInfo.put("isCanChange", isCanChange);
        payInfo.put("appResData", appResData);
        payInfo.put("ysdkExt", ysdkExt);
        payInfo.put("orderno", orderno);
        this.paymentSdk.payment(activity, payInfo, this);
    }

    private void ysdkDoLogin(int type) {
        // Type comes from the login dialog via loginType. An unknown type yields null, so the
        // login stops here with only a log line.
        loginSdk = YsdkLoginFactory.createYsdkLogin(type);
        if (null == loginSdk) {
            Log.e(TAG, "unknown login ");
            return;
        }
        String platType = "";
        loginSdk.login(platType, this);
    }


    public void ysdkOnResume(Activity activity) {
        // When the helper returns a different activity from the caller, YSDK is given that
        // activity instead. The same choice is made in ysdkOnCreate and ysdkOnNewIntent.
        Activity a = YsdkGetFristActivity.getFristActivity(activity, launcherAct);
        if (a == null || a == activity) {
            YSDKApi.onResume(activity);
            Log.i("SHLog", "应用宝onResume");
        } else {
            YSDKApi.onResume(a);
        }

    }


    public void ysdkOnPause(Activity activity) {
        Log.i("SHLog", "应用宝onPause");
        YSDKApi.onPause(activity);
    }


    public void ysdkOnStop(Activity activity) {
        Log.i("SHLog", "应用宝onStop");
        YSDKApi.onStop(activity);
    }


    public void ysdkOnDestroy(Activity activity) {
        YSDKApi.onDestroy(activity);
    }

    public void ysdkOnCreate(Activity activity) {
        Activity a = YsdkGetFristActivity.getFristActivity(activity, launcherAct);
        if (a == null || a == activity) {
            Log.i("SHLog", "应用宝oncreate");
            YSDKApi.onCreate(activity);
        } else {
            YSDKApi.onCreate(a);
        }
    }

    public void ysdkOnRestart(Activity activity) {
        YSDKApi.onRestart(activity);
    }

    public void ysdkOnNewIntent(Activity activity, Intent intent) {
        Activity a = YsdkGetFristActivity.getFristActivity(activity, launcherAct);
        if (a == null || a == activity) {
            YSDKApi.handleIntent(intent);
        } else {
            // In that case the other activity's own intent is handled, and the intent passed in is
            // ignored.
            YSDKApi.handleIntent(a.getIntent());
        }
    }

    public void ysdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginType(int type) {
        ysdkDoLogin(type);
    }

    @Override
    public void onLoginCallback(final boolean success, final HashMap<String, Object> params) {
        // The dismissal is posted to the UI thread, because login results may arrive off it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginDialog.dismiss();
            }
        });

        // A real-name result returns before isShowingLogin is cleared, so nothing is forwarded to
        // the game for it.
        if (params.get("errmsg").equals("用户需要实名认证")) {
            Log.e("SHLog", "用户需要实名认证");
            return;
        }
        isShowingLogin = false;
        if (!success) {
            // If this already runs on the UI thread, runOnUiThread executes the block at once. A
            // cancel, expiry or reauthorize result then reopens the login dialog, setting
            // isShowingLogin back to true, so the check below skips forwarding that failure.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (params.get("errmsg").equals("用户取消登录") || params.get("errmsg").equals("Token过期，需重新登录") || params.get("errmsg").equals("请重新授权登录")) {
                        YsdkOperation.getInstance().ysdkLogin(YsdkOperation.this.activity, "");
                    }
                    Toast.makeText(YsdkOperation.this.activity, (String) params.get("errmsg"), Toast.LENGTH_LONG).show();
                }
            });
        }
        // For example, the first result after ysdkLogin finds isLogin false and isShowingLogin
        // cleared, so it is forwarded and isLogin becomes true. A second result with no new
        // ysdkLogin finds isLogin true and is dropped.
        if (isLogin || isShowingLogin) {
            return;
        } else {
            isLogin = true;
            // On failure the map has no "info" entry, so the game receives a null record.
            callback.onLoginFinished(success, (UserLoginRet) params.get("info"));
            Log.e("SHLog", "onLoginCallback2:" + params);

        }

    }

    @Override
    public void onPaymentCallback(boolean success, PayRet payRet) {
        // On failure payRet is null, as YsdkPayment passes it.
        callback.onPayFinished(success, payRet);
    }

    public static YsdkOperation getInstance() {
        // Created lazily on first call, and the same instance is returned on every later call.
        if (instance == null) {
            instance = new YsdkOperation();
        }
        return instance;
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            // None of the cases does anything. Every notice with ret 0 reaches executeInstruction
            // whatever its rule family, and notices with a nonzero ret are ignored.
            switch (antiAddictRet.ruleFamily) {
                case "xg_holiday_tip"://法定节假日规则可游戏提示
                    break;
                case "xg_alltime_noplaytime"://全天累计循环时间执行
                    break;
                case "xg_holiday_noplay"://法定节假日规则不可玩
                    break;
                case "xg_work_noplay"://工作日不可玩
                    break;
                case "xg_work_tip"://工作日可玩时段提示
                    break;
                default:
                    break;
            }
            executeInstruction(antiAddictRet);

        }
    }

    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        if (antiAddictRet.ret == 0) {
            // Same handling as onTimeLimitNotify: any notice with ret 0 is executed.
            switch (antiAddictRet.ruleFamily) {
                case "xg_holiday_tip"://法定节假日规则可游戏提示
                    break;
                case "xg_alltime_noplaytime"://全天累计循环时间执行
                    break;
                case "xg_holiday_noplay"://法定节假日规则不可玩
                    break;
                case "xg_work_noplay"://工作日不可玩
                    break;
                case "xg_work_tip"://工作日可玩时段提示
                    break;
                default:
                    break;
            }
            executeInstruction(antiAddictRet);

        }
    }

    /**
     * 通过AntiAddictRet 的modal 和 type字段执行反沉迷规则.
     *
     * @param antiAddictRet
     */
    public static void executeInstruction(AntiAddictRet antiAddictRet) {
        // Final so the click listeners can capture it. A modal value of 1 logs the user out and
        // finishes the activity once the user acknowledges.
        final int modal = antiAddictRet.modal;
        int type = antiAddictRet.type;
        // Types 1 and 2 show an alert and type 3 shows a web popup. Any other type does nothing
        // and is not reported.
        if (type == 1 || type == 2) {
            if (!mAntiAddictExecuteState) {
                mAntiAddictExecuteState = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(getInstance().activity);
                builder.setTitle(antiAddictRet.title);
                builder.setMessage(antiAddictRet.content);
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (modal == 1) {
                            userLogout();
                        }
                        changeExecuteState(false);
                    }

                });
                // Not cancelable, so only the button can clear mAntiAddictExecuteState. Otherwise
                // the flag would stay set and block every later notice.
                builder.setCancelable(false);
                builder.show();
                //上报反沉迷
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
            }
        } else if (type == 3) {
            if (!mAntiAddictExecuteState) {
                mAntiAddictExecuteState = true;
                View popwindowView = View.inflate(getInstance().activity, ResourceUtil.getLayoutId(getInstance().activity, "sh_pop_window_web_layout"), null);

                WebView webView = popwindowView.findViewById(ResourceUtil.getId(getInstance().activity, "sh_pop_window_webview"));
                Button closeButton = popwindowView.findViewById(ResourceUtil.getId(getInstance().activity, "sh_pop_window_close"));
                WebSettings webSettings = webView.getSettings();

                webSettings.setJavaScriptEnabled(true);


                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(antiAddictRet.url);

                // Fixed at 1000 by 1000 pixels, whatever the screen size.
                PopupWindow popupWindow = new PopupWindow(popwindowView, 1000, 1000);
                popupWindow.setTouchable(true);
                // The popup does not close on outside touches, so the close button is the only
                // path that resets the flag and applies the modal logout.
                popupWindow.setOutsideTouchable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modal == 1) {
                            userLogout();
                        }
                        popupWindow.dismiss();
                        changeExecuteState(false);
                    }
                });

                popupWindow.showAtLocation(popwindowView, Gravity.CENTER, 0, 0);

                // Reported as soon as the popup is shown, with the current time in milliseconds.
                YSDKApi.reportAntiAddictExecute(antiAddictRet, System.currentTimeMillis());
            }
        }
    }

    private static void changeExecuteState(boolean executeState) {
        mAntiAddictExecuteState = executeState;
    }

    /**
     * 清除sdk登录态并关闭当前界面
     */
    public static void userLogout() {
        // Logs out, then finishes the activity stored by ysdkInit, not necessarily the one
        // currently shown.
        YSDKApi.logout();
        getInstance().activity.finish();
    }

    /**
     * 窗口关闭回调，重新拉起登录
     */
    @Override
    public void onWindowClose() {
        // Reopens the login dialog on the stored activity, which resets the login flags so the
        // next result is forwarded.
        Log.e(TAG, "onWindowClose");
        ysdkLogin(activity, "");
    }
}
