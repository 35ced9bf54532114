// Stand-in for XUI's ResUtils (com.xuexiang.xui.utils), not served here: resource lookups through the Context.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResUtils {
    private ResUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
