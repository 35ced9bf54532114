package com.fs.android.lianhe.ui.mine.activity

import com.fs.android.lianhe.ui.dialog.AfterSalesDialog

/**
 * Submits an after-sales request for the item and closes the dialog.
 */
internal class OrderDetailsActivityAfterSalesConfirm(
    private val activity: OrderDetailsActivity,
    private val position: Int
) : (AfterSalesDialog, String?) -> Unit {
    override fun invoke(dialog: AfterSalesDialog, reason: String?) {
        activity.afterSales(reason ?: "", activity.adapter.data[position].id)
        dialog.dismiss()
    }
}
