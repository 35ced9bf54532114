package com.fs.android.lianhe.net.bean

data class CosTempBean(
    var Cfg: Cfg?,
    var CredentialResult: CredentialResult?
)
