package com.jallelin.common.ccc.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide 圆角图片，圆角单位 dp（左上、右上、右下、左下）
 * [isCenterCrop] 为 true 时先按目标尺寸居中裁剪再切圆角
 */
class RoundGlideTransform @JvmOverloads constructor(
    private val leftTop: Float = DEFAULT_ROUND,
    private val rightTop: Float = DEFAULT_ROUND,
    private val rightBottom: Float = DEFAULT_ROUND,
    private val leftBottom: Float = DEFAULT_ROUND,
    private val isCenterCrop: Boolean = false
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = if (isCenterCrop) {
            TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        } else {
            toTransform
        }
        if (leftTop <= 0f && rightTop <= 0f && rightBottom <= 0f && leftBottom <= 0f) {
            return source
        }
        val width = source.width
        val height = source.height
        // 圆角按显示尺寸给出，换算到图片像素
        val scale = if (outWidth > 0 && outHeight > 0) {
            maxOf(width.toFloat() / outWidth, height.toFloat() / outHeight)
        } else {
            1f
        }
        fun radius(dp: Float) = DensityUtils.dp2px(dp) * scale

        val config = source.config ?: Bitmap.Config.ARGB_8888
        val result = pool.get(width, height, config)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radii = floatArrayOf(
            radius(leftTop), radius(leftTop),
            radius(rightTop), radius(rightTop),
            radius(rightBottom), radius(rightBottom),
            radius(leftBottom), radius(leftBottom)
        )
        val path = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW)
        }
        Canvas(result).drawPath(path, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        val buffer = ByteBuffer.allocate(17)
            .putFloat(leftTop)
            .putFloat(rightTop)
            .putFloat(rightBottom)
            .putFloat(leftBottom)
            .put(if (isCenterCrop) 1.toByte() else 0.toByte())
        messageDigest.update(buffer.array())
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundGlideTransform &&
                other.leftTop == leftTop &&
                other.rightTop == rightTop &&
                other.rightBottom == rightBottom &&
                other.leftBottom == leftBottom &&
                other.isCenterCrop == isCenterCrop
    }

    override fun hashCode(): Int {
        var result = ID.hashCode()
        result = 31 * result + leftTop.hashCode()
        result = 31 * result + rightTop.hashCode()
        result = 31 * result + rightBottom.hashCode()
        result = 31 * result + leftBottom.hashCode()
        result = 31 * result + isCenterCrop.hashCode()
        return result
    }

    companion object {
        private const val DEFAULT_ROUND = 5f
        private const val ID = "com.jallelin.common.ccc.utils.RoundGlideTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
