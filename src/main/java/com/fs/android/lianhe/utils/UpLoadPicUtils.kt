/*
 * Uploads one local file, a picture or a recording, to Tencent Cloud Object Storage and reports
 * the result through UpLoadCallBack. Each call builds its own CosXmlService and TransferManager
 * around a new MySessionCredentialProvider, reading region, bucket and key prefix from SPUtils
 * under "Region", "Bucket" and "Path", so those values must be stored before uploading. The method
 * returns once the task is created; the result arrives later through the listener, which passes
 * the access URL to onSuccess or calls onFail.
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
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import java.io.File

object UpLoadPicUtils {

    fun uploadPic(context: Context, path: String, upLoadCallBack: UpLoadCallBack) {
        //创建CosService，参数含义分别是 上下文、添加了密钥等信息的配置类、临时密钥生成器
        val mCredentialProvider = MySessionCredentialProvider()
        //腾讯服务器的地域
        Log.e("Region", "bucket==" + SPUtils.getString("Region"))
        val cosXmlServiceConfig =
            CosXmlServiceConfig.Builder().setRegion(SPUtils.getString("Region"))
            .builder()
        val cosXmlService =
            CosXmlService(context, cosXmlServiceConfig, mCredentialProvider)


        // 上传参数
        val transferConfig = TransferConfig.Builder().build()
        //初始化TransferManager，参数即是初始化cosXmlService
        val transferManager =
            TransferManager(cosXmlService, transferConfig)
        // 存储桶
        val bucket = SPUtils.getString("Bucket")
        Log.e("bucket", "bucket==" + bucket)
        // 对象在 COS 上的存储路径，不包含存储桶名
        val cosPath: String =
            SPUtils.getString("Path") + "/" + System.currentTimeMillis() + ".jpg"
        Log.e("cosPath", "bucket==" + cosPath)
        // 此处为本地的待上传文件的绝对路径
        val srcPath = File(path).toString()
        Log.e("srcPath", "bucket==" + srcPath)


        // The returned task carries the outcome, which reaches the listener attached to it next.
        val cosxmlUploadTask = transferManager.upload(bucket, cosPath, srcPath, null)
        cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {

                // The cast expects the upload task's result type; any other result class throws
                // ClassCastException here.
                val cosxmlResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                upLoadCallBack?.onSuccess(cosxmlResult.accessUrl)

            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                // The elvis prints the service exception only when the client exception is null.
                exception?.printStackTrace() ?: serviceException?.printStackTrace()
                upLoadCallBack?.onFail()
            }
        })
    }

    // 上传录音
    fun uploadRecord(context: Context, file: File, upLoadCallBack: UpLoadCallBack) {
        //创建CosService，参数含义分别是 上下文、添加了密钥等信息的配置类、临时密钥生成器
        val mCredentialProvider = MySessionCredentialProvider()

        val cosXmlServiceConfig =
            CosXmlServiceConfig.Builder().setRegion(SPUtils.getString("Region"))
            .builder()
        val cosXmlService =
            CosXmlService(context, cosXmlServiceConfig, mCredentialProvider)


        // 上传参数
        val transferConfig = TransferConfig.Builder().build()
        //初始化TransferManager，参数即是初始化cosXmlService
        val transferManager =
            TransferManager(cosXmlService, transferConfig)
        // 存储桶
        val bucket = SPUtils.getString("Bucket")
        // 对象在 COS 上的存储路径，不包含存储桶名
        val cosPath: String =
            SPUtils.getString("Path") + "/" + System.currentTimeMillis() + ".mp3"
        Log.e("file.path", file.readBytes().toString())
        val cosxmlUploadTask =
            transferManager.upload(bucket, cosPath, file.path, null)
        cosxmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                val cosxmlResult = result as COSXMLUploadTask.COSXMLUploadTaskResult
                upLoadCallBack?.onSuccess(cosxmlResult.accessUrl)

            }

            override fun onFail(
                request: CosXmlRequest?,
                exception: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                exception?.printStackTrace() ?: serviceException?.printStackTrace()
                upLoadCallBack?.onFail()

            }
        })
    }

}
