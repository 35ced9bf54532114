// Stand-in for ShadowLayout (com.lihang), not served here: a FrameLayout whose shadow (elevation) can be hidden.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private boolean shadowHidden;
    private float shownElevation;

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowHidden(boolean isShadowHidden) {
        if (isShadowHidden == shadowHidden) {
            return;
        }
        shadowHidden = isShadowHidden;
        if (isShadowHidden) {
            shownElevation = getElevation();
            setElevation(0f);
        } else {
            setElevation(shownElevation);
        }
    }
}
