/*
 * Callback for the result of removing an item's additional goods: it resets the stored id, redraws
 * that row, then fetches the details again.
 */
package com.fs.android.lianhe.ui.mine.activity

import com.jallelin.common.ccc.net.BaseBean

/**
 * Clears the item's additional goods, then reloads the order details.
 */
internal class OrderDetailsActivityCancelAdditionalResult(
    private val activity: OrderDetailsActivity,
    private val position: Int
) : (BaseBean<Any>) -> Unit {
    override fun invoke(it: BaseBean<Any>) {
        // The response is not read, and position must still be a valid index into adapter.data.
        activity.adapter.data[position].additionalGid = 0
        activity.adapter.notifyItemChanged(
            position
        )
        activity.getOrderDetails()
    }
}
