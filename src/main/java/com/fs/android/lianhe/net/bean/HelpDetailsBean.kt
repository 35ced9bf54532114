package com.fs.android.lianhe.net.bean

/**
 * @property CreatedAt 添加日期
 * @property Id 字段ID
 * @property Title 标题
 * @property UpdatedAt 修改日期
 * @property Content 字段内容
 */
data class HelpDetailsBean(
    var content :String?,
    var createdAt : String?,
    var id : Int?,
    var title :String?,
    var UpdatedAt :String?
)
