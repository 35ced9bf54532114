// Stand-in for EasyFloat's FloatCallbacks (com.lzf.easyfloat.interfaces), not served here: the callbacks registered on a floating
// window (creation result). Kotlin, like the original, because the app passes a Builder.() -> Unit.
package com.lzf.easyfloat.interfaces

import android.view.View

class FloatCallbacks {
    class Builder {
        internal var createdResult: ((Boolean, String?, View?) -> Unit)? = null

        /** Called once the window is created (true, null, view) or could not be (false, reason, null). */
        fun createResult(action: (isCreated: Boolean, msg: String?, view: View?) -> Unit) {
            createdResult = action
        }
    }
}
