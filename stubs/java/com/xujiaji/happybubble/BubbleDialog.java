// Stand-in for HappyBubble (not served): a Dialog showing the given content in a bubble by the clicked view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Shows the added content in a white, rounded, untitled dialog placed by show(). It goes below the
 * clicked view, or above it when it would run off the screen, centred on the view horizontally and
 * clamped to the screen width. Unlike HappyBubble, there is no arrow pointing at the view.
 */
public class BubbleDialog extends Dialog {
    private final FrameLayout bubble;
    private View clickedView;
    private boolean calBar;
    private int offsetY;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        bubble = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        bubble.setBackground(bg);
        setContentView(bubble);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BubbleDialog addContentView(View view) {
        bubble.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    // true: the clicked view's screen position includes the status bar, which the window does not.
    public BubbleDialog calBar(boolean calBar) {
        this.calBar = calBar;
        return this;
    }

    // Only up-and-down placement is offered: below the view if the bubble fits, else above it.
    public BubbleDialog autoPosition(Auto auto) {
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            bubble.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            int w = bubble.getMeasuredWidth();
            int h = bubble.getMeasuredHeight();
            int[] at = new int[2];
            clickedView.getLocationOnScreen(at);
            int bar = 0;
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (calBar && id > 0) {
                bar = getContext().getResources().getDimensionPixelSize(id);
            }
            int top = at[1] - bar;
            int y = top + clickedView.getHeight() + offsetY;
            if (y + h > dm.heightPixels - bar) {
                y = Math.max(0, top - h - offsetY);
            }
            int x = Math.max(0, Math.min(at[0] + clickedView.getWidth() / 2 - w / 2, dm.widthPixels - w));
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = x;
            lp.y = y;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0f;
            window.setAttributes(lp);
        }
        super.show();
    }
}
