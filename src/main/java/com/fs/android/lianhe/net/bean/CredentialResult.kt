/*
 * Wraps a Credentials object with its validity window and a request identifier.
 */
package com.fs.android.lianhe.net.bean

/**
 * startTime and expiredTime are Longs, while Expiration is kept as a String.
 */
data class CredentialResult(var credentials: Credentials?,
                            var Expiration: String?,
                            var expiredTime: Long?,
                            var RequestId: String?,
                            var startTime: Long?)
