/* Stand-in for Tencent's YSDK, which no registry serves: only what this library calls. */
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily;
    public int modal;
    public int type;
    public String title;
    public String content;
    public String url;
}
