package com.jallelin.common.ccc.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide 圆形图片
 */
class CircleGlideTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is CircleGlideTransform

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        private const val ID = "com.jallelin.common.ccc.utils.CircleGlideTransform"
        private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
