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
        var Content : String?,
        var CreatedAt : String?,
        var Id : String?,
        var ReplyAt : String?,
        var ReplyAttachment : List<String>?,
        var ReplyContent : String?,
        var Star : Float?,
        var Student : GoodsRateStudent?,
        var UpdatedAt: String?
)
