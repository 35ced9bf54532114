package com.fs.android.lianhe.view

import android.view.View
import com.jallelin.common.ccc.weight.view.SingleClickListener

/**
 * A click listener that ignores repeated clicks within the single-click interval.
 */
abstract class OneClicklistener : SingleClickListener() {

    abstract fun click(view: View)

    override fun onSingleClick(v: View) = click(v)
}
