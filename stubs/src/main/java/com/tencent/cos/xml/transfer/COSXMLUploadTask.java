// Stand-in for Tencent COS's COSXMLUploadTask (com.tencent.cos.xml.transfer), not served here: a started upload; its result
// (COSXMLUploadTaskResult with accessUrl) or failure goes to the listener set with setCosXmlResultListener, on the main looper.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class COSXMLUploadTask {
    private CosXmlResultListener listener;
    private Runnable pendingOutcome;

    COSXMLUploadTask(CosXmlService service, PutObjectRequest request) {
        if (service == null) {
            final CosXmlClientException e = new CosXmlClientException(10000, "no CosXmlService");
            deliver(() -> listener.onFail(request, e, null));
            return;
        }
        service.putObjectAsync(request, new CosXmlResultListener() {
            @Override
            public void onSuccess(final CosXmlRequest req, CosXmlResult result) {
                final COSXMLUploadTaskResult taskResult = new COSXMLUploadTaskResult();
                taskResult.httpCode = result.httpCode;
                taskResult.httpMessage = result.httpMessage;
                taskResult.accessUrl = result.accessUrl;
                deliver(() -> listener.onSuccess(req, taskResult));
            }

            @Override
            public void onFail(final CosXmlRequest req, final CosXmlClientException clientException,
                               final CosXmlServiceException serviceException) {
                deliver(() -> listener.onFail(req, clientException, serviceException));
            }
        });
    }

    // Called on the main looper (or synchronously before any listener exists); holds the outcome until a listener is set.
    private synchronized void deliver(Runnable outcome) {
        if (listener != null) {
            outcome.run();
        } else {
            pendingOutcome = outcome;
        }
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        Runnable outcome;
        synchronized (this) {
            this.listener = listener;
            outcome = pendingOutcome;
            pendingOutcome = null;
        }
        if (outcome != null && listener != null) {
            outcome.run();
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        protected COSXMLUploadTaskResult() {
        }
    }
}
