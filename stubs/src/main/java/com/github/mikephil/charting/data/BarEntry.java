// Stand-in for MPAndroidChart's BarEntry (com.github.mikephil.charting.data), not served here: one bar (x position, value).
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
