package com.jallelin.common.ccc.weight

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.jallelin.common.ccc.utils.DensityUtils

/**
 * 加载中弹框（布局由代码创建）
 */
class LoadingDialog(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(0f)
        setContentView(createContentView())
    }

    private fun createContentView(): LinearLayout {
        val padding = DensityUtils.dp2px(20f)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            minimumWidth = DensityUtils.dp2px(100f)
            minimumHeight = DensityUtils.dp2px(100f)
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dp2px(8f).toFloat()
                setColor(Color.parseColor("#99000000"))
            }
            addView(ProgressBar(context).apply {
                isIndeterminate = true
                indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            }, LinearLayout.LayoutParams(DensityUtils.dp2px(36f), DensityUtils.dp2px(36f)))
            addView(TextView(context).apply {
                text = "加载中..."
                textSize = 13f
                setTextColor(Color.WHITE)
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = DensityUtils.dp2px(10f)
            })
        }
    }

    override fun show() {
        if (isShowing || !isHostAlive()) {
            return
        }
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        if (!isShowing) {
            return
        }
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 所在页面未结束时才显示，避免 BadTokenException
     */
    private fun isHostAlive(): Boolean {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return !ctx.isFinishing && !ctx.isDestroyed
            }
            ctx = ctx.baseContext
        }
        return true
    }
}
