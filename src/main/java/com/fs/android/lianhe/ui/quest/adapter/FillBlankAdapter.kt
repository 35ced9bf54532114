package com.fs.android.lianhe.ui.quest.adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fs.android.lianhe.R
import com.fs.android.lianhe.net.bean.QuestionAnswer

/**
 * 填空题的空：每个空输入的内容存到对应项的 submitAnswer
 */
class FillBlankAdapter : BaseQuickAdapter<QuestionAnswer, BaseViewHolder>(R.layout.item_fill_blank) {

    private var isEditable = true

    override fun convert(holder: BaseViewHolder, item: QuestionAnswer) {
        holder.setText(R.id.tv_option, "${holder.layoutPosition + 1}.")
        val editText = holder.getView<EditText>(R.id.et_answer)
        // 复用的行还带着上一项的监听
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        editText.setText(item.submitAnswer)
        editText.isEnabled = isEditable
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                item.submitAnswer = s?.toString()
            }
        }
        editText.addTextChangedListener(watcher)
        editText.tag = watcher
    }

    fun setEditable(editable: Boolean) {
        this.isEditable = editable
        notifyDataSetChanged()
    }
}
