// Stand-in for XUI's TitleBar (com.xuexiang.xui), not served here: a horizontal LinearLayout with a left image (back) and a centred
// title TextView.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {
    private final ImageView leftImage;
    private final TextView centerText;
    private boolean immersive;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        leftImage = new ImageView(context);
        leftImage.setScaleType(ImageView.ScaleType.CENTER);
        centerText = new TextView(context);
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine(true);
        addView(leftImage, new LayoutParams(size, size));
        addView(centerText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // keeps the title centred against the back button
        addView(new android.view.View(context), new LayoutParams(size, size));
    }

    public TitleBar setLeftClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
        return this;
    }

    public TitleBar setLeftImageDrawable(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
        return this;
    }

    /** Immersive: the bar reaches under the status bar, so its content is padded down by the status bar height. */
    public void setImmersive(boolean immersive) {
        if (this.immersive == immersive) {
            return;
        }
        this.immersive = immersive;
        int statusBarHeight = 0;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id != 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        setPadding(getPaddingLeft(), getPaddingTop() + (immersive ? statusBarHeight : -statusBarHeight),
                getPaddingRight(), getPaddingBottom());
    }

    public TextView getCenterText() {
        return centerText;
    }
}
