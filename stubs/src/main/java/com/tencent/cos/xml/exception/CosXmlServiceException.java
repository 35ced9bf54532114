// Stand-in for Tencent COS's CosXmlServiceException (com.tencent.cos.xml.exception), not served here: the server refused the upload.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
