/*
 * Receives a login outcome; YsdkQQLogin fills params with "errmsg" and, on success, "info".
 */
package third.sdk.ysdk.login;

import java.util.HashMap;

public interface YsdkLoginCallback {
    void onLoginCallback(boolean success, HashMap<String, Object> params);
}
