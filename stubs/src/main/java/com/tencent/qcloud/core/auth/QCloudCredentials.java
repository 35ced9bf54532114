// Stand-in for Tencent QCloud's QCloudCredentials (com.tencent.qcloud.core.auth), not served here: a key pair.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();
}
