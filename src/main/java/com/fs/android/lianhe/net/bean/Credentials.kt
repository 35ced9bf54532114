package com.fs.android.lianhe.net.bean

data class Credentials(
        var TmpSecretId: String?,
        var TmpSecretKey: String?,
        var Token: String?
)
