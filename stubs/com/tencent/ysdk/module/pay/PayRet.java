/* Stand-in for Tencent's YSDK, which no registry serves: only what this library calls. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int realSaveNum;
    public String ysdkExtInfo;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", realSaveNum=" + realSaveNum + ", ysdkExtInfo=" + ysdkExtInfo + "}";
    }
}
