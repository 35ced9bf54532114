package com.fs.android.lianhe.utils

import com.jallelin.common.ccc.utils.SPUtils
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.wxj.dev.ruina.net.apiService
import io.reactivex.schedulers.Schedulers

/**
 * COS credentials from the server's temporary key (upload/tmp-key). Each fetch also saves the key and
 * the bucket settings (TmpSecretId, TmpSecretKey, Bucket, Region, Path) that the upload code reads from SP.
 */
class MySessionCredentialProvider : BasicLifecycleCredentialProvider() {

    init {
        // the first upload reads Bucket/Region/Path before COS asks for credentials
        if (!SPUtils.contains("Bucket")) {
            try {
                refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // blocks the calling thread; the request itself runs off the main thread
        val bean = apiService().getCosTempKey().subscribeOn(Schedulers.io()).blockingFirst().data
        val result = bean?.credentialResult
        val keys = result?.credentials
        SPUtils.put("TmpSecretId", keys?.tmpSecretId)
        SPUtils.put("TmpSecretKey", keys?.tmpSecretKey)
        SPUtils.put("Bucket", bean?.cfg?.bucket)
        SPUtils.put("Region", bean?.cfg?.region)
        SPUtils.put("Path", bean?.cfg?.path)
        return SessionQCloudCredentials(
            keys?.tmpSecretId, keys?.tmpSecretKey, keys?.token,
            result?.startTime ?: 0, result?.expiredTime ?: 0
        )
    }
}
