// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), not served here: value -> label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
