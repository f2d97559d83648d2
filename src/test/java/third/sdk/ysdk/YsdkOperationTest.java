/*
 * Drives YsdkOperation under Robolectric and records each game callback as a string in calls, such
 * as "login:true:" plus the record, so that order and count can be asserted. Tests steer outcomes
 * by setting YSDKApi's loginFlag, payState or payRet before a call. They then check calls,
 * dialogs, toasts, ThirdSDK's "SHLog" lines and what YSDKApi was handed.
 */
package third.sdk.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;

import com.tencent.smtt.sdk.WebView;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import third.sdk.ysdk.account.SwitchDialog;
import third.sdk.ysdk.login.YsdkLoginBaseCallback;
import third.sdk.ysdk.sdk.YsdkOperation;
import third.sdk.ysdk.sdk.YsdkOperationCallback;
import third.sdk.ysdk.ui.YsdkLoginDialog;
import third.sdk.ysdk.util.ResourceUtil;

@RunWith(RobolectricTestRunner.class)
public class YsdkOperationTest {
    /**
     * A successful QQ login record has flag 0, platform QQ, and a pf made from the lowercased
     * platform name plus "-android".
     */
    private static final String QQ_RECORD = "UserLoginRet{flag=0, platform=QQ, pf=qq-android}";
    private final List<String> calls = new ArrayList<>();
    private final YsdkOperationCallback game = new YsdkOperationCallback() {
        public void onInitFinished(boolean success) {
            calls.add("init:" + success);
        }

        public void onLoginFinished(boolean success, UserLoginRet ret) {
            calls.add("login:" + success + ":" + ret);
        }

        public void onPayFinished(boolean success, PayRet ret) {
            calls.add("pay:" + success + ":" + ret);
        }
    };
    private Activity activity;
    private YsdkOperation ysdk;

    @Before
    public void setUp() throws Exception {
        // The singletons and the stand-in's statics outlive a test.
        Field instance = YsdkOperation.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        YsdkOperation.mAntiAddictExecuteState = false;
        // Defaults: login succeeds with flag 0, payment stays unpaid with payState 2, no
        // instruction is reported, and logout empties the stored record so its flag reads -1.
        YSDKApi.loginFlag = 0;
        YSDKApi.payState = 2;
        YSDKApi.payRet = 0;
        YSDKApi.reportedInstruction = null;
        YSDKApi.logout();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ysdk = YsdkOperation.getInstance();
    }

    private int id(String name) {
        return ResourceUtil.getId(activity, name);
    }

    private void click(Dialog dialog, String name) {
        dialog.findViewById(id(name)).performClick();
    }

    /**
     * Starts ysdkLogin, requires the newest dialog to be a showing YsdkLoginDialog, and clicks the
     * given button. The dialog is returned so callers can check whether the result closed it.
     */
    private Dialog loginThroughDialog(String button) {
        ysdk.ysdkLogin(activity, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YsdkLoginDialog && dialog.isShowing());
        click(dialog, button);
        return dialog;
    }

    private SwitchDialog showSwitchDialog() {
        SwitchDialog switchDialog = new SwitchDialog(activity, 0, YsdkOperation.getInstance());
        switchDialog.show();
        return switchDialog;
    }

    /**
     * Reads the stored record into a fresh UserLoginRet; -1 means nothing is stored, since it is
     * both the default flag and what logout leaves.
     */
    private static int loginRecordFlag() {
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        return record.flag;
    }

