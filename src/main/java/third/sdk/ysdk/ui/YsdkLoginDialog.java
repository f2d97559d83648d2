/*
 * Inflates its layout and wires two buttons by resource name. Each click only passes its type to
 * the callback, and nothing in this class dismisses the dialog.
 */
package third.sdk.ysdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import third.sdk.ysdk.util.ResourceUtil;

/**
 * Lets the player choose QQ (type 1) or WeChat (type 2). YsdkOperation dismisses it when the login
 * result comes.
 */
public class YsdkLoginDialog extends Dialog {
    private Activity activity;
    private YsdkLoginDialogCallback callback;

    public interface YsdkLoginDialogCallback {
        void loginType(int type);
    }

    public YsdkLoginDialog(Activity activity, YsdkLoginDialogCallback callback) {
        super(activity);
        // The activity is kept for the name lookups in onCreate.
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names are resolved at runtime against the activity's package, so the layout and both
        // button ids must exist there; getIdentifier gives 0 for a missing name.
        setContentView(ResourceUtil.getLayoutId(activity, "sh_ysdk_login_dialog"));
        findViewById(ResourceUtil.getId(activity, "sh_ysdk_login_qq")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.loginType(1);
            }
        });
        findViewById(ResourceUtil.getId(activity, "sh_ysdk_login_wechat")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.loginType(2);
            }
        });
    }
}
