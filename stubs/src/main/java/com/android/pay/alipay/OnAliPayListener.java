// Stand-in for AndroidPay's Alipay result listener (com.android.pay.alipay), not served here: (resultStatus, result, memo).
package com.android.pay.alipay;

public interface OnAliPayListener {
    void onAliPay(String resultStatus, String result, String memo);
}
