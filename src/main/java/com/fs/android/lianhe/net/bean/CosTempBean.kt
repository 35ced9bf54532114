/*
 * Pairs a Cfg with a CredentialResult; either may be null.
 */
package com.fs.android.lianhe.net.bean

data class CosTempBean(
    var cfg: Cfg?,
    var credentialResult: CredentialResult?
)
