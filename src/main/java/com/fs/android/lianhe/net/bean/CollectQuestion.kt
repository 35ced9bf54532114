/*
 * Four nullable strings giving the question nested inside a CollectBean.
 */
package com.fs.android.lianhe.net.bean

data class CollectQuestion(
    var audio: String?,
    var ID: String?,
    var title: String?,
    var titleImg: String?
)
