/*
 * Base of a platform login; a subclass keeps the cb passed to login in callback so it can report
 * the result.
 */
package third.sdk.ysdk.login;

public abstract class YsdkBaseLogin {
    protected YsdkLoginCallback callback = null;

    public abstract void login(String platType, YsdkLoginCallback cb);
}
