// Stand-in for UIWidget (not served): a Dialog whose window dim and alpha can be set in a chain.
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class BasisDialog<T extends BasisDialog> extends Dialog {
    public BasisDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public T setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(amount);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAlpha(float alpha) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
        return (T) this;
    }
}
