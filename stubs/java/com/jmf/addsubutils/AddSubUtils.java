// Stand-in for AddSubUtils (not served): minus button, number and plus button kept within bounds.
package com.jmf.addsubutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddSubUtils extends LinearLayout {

    public interface OnChangeValueListener {
        void onChangeValue(int value, int position);
    }

    public interface OnWarnListener {
        /**
         * Never called by this stub, which has no inventory limit; AddSubUtils calls it when the
         * count would pass the inventory set on it.
         */
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int max);

        void onWarningForBuyMin(int min);
    }

    private final TextView number;
    private int buyMin = 1;
    private int buyMax = Integer.MAX_VALUE;
    private int current = 1;
    private OnChangeValueListener changeListener;
    private OnWarnListener warnListener;

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button sub = new Button(context);
        sub.setText("-");
        number = new TextView(context);
        number.setGravity(Gravity.CENTER);
        number.setMinEms(2);
        Button add = new Button(context);
        add.setText("+");
        addView(sub);
        addView(number);
        addView(add);
        number.setText(String.valueOf(current));
        sub.setOnClickListener(v -> {
            if (current > buyMin) {
                setCurrentNumber(current - 1);
            } else if (warnListener != null) {
                warnListener.onWarningForBuyMin(buyMin);
            }
        });
        add.setOnClickListener(v -> {
            if (current < buyMax) {
                setCurrentNumber(current + 1);
            } else if (warnListener != null) {
                warnListener.onWarningForBuyMax(buyMax);
            }
        });
    }

    public AddSubUtils setBuyMax(int max) {
        buyMax = max;
        return this;
    }

    public AddSubUtils setBuyMin(int min) {
        buyMin = min;
        return this;
    }

    public AddSubUtils setCurrentNumber(int value) {
        current = Math.max(buyMin, Math.min(buyMax, value));
        number.setText(String.valueOf(current));
        if (changeListener != null) {
            // The position is always 0 here; AddSubUtils passes the position set on the widget.
            changeListener.onChangeValue(current, 0);
        }
        return this;
    }

    public AddSubUtils setOnWarnListener(OnWarnListener listener) {
        warnListener = listener;
        return this;
    }

    public AddSubUtils setOnChangeValueListener(OnChangeValueListener listener) {
        changeListener = listener;
        return this;
    }
}
