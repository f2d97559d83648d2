/*
 * Shows a centered dialog that reads the stored YSDK login record and gives the user three seconds
 * to switch accounts. Tapping the switch view logs out and starts a fresh login through
 * YsdkOperation. If nobody taps, the timer closes the dialog and reports the stored record to
 * ThirdSDK as the login result. Both paths share one Timer, so the tap cancels the pending report.
 * The context must be an Activity, because it is cast to one for the window manager and for the
 * new login.
 */
package third.sdk.ysdk.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Timer;
import java.util.TimerTask;

import third.sdk.ThirdSDK;
import third.sdk.ysdk.sdk.YsdkOperation;
import third.sdk.ysdk.util.ResourceUtil;

public class SwitchDialog extends Dialog {
    private Context context;
    /**
     * Created in onCreate and cancelled by whichever path ends the dialog, so the automatic report
     * runs at most once.
     */
    Timer timer;
    private YsdkOperation yybsdk;
    /**
     * Static, so it holds the switch view of the most recently created dialog, shared by every
     * instance.
     */
    private static TextView tv_bg;

    public SwitchDialog(Context context, int theme, YsdkOperation ysdkOperation) {
        super(context, theme);
        this.context = context;
        this.yybsdk = ysdkOperation;
    }

    public SwitchDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(context, "sh_ysdk_switch_account"));
        timer = new Timer();
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 获取屏幕的高宽
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕的宽和高
        // 去定位高宽
        int Y = (int) (d.getHeight() * 0.3);
        lp.y = -Y;
        dialogWindow.setAttributes(lp);
        // The record is filled here and captured by the timer task, so the task reports whatever
        // was stored when the dialog was created.
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);

        tv_bg = findViewById(ResourceUtil.getId(context, "tv_swtich_user"));

        tv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out before dismissing and cancelling the timer, so the new login starts
                // without the old session and no automatic report fires afterwards.
                YSDKApi.logout();
                dismiss();
                if (timer != null) {
                    timer.cancel();
                }
                yybsdk.ysdkLogin((Activity) context,"");
            }
        });

        //3s后自动登录
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, which has no Looper. The looper quits once
                // the messages already posted to it are handled, and the timer then ends its thread.
                Looper.prepare();
                dismiss();
                // The login counts as successful only when pf contains "android". Otherwise the
                // same record is still passed on, but flagged as failed.
                if (ret.pf.contains("android")) {
                    ThirdSDK.getInstance().onLoginFinished(true, ret);
                } else {
                    ThirdSDK.getInstance().onLoginFinished(false, ret);
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
                timer.cancel();
            }
        }, 3000);
    }
}
