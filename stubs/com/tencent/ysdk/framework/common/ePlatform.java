/* Stand-in for Tencent's YSDK, which no registry serves: only what this library calls. */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ, WX
}
