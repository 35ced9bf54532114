// Stand-in for Tencent COS's CosXmlRequest (com.tencent.cos.xml.model), not served here: bucket and object path of a request.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}
