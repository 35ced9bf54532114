/*
 * Uploads local files to Tencent Cloud COS with a temporary key. initCosService must run first,
 * because it builds the CosXmlService that upLoadFile hands to a TransferManager. Region, bucket,
 * path prefix and key pair are all read from SPUtils. Each upload's result goes to the shared
 * upLoadCallBack, which is read only when the upload finishes, so a callback set after starting
 * still receives it.
 */
package com.fs.android.lianhe.utils

import android.content.Context
import android.util.Log
import com.jallelin.common.ccc.utils.SPUtils
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.`object`.PutObjectRequest
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials
import com.tencent.qcloud.core.auth.SessionQCloudCredentials

class CosServiceUtils {
    /**一个 CosXmlService 实例对应一个存储桶*/
    var cosXmlService: CosXmlService? = null

    /**区域(Region) 存储桶所在地域简称，例如广州地区是ap-guangzhou */
    var region:String? = SPUtils.getString("Region")

    /**
     * Region is the value read when this object was created, not at call time. A null start or
     * expiry time becomes 0 in the credentials.
     */
    fun initCosService(context : Context?,sessionToken: String?, startTime: Long?, expiredTime: Long?) {
        val cosXmlServiceConfig = CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder()
        //使用保存的临时密钥及其 sessionToken、有效期创建凭证提供者
        val qCloudCredentialProvider: QCloudCredentialProvider = object : BasicLifecycleCredentialProvider() {
            // The key id and secret are read from SPUtils again each time the provider asks for
            // new credentials. The token and times stay the ones passed to initCosService.
            override fun fetchNewCredentials(): QCloudLifecycleCredentials = SessionQCloudCredentials(
                SPUtils.getString("TmpSecretId"), SPUtils.getString("TmpSecretKey"), sessionToken, startTime ?: 0, expiredTime ?: 0)
        }
        cosXmlService = CosXmlService(context, cosXmlServiceConfig, qCloudCredentialProvider)
    }


    /**上传监听器*/
    var upLoadCallBack : UpLoadCallBack? = null

    fun setCosUpLoadCallBack(upLoadCallBack: UpLoadCallBack?) {
        this.upLoadCallBack = upLoadCallBack
    }


    fun upLoadFile(context: Context?,path: String) {
        //高级接口
        val transferConfig: TransferConfig =
            TransferConfig.Builder()
                .build()
        val transferManager: TransferManager =
            TransferManager(cosXmlService, transferConfig)
        //设置唯一的上传文件名
        val bucket: String? = SPUtils.getString("Bucket")
        // Names the object by upload time. For example, Path "img" at millisecond 123456 gives
        // "img/123456.jpg", so the extension is .jpg whatever the source file is.
        val cosPath: String = SPUtils.getString("Path")+"/" + System.currentTimeMillis() + ".jpg"
        // 初始化 COS 命令执行类
        val putObjectRequest: PutObjectRequest =
            PutObjectRequest(bucket, cosPath, path);
        val cosxmlUploadTask: COSXMLUploadTask =
            transferManager.upload(putObjectRequest, null);
        cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                val cosxmlResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                //腾讯云文件访问url
                upLoadCallBack?.onSuccess(cosxmlResult.accessUrl)
                Log.e("accessUrl= ", cosxmlResult.accessUrl)
            }

            override fun onFail(
                request: CosXmlRequest?,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                // The elvis operator prints the client exception when there is one. The service
                // exception is printed only when the client exception is null.
                clientException?.printStackTrace() ?: serviceException?.printStackTrace()
                upLoadCallBack?.onFail()
            }
        })
    }

}
