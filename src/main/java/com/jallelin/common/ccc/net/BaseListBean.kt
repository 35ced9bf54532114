package com.jallelin.common.ccc.net

/**
 * Description: 分页返回，列表在 data.content
 */
class BaseListBean<T> : BaseBean<PageContent<T>>()

class PageContent<T> {
    var content: MutableList<T>? = null
}
