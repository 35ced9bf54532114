// Stand-in for Tencent QCloud's QCloudLifecycleCredentials (com.tencent.qcloud.core.auth), not served here: credentials with a validity window.
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    String getSecretKey();

    boolean isValid();
}
