package com.jallelin.common.ccc.net

/**
 * Description: 分页返回，列表在 data.list
 */
class BaseListBean2<T> : BaseBean<PageList<T>>()

class PageList<T> {
    var list: MutableList<T>? = null
}
