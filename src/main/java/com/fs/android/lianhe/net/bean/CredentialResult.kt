package com.fs.android.lianhe.net.bean

data class CredentialResult(var Credentials: Credentials?,
                            var Expiration: String?,
                            var ExpiredTime: Long?,
                            var RequestId: String?,
                            var StartTime: Long?)
