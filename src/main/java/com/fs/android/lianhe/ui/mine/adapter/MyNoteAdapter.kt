/*
 * Binds MyNoteBean items to rows inflated from item_my_note; convert writes nothing to the holder,
 * so each row shows the layout as inflated.
 */
package com.fs.android.lianhe.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.MyNoteBean

class MyNoteAdapter :BaseQuickAdapter<MyNoteBean, BaseViewHolder>(R.layout.item_my_note) {
    override fun convert(holder: BaseViewHolder, item: MyNoteBean) {

    }
}
