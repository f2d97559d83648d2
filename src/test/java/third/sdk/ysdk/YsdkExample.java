package third.sdk.ysdk;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import third.sdk.ThirdSDK;
import third.sdk.ysdk.sdk.YsdkOperation;
import third.sdk.ysdk.util.ResourceUtil;

/**
 * The game's part, once: init, log in with QQ through the dialog, pay, and print the "SHLog" lines.
 * Run it with: mvn test -Dtest=YsdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class YsdkExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YsdkOperation ysdk = YsdkOperation.getInstance();
        ysdk.ysdkOnCreate(activity);
        ysdk.ysdkInit(activity, "", ThirdSDK.getInstance());
        ysdk.ysdkLogin(activity, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtil.getId(activity, "sh_ysdk_login_qq")).performClick();
        ysdk.ysdkPay(activity, 1000, "1", false, null, "", "order-1");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SHLog")) {
            System.out.println("SHLog: " + item.msg);
        }
    }
}
