package com.fs.android.lianhe.net.bean

data class CollectQuestion(
    var Audio: String?,
    var ID: String?,
    var Title: String?,
    var TitleImg: String?
)
