// Stand-in for Tencent COS's CosXmlService (com.tencent.cos.xml), not served here: a storage server. It PUTs the file (OkHttp) to the
// app's own server at <base_url>upload/<cosPath>, base_url being the app's string resource "base_url", and reports the same URL as accessUrl
// (the object is read back with GET on it). Results arrive on the main looper.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlService {
    private static final int ERROR_INVALID_ARGUMENT = 10000;
    private static final int ERROR_IO = 10001;
    private static final int ERROR_CREDENTIALS = 10002;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cos-upload");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final QCloudCredentialProvider credentialProvider;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.credentialProvider = credentialProvider;
    }

    /** Uploads request's file in the background; listener is called on the main looper. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        EXECUTOR.execute(() -> {
            try {
                final CosXmlResult result = putObject(request);
                mainHandler.post(() -> listener.onSuccess(request, result));
            } catch (final CosXmlClientException e) {
                mainHandler.post(() -> listener.onFail(request, e, null));
            } catch (final CosXmlServiceException e) {
                mainHandler.post(() -> listener.onFail(request, null, e));
            } catch (final RuntimeException e) {
                final CosXmlClientException wrapped = new CosXmlClientException(ERROR_IO, e);
                mainHandler.post(() -> listener.onFail(request, wrapped, null));
            }
        });
    }

    private CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        if (credentialProvider != null) {
            try {
                credentialProvider.getCredentials();
            } catch (QCloudClientException e) {
                throw new CosXmlClientException(ERROR_CREDENTIALS, e);
            }
        }
        String srcPath = request.getSrcPath();
        File file = srcPath == null ? null : new File(srcPath);
        if (file == null || !file.isFile()) {
            throw new CosXmlClientException(ERROR_INVALID_ARGUMENT, "upload file does not exist: " + srcPath);
        }
        HttpUrl url = uploadUrl(request.getCosPath());
        RequestBody body = RequestBody.create(file, MediaType.parse(contentType(file.getName())));
        Request httpRequest = new Request.Builder().url(url).put(body).build();
        try (Response response = CLIENT.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new CosXmlServiceException("upload refused: HTTP " + response.code() + " " + response.message());
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = response.code();
            result.httpMessage = response.message();
            result.accessUrl = url.toString();
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException(ERROR_IO, e);
        }
    }

    private HttpUrl uploadUrl(String cosPath) throws CosXmlClientException {
        if (context == null) {
            throw new CosXmlClientException(ERROR_INVALID_ARGUMENT, "no Context given to CosXmlService");
        }
        int id = context.getResources().getIdentifier("base_url", "string", context.getPackageName());
        if (id == 0) {
            throw new CosXmlClientException(ERROR_INVALID_ARGUMENT, "string resource base_url is not defined");
        }
        String base = context.getString(id);
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base.trim());
        if (baseUrl == null) {
            throw new CosXmlClientException(ERROR_INVALID_ARGUMENT, "base_url is not an http(s) URL: " + base);
        }
        String path = cosPath == null ? "" : cosPath;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return baseUrl.newBuilder().addPathSegments("upload/" + path).build();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".amr") || lower.endsWith(".voice")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }
}
