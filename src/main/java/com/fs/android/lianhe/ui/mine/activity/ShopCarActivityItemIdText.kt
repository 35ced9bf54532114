/*
 * Maps each cart bean to its id as text, as a reusable function object.
 */
package com.fs.android.lianhe.ui.mine.activity

import com.fs.android.lianhe.net.bean.ShopCarBean

internal object ShopCarActivityItemIdText : Function1<ShopCarBean, CharSequence> {
    override fun invoke(it: ShopCarBean): CharSequence {
        return it.id.toString()
    }
}
