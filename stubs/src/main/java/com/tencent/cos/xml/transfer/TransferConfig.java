// Stand-in for Tencent COS's TransferConfig (com.tencent.cos.xml.transfer), not served here: upload tuning (nothing to tune here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    private TransferConfig() {
    }

    public static class Builder {
        public Builder() {
        }

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
