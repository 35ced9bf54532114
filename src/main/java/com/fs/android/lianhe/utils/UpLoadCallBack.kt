/*
 * Receives an upload's result: access URL on success, or failure.
 */
package com.fs.android.lianhe.utils

interface UpLoadCallBack {

    fun onSuccess(accessUrl: String?)
    fun onFail()
}
