// Stand-in for EasyFloat (com.lzf.easyfloat), not served here: a floating window device. Builder.show() needs the overlay permission
// (Settings.canDrawOverlays); it inflates the layout, adds it to the WindowManager as an application overlay at the given gravity (shown whatever the ShowPattern),
// hands the view to the setLayout callback and reports the creation result. EasyFloat.show()/hide()/dismiss() make it visible,
// gone, or remove it. Kotlin, like the original, because the app calls it with named and default arguments.
package com.lzf.easyfloat

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.permission.PermissionUtils

class EasyFloat {

    companion object {
        private const val DEFAULT_TAG = "default"
        private val windows = LinkedHashMap<String, Pair<WindowManager, View>>()

        @JvmStatic
        fun with(activity: Context): Builder = Builder(activity)

        @JvmStatic
        @JvmOverloads
        fun dismiss(tag: String? = null, @Suppress("UNUSED_PARAMETER") force: Boolean = false) {
            val entry = windows.remove(tag ?: DEFAULT_TAG) ?: return
            try {
                entry.first.removeView(entry.second)
            } catch (ignored: IllegalArgumentException) {
                // not attached any more
            }
        }

        @JvmStatic
        @JvmOverloads
        fun hide(tag: String? = null) {
            windows[tag ?: DEFAULT_TAG]?.second?.visibility = View.GONE
        }

        @JvmStatic
        @JvmOverloads
        fun show(tag: String? = null) {
            windows[tag ?: DEFAULT_TAG]?.second?.visibility = View.VISIBLE
        }
    }

    class Builder(private val activity: Context) {
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0
        private var widthMatch = false
        private var heightMatch = false
        private var layoutId = 0
        private var invokeView: ((View) -> Unit)? = null
        private val callbacks = FloatCallbacks.Builder()

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
            return this
        }

        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false): Builder {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
            return this
        }

        fun setShowPattern(@Suppress("UNUSED_PARAMETER") showPattern: ShowPattern): Builder {
            return this
        }

        fun setLayout(layoutId: Int, invokeView: ((View) -> Unit)? = null): Builder {
            this.layoutId = layoutId
            this.invokeView = invokeView
            return this
        }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit): Builder {
            callbacks.builder()
            return this
        }

        fun show() {
            val result = callbacks.createdResult
            if (!PermissionUtils.checkPermission(activity)) {
                result?.invoke(false, "No permission exception. You need to turn on overlay permissions.", null)
                return
            }
            if (windows.containsKey(DEFAULT_TAG)) {
                result?.invoke(false, "Tag exception. You need to set different EasyFloat tag.", null)
                return
            }
            if (layoutId == 0) {
                result?.invoke(false, "No layout exception. You need to set up the layout file.", null)
                return
            }
            val container = FrameLayout(activity)
            val view = LayoutInflater.from(activity).inflate(layoutId, container, false)
            container.addView(view)
            val params = WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else
                    @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
                format = PixelFormat.RGBA_8888
                flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                gravity = this@Builder.gravity
                x = offsetX
                y = offsetY
                width = if (widthMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
                height = if (heightMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            }
            val windowManager = activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            try {
                windowManager.addView(container, params)
            } catch (e: RuntimeException) {
                result?.invoke(false, e.toString(), null)
                return
            }
            windows[DEFAULT_TAG] = Pair(windowManager, container)
            invokeView?.invoke(view)
            result?.invoke(true, null, view)
        }
    }
}
