// Stand-in for Tencent COS's CosXmlServiceConfig (com.tencent.cos.xml), not served here: region and scheme are accepted and not used
// (uploads go to the app's own server, see CosXmlService).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private CosXmlServiceConfig() {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
