// Stand-in for XUI's RotationRatingBar (com.xuexiang.xui), not served here: an android.widget.RatingBar; not scrollable = indicator only.
package com.xuexiang.xui.widget.progress.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RotationRatingBar extends RatingBar {
    private boolean scrollable = true;

    public RotationRatingBar(Context context) {
        super(context);
    }

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        setIsIndicator(!scrollable);
    }
}
