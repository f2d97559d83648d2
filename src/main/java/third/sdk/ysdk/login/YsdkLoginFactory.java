/*
 * Maps a login type to a lazily created, cached login object. Type 1 gives the QQ login, type 2
 * the WeChat login, and any other type gives null.
 */
package third.sdk.ysdk.login;

import third.sdk.ysdk.util.YsdkInstanceCreator;

public class YsdkLoginFactory {

    /**
     * Static caches, so every call for the same type returns the same instance, created once
     * through YsdkInstanceCreator.
     */
    private static YsdkQQLogin qqLogin = null;
    private static YsdkWechatLogin wechatLogin = null;


    public static YsdkBaseLogin createYsdkLogin(int type) {
        switch (type) {
            case 1:
                if (null == qqLogin) {
                    qqLogin = (YsdkQQLogin) YsdkInstanceCreator.getInstance(YsdkQQLogin.class.getName());
                }
                return qqLogin;
            case 2:
                if (null == wechatLogin) {
                    wechatLogin = (YsdkWechatLogin) YsdkInstanceCreator.getInstance(YsdkWechatLogin.class.getName());
                }
                return wechatLogin;
        }
        // Unknown types end up here. YsdkOperation.ysdkDoLogin logs the null and stops.
        return null;
    }
}
