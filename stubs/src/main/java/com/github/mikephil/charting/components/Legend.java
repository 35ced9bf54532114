// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), not served here.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public Legend() {
    }
}
