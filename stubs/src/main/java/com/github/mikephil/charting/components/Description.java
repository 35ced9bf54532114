// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), not served here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public Description() {
    }
}
