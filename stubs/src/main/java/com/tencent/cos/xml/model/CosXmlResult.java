// Stand-in for Tencent COS's CosXmlResult (com.tencent.cos.xml.model), not served here: HTTP status and the URL the object is read back from.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public CosXmlResult() {
    }
}
