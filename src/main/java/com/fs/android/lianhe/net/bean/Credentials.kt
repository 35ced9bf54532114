/*
 * Groups the nullable tmpSecretId, tmpSecretKey and token strings into one value.
 */
package com.fs.android.lianhe.net.bean

data class Credentials(
        var tmpSecretId: String?,
        var tmpSecretKey: String?,
        var token: String?
)
