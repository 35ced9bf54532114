/*
 * A compression engine for the picture selector that does no compression: onCompress hands the
 * input list straight back to the listener.
 */
package com.fs.android.lianhe.utils

import android.content.Context
import com.luck.picture.lib.engine.CompressEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnCallbackListener

public class ImageCompressEngine private constructor() : CompressEngine {
    override fun onCompress(
        context: Context?,
        compressData: List<LocalMedia>?,
        listener: OnCallbackListener<List<LocalMedia>>
    ) {
        listener.onCall(compressData)
    }

    companion object{
        private  var  instance:ImageCompressEngine? = null

        /**
         * Lazily creates the single instance under a class lock, checking for null again inside
         * the lock before creating it. The private constructor leaves this as the only way to
         * obtain an instance.
         */
        fun createCompressEngine(): ImageCompressEngine? {
            if (instance == null) {
                synchronized(ImageCompressEngine::class.java) {
                    if (instance == null) {
                        instance = ImageCompressEngine()
                    }
                }
            }
            return instance
        }
    }
}
