@file:JvmName("SingleClickExt")

package com.jallelin.common.ccc.weight.view

import android.view.View

/**
 * 防重复点击：[SINGLE_REPEAT_TIME] 内的重复点击只响应第一次
 */
fun View.setOnSingleClickListener(listener: OnSingleClickListener) {
    setOnClickListener(object : SingleClickListener() {
        override fun onSingleClick(v: View) {
            listener.onSingleClick(v)
        }

        override fun onLastClick(v: View) {
            listener.onLastClick(v)
        }
    })
}

/**
 * 防重复点击（lambda）
 */
fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : SingleClickListener() {
        override fun onSingleClick(v: View) {
            onClick(v)
        }
    })
}

/**
 * 防重复点击，view 写在参数里的写法
 */
@JvmName("setOnSingleClickListenerOf")
fun setOnSingleClickListener(view: View?, listener: OnSingleClickListener) {
    view?.setOnSingleClickListener(listener)
}
