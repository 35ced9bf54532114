/*
 * TextView that makes text look bolder by drawing glyphs with fill plus stroke. The stroke width
 * comes from the boldStrokeWidth attribute, default 1. The paint is set just before each draw, so
 * any stroke width or style set on it elsewhere is overwritten.
 */
package com.jallelin.common.ccc.weight.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jallelin.common.R

class MediumBoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var strokeWidth = 1f
    private var strokeColor = 0

    init {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.MediumBoldTextView, defStyleAttr, 0)
        // getFloat reads a plain number, not a dimension, so the stroke width is used as pixels
        // with no density scaling.
        strokeWidth = ta.getFloat(R.styleable.MediumBoldTextView_boldStrokeWidth, 1f)
        strokeColor = ta.getColor(R.styleable.MediumBoldTextView_boldStrokeColor, 0)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // 修改画笔属性
        val paint = paint
        // 设置描边线宽
        paint.strokeWidth = strokeWidth
        // 填充并描边，使文字加粗
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }
}
