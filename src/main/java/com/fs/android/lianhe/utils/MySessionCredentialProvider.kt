package com.fs.android.lianhe.utils

import com.jallelin.common.ccc.utils.SPUtils
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.wxj.dev.ruina.net.apiService
import io.reactivex.schedulers.Schedulers

/**
 * COS 临时密钥（upload/tmp-key）。每次获取时把密钥和存储桶配置（TmpSecretId、TmpSecretKey、Bucket、Region、Path）
 * 存入 SP，上传时从 SP 读取。
 */
class MySessionCredentialProvider : BasicLifecycleCredentialProvider() {

    init {
        // 第一次上传在 COS 获取密钥之前就要读 Bucket/Region/Path
        if (!SPUtils.contains("Bucket")) {
            try {
                refresh()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun fetchNewCredentials(): QCloudLifecycleCredentials {
        // 阻塞调用线程，请求本身不在主线程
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
