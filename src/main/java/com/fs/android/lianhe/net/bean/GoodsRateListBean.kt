package com.fs.android.lianhe.net.bean

/**
 * 课程全部评价返参
 *
 * @property Id 评价ID
 * @property Content 评价内容
 * @property CreatedAt 创建时间
 * @property Student 用户信息
 */
data class GoodsRateListBean (
        var content : String?,
        var createdAt : String?,
        var id : String?,
        var replyAt : String?,
        var replyAttachment : List<String>?,
        var replyContent : String?,
        var star : Float?,
        var student : GoodsRateStudent?,
        var UpdatedAt: String?
)
