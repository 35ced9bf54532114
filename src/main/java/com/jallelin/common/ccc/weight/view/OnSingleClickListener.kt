/*
 * Callbacks for debounced clicks; onLastClick is optional and does nothing by default.
 */
package com.jallelin.common.ccc.weight.view

import android.view.View

interface OnSingleClickListener {

    fun onSingleClick(v: View)

    fun onLastClick(v: View) {}
}
