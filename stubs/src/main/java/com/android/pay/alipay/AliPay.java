// Stand-in for AndroidPay's AliPay (com.android.pay.alipay), not served here: a billing service that answers unpaid
// (resultStatus "6001", cancelled).
package com.android.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPay {
    private static final String STATUS_CANCELLED = "6001";

    private final Builder builder;

    private AliPay(Builder builder) {
        this.builder = builder;
        pay();
    }

    private void pay() {
        final OnAliPayListener listener = builder.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAliPay(STATUS_CANCELLED, "", "用户取消"));
    }

    public static class Builder {
        private OnAliPayListener listener;

        public Builder(Activity activity) {
        }

        public Builder orderInfo(String orderInfo) {
            return this;
        }

        public Builder listener(OnAliPayListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder loading(boolean loading) {
            return this;
        }

        /** Starts the payment; the answer arrives on the main looper. */
        public AliPay build() {
            return new AliPay(this);
        }
    }
}
