package com.fs.android.lianhe.ui.mine.activity

import com.jallelin.common.ccc.net.BaseBean

/**
 * Marks the item's additional goods as selected, then reloads the order details.
 */
internal class OrderDetailsActivityAddAdditionalResult(
    private val activity: OrderDetailsActivity,
    private val position: Int
) : (BaseBean<Any>) -> Unit {
    override fun invoke(it: BaseBean<Any>) {
        activity.adapter.data[position].additionalGid =
            activity.adapter.data[position].additionalGoods?.id
        activity.adapter.notifyItemChanged(
            position
        )
        activity.getOrderDetails()
    }
}
