// Stand-in for AndroidPay's WeChat Pay result listener (com.android.pay.wechat), not served here: (code, message); 1 = paid.
package com.android.pay.wechat;

public interface OnWeChatPayListener {
    void onWeChatPay(int code, String message);
}