    /**
     * Sorted so the check does not depend on report order; "onLoginFinished:false" lines sort
     * before "onLoginFinished:true" ones.
     */
    private List<String> thirdSdkLogins() {
        return ShadowLog.getLogsForTag("SHLog").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("onLoginFinished:")).sorted().collect(Collectors.toList());
    }

    /**
     * In the tests below, a nonzero ret shows nothing. Type 1 shows an alert, type 2 with modal 1
     * shows an alert whose OK finishes the activity, and type 3 shows a web popup.
     */
    private static AntiAddictRet instruction(int ret, int type, int modal) {
        AntiAddictRet instruction = new AntiAddictRet();
        instruction.ret = ret;
        instruction.ruleFamily = "xg_work_tip";
        instruction.type = type;
        instruction.modal = modal;
        instruction.title = "健康游戏提示";
        instruction.content = "今日游戏时间已用完";
        instruction.url = "https://ysdk.test/anti-addiction";
        return instruction;
    }

    @Test
    public void initReportsSuccessAndInstallsListeners() {
        ysdk.ysdkInit(activity, "", game);

        // Init reports success at once. YSDKApi then holds a YsdkLoginBaseCallback as user
        // listener, the operation itself for anti-addiction and window close, and the activity's
        // intent.
        assertEquals(List.of("init:true"), calls);
        assertTrue(YSDKApi.userListener instanceof YsdkLoginBaseCallback);
        assertSame(ysdk, YSDKApi.antiAddictListener);
        assertSame(ysdk, YSDKApi.windowCloseListener);
        assertSame(activity.getIntent(), YSDKApi.intent);
    }

    @Test
    public void qqLoginReportsTheRecordOncePerRound() {
        ysdk.ysdkInit(activity, "", game);
        Dialog dialog = loginThroughDialog("sh_ysdk_login_qq");

        // A successful QQ click closes the dialog and reports the stored record exactly once.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("init:true", "login:true:" + QQ_RECORD), calls);
        // A further notice outside a dialog round must not reach the game, so calls keeps its two
        // entries.
        YSDKApi.login(ePlatform.QQ);
        assertEquals(2, calls.size());
    }

    @Test
    public void wechatLoginAndItsFailures() {
        ysdk.ysdkInit(activity, "", game);
        // Flag 2002 counts as a cancel: the clicked dialog closes, a fresh one is shown, the toast
        // reads 用户取消登录 ("user cancelled login"), and the game hears nothing.
        YSDKApi.loginFlag = 2002;
        Dialog cancelled = loginThroughDialog("sh_ysdk_login_wechat");
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(cancelled.isShowing());
        assertNotSame(cancelled, again);
        assertTrue(again.isShowing());
        assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());

        // Flag 3103 closes the new dialog and still reports nothing to the game.
        YSDKApi.loginFlag = 3103;
        click(again, "sh_ysdk_login_wechat");
        assertFalse(again.isShowing());
        assertEquals(List.of("init:true"), calls);

        // Flag 2000 toasts 未安装微信 ("WeChat not installed") and reports failure with a null ret.
        YSDKApi.loginFlag = 2000;
        loginThroughDialog("sh_ysdk_login_wechat");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("init:true", "login:false:null"), calls);

        // A WeChat success carries platform WX and pf "wx-android"; it is the third entry, after
        // init and the failure.
        YSDKApi.loginFlag = 0;
        loginThroughDialog("sh_ysdk_login_wechat");
        assertEquals("login:true:UserLoginRet{flag=0, platform=WX, pf=wx-android}", calls.get(2));
    }

    @Test
    public void defaultListenerForwardsNotificationsAfterInit() {
        // Before ysdkInit, the default listener forwards nothing to the game.
        YSDKApi.setUserListener(new YsdkLoginBaseCallback());
        YSDKApi.login(ePlatform.QQ);
        assertEquals(List.of(), calls);

        ysdk.ysdkInit(activity, "", game);
        // After init, a login notice with no dialog round still reaches the game as a success.
        YSDKApi.login(ePlatform.QQ);
        assertEquals("login:true:" + QQ_RECORD, calls.get(1));

        ysdk.ysdkLogin(activity, "");
        // After ysdkLogin, flag 3100 reports failure, and the record stored by the earlier success
        // reads as empty afterwards.
        YSDKApi.loginFlag = 3100;
        YSDKApi.login(ePlatform.QQ);
        assertEquals("login:false:null", calls.get(2));
        assertEquals(-1, loginRecordFlag());
    }

    @Test
    public void switchAccountClickLogsOutAndShowsTheLoginDialog() throws Exception {
        ysdk.ysdkInit(activity, "", game);
        loginThroughDialog("sh_ysdk_login_qq");
        SwitchDialog switchDialog = showSwitchDialog();

        // The switch view clears the record, closes its dialog and shows the login dialog; even
        // after the 3.5 s wait, ThirdSDK logs no login.
        click(switchDialog, "tv_swtich_user");
        assertEquals(-1, loginRecordFlag());
        assertFalse(switchDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof YsdkLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(3500);
        assertEquals(List.of(), thirdSdkLogins());
    }

    @Test
    public void switchAccountLeftAloneReportsTheRecordToThirdSdk() throws Exception {
        ysdk.ysdkInit(activity, "", game);
        loginThroughDialog("sh_ysdk_login_qq");
        // Two switch dialogs, one shown while logged in and one after logout, are left untouched.
        SwitchDialog loggedIn = showSwitchDialog();
        YSDKApi.logout();
        SwitchDialog loggedOut = showSwitchDialog();

        Thread.sleep(3500);
        // Runs what was queued on the main looper during the wait, before checking that both
        // dialogs closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loggedIn.isShowing());
        assertFalse(loggedOut.isShowing());
        // The logged-out dialog reports failure with the empty record, and the logged-in one
        // reports success with the QQ record; sorting puts the failure first.
        assertEquals(List.of("onLoginFinished:false UserLoginRet{flag=-1, platform=null, pf=}",
                "onLoginFinished:true " + QQ_RECORD), thirdSdkLogins());
    }

    @Test
    public void registerWindowCloseShowsTheLoginDialogAgain() {
        ysdk.ysdkInit(activity, "", game);
        // Closing the YSDK register window brings the login dialog back.
        YSDKApi.windowCloseListener.onWindowClose();

        assertTrue(ShadowDialog.getLatestDialog() instanceof YsdkLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payChargesAmountOverRatioWithTheOrderNumber() {
        ysdk.ysdkInit(activity, "", game);
        // Paying 1005 at ratio "1" fails with a null ret under the default payState 2, and again
        // under payState 1 and then under ret 1.
        ysdk.ysdkPay(activity, 1005, "1", false, null, "", "order-1");
        assertEquals("pay:false:null", calls.get(1));

        YSDKApi.payState = 1;
        ysdk.ysdkPay(activity, 1005, "1", false, null, "", "order-1");
        assertEquals("pay:false:null", calls.get(2));

        YSDKApi.payState = 0;
        YSDKApi.payRet = 1;
        ysdk.ysdkPay(activity, 1005, "1", false, null, "", "order-1");
        assertEquals("pay:false:null", calls.get(3));

        YSDKApi.payRet = 0;
        // Only ret 0 with payState 0 succeeds; YSDK received a save value of 100 and returns the
        // order number as ysdkExtInfo.
        ysdk.ysdkPay(activity, 1005, "1", false, null, "", "order-1");
        assertEquals("pay:true:PayRet{ret=0, payState=0, realSaveNum=100, ysdkExtInfo=order-1}", calls.get(4));
    }

    @Test
    public void lifecycleHandsYsdkTheLauncherActivityWithExtras() {
        // Registers the Activity class as the package's launcher and creates first with a "from"
        // extra.
        ComponentName launcher = new ComponentName(activity, Activity.class);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
        Activity first = Robolectric.buildActivity(Activity.class, new Intent().putExtra("from", "launcher")).setup().get();

        ysdk.ysdkInit(activity, "", game);
        // Init hands YSDK the launcher activity's intent, not the given activity's.
        assertSame(first.getIntent(), YSDKApi.intent);
        // While first has extras, onCreate and onResume pass it, while onPause and onStop pass the
        // given activity.
        ysdk.ysdkOnCreate(activity);
        assertSame(first, YSDKApi.activity);
        ysdk.ysdkOnPause(activity);
        assertSame(activity, YSDKApi.activity);
        ysdk.ysdkOnResume(activity);
        assertSame(first, YSDKApi.activity);
        ysdk.ysdkOnStop(activity);
        assertSame(activity, YSDKApi.activity);

        // Once its extras are removed, onResume falls back to the given activity, and onNewIntent
        // passes the intent it was given.
        first.getIntent().replaceExtras((Bundle) null);
        ysdk.ysdkOnResume(activity);
        assertSame(activity, YSDKApi.activity);
        ysdk.ysdkOnNewIntent(activity, activity.getIntent());
        assertSame(activity.getIntent(), YSDKApi.intent);
    }

    @Test
    public void antiAddictionAlertShowsOneAtATime() {
        ysdk.ysdkInit(activity, "", game);
        // A type 1 tip shows an alert with the tip's title and content, and the tip is reported to
        // YSDK.
        AntiAddictRet tip = instruction(0, 1, 0);
        YSDKApi.antiAddictListener.onTimeLimitNotify(tip);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(tip.title, shadowOf(alert).getTitle());
        assertEquals(tip.content, shadowOf(alert).getMessage());
        assertSame(tip, YSDKApi.reportedInstruction);

        AntiAddictRet noPlay = instruction(0, 2, 1);
        YSDKApi.antiAddictListener.onLoginLimitNotify(noPlay);
        // A second instruction while the alert is showing opens no new alert, and confirming the
        // tip leaves the activity running.
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Sent again once the alert is gone, the type 2 modal 1 instruction is reported; its OK
        // finishes the activity and leaves mAntiAddictExecuteState false.
        YSDKApi.antiAddictListener.onLoginLimitNotify(noPlay);
        assertSame(noPlay, YSDKApi.reportedInstruction);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(YsdkOperation.mAntiAddictExecuteState);
    }

    @Test
    public void antiAddictionWebPopupLoadsTheUrlUntilClosed() {
        ysdk.ysdkInit(activity, "", game);
        // Type 3 opens a popup whose web view loads the instruction's url.
        AntiAddictRet web = instruction(0, 3, 0);
        YSDKApi.antiAddictListener.onTimeLimitNotify(web);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WebView webView = popup.getContentView().findViewById(id("sh_pop_window_webview"));
        // getView's result is cast to android.webkit.WebView so that Robolectric's shadow can give
        // the last loaded url.
        assertEquals(web.url, shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());

        // The close view dismisses the popup and clears mAntiAddictExecuteState.
        popup.getContentView().findViewById(id("sh_pop_window_close")).performClick();
        assertFalse(popup.isShowing());
        assertFalse(YsdkOperation.mAntiAddictExecuteState);
    }

    @Test
    public void antiAddictionWithNonZeroRetShowsNothing() {
        ysdk.ysdkInit(activity, "", game);
        // A nonzero ret neither shows an alert nor reports the instruction to YSDK.
        YSDKApi.antiAddictListener.onTimeLimitNotify(instruction(1, 1, 1));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(YSDKApi.reportedInstruction);
    }
}
