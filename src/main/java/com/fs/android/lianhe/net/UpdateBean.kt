/*
 * Holds one update record; every property is nullable and mutable, so each may be absent or
 * reassigned.
 */
package com.fs.android.lianhe.net

data class UpdateBean (
        var CreatedAt: String?,
        var Desc: String?,
        var Force: Int?,
        var Id: Int?,
        var Pkg: String?,
        var Status: Int?,
        var Type: Int?,
        var UpdatedAt: String?,
        var VersionCode: String?,
        var VersionNumber: Int?)
