// Stand-in for Tencent QCloud's QCloudCredentialProvider (com.tencent.qcloud.core.auth), not served here: supplies credentials for uploads.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;

    void refresh() throws QCloudClientException;
}
