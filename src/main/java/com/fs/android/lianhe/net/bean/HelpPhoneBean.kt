package com.fs.android.lianhe.net.bean

/*
* @property Phone 客服电话
* @property Desc 客服中心说明
* */
data class HelpPhoneBean(
    var desc : String?,
    var phone : String?
)
