package com.fs.android.lianhe.net.bean

//获取短信验证码接口返回实体类
data class SmsCodeBean(
    val code: String?,
    val createdAt: String?,
    val VerifyId: String?
)
