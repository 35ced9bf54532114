// Stand-in for XUI's SuperButton (com.xuexiang.xui), not served here: a plain android.widget.Button.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {
    private int shapeSolidColor;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        shapeSolidColor = color;
        return this;
    }

    /** Applies the shape settings: here, the solid colour as the background. */
    public void setUseShape() {
        setBackgroundColor(shapeSolidColor);
    }
}
