// Stand-in for SlidingLayer (com.wunderlist.slidinglayer), not served here: a FrameLayout that stays fully laid out (no sliding, so
// side, offsets, shadow and preview settings have nothing to change).
package com.wunderlist.slidinglayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {
    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickTo(int screenSide) {
    }

    public void setLayerTransformer(LayerTransformer layerTransformer) {
    }

    public void setShadowSize(int shadowSize) {
    }

    public void setShadowDrawable(Drawable drawable) {
    }

    public void setOffsetDistance(int offsetDistance) {
    }

    public void setPreviewOffsetDistance(int previewOffsetDistance) {
    }

    public void openPreview(boolean smoothAnimation) {
    }
}
