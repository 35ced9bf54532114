// Stand-in for AndroidPay's WeChatPay (com.android.pay.wechat), not served here: a billing service that answers unpaid
// (code -2, cancelled) unless a test calls answerPaidForTest(true) (then code 1, paid). Nothing in the app calls that switch.
package com.android.pay.wechat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WeChatPay {
    private static final int CODE_PAID = 1;
    private static final int CODE_CANCELLED = -2;

    private static volatile boolean answerPaid = false;

    /** Test-only switch: true makes every following payment answer paid; default false (unpaid). */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    private final Builder builder;

    private WeChatPay(Builder builder) {
        this.builder = builder;
        pay();
    }

    private void pay() {
        final OnWeChatPayListener listener = builder.listener;
        if (listener == null) {
            return;
        }
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                listener.onWeChatPay(CODE_PAID, "支付成功");
            } else {
                listener.onWeChatPay(CODE_CANCELLED, "支付取消");
            }
        });
    }

    public static class Builder {
        private OnWeChatPayListener listener;

        public Builder(Activity activity) {
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder partnerId(String partnerId) {
            return this;
        }

        public Builder prepayId(String prepayId) {
            return this;
        }

        public Builder nonceStr(String nonceStr) {
            return this;
        }

        public Builder timeStamp(String timeStamp) {
            return this;
        }

        public Builder packageValue(String packageValue) {
            return this;
        }

        public Builder sign(String sign) {
            return this;
        }

        public Builder listener(OnWeChatPayListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder extData(String extData) {
            return this;
        }

        /** Starts the payment; the answer arrives on the main looper. */
        public WeChatPay build() {
            return new WeChatPay(this);
        }
    }
}
