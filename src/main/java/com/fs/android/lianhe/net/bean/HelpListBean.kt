package com.fs.android.lianhe.net.bean

/**
 * @property CreatedAt 添加日期
 * @property Id 字段ID
 * @property Title 标题
 * @property UpdatedAt 修改日期
 */
data class HelpListBean(
    var createdAt : String?,
    var id : String?,
    var title : String?,
    var UpdatedAt : String?
)
