// Stand-in for MPAndroidChart (not served): settings shared by chart components.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Kept as given; MPAndroidChart clamps the size to 6–24 and converts dp to pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }
}
