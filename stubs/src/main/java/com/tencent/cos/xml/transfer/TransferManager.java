// Stand-in for Tencent COS's TransferManager (com.tencent.cos.xml.transfer), not served here: starts an upload task on the CosXmlService.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    private final CosXmlService cosXmlService;

    public TransferManager(CosXmlService cosXmlService, TransferConfig transferConfig) {
        this.cosXmlService = cosXmlService;
    }

    public COSXMLUploadTask upload(PutObjectRequest putObjectRequest, String uploadId) {
        return new COSXMLUploadTask(cosXmlService, putObjectRequest);
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return upload(new PutObjectRequest(bucket, cosPath, srcPath), uploadId);
    }
}
