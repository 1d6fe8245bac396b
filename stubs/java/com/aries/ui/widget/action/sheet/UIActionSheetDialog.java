// Stand-in for UIWidget (not served): an iOS-style action sheet at the bottom of the screen.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    public UIActionSheetDialog(Context context) {
        super(context);
    }

    public static class ListIOSBuilder {
        private final Context context;
        private CharSequence[] items = new CharSequence[0];
        private CharSequence title;
        private CharSequence cancel;
        private int itemsTextColor = Color.parseColor("#007AFF");
        private int cancelTextColor = Color.parseColor("#007AFF");
        private int cancelMarginTop;
        private OnItemClickListener listener;

        public ListIOSBuilder(Context context) {
            this.context = context;
        }

        public ListIOSBuilder addItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public ListIOSBuilder setItemsTextColor(int color) {
            itemsTextColor = color;
            return this;
        }

        public ListIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ListIOSBuilder setCancel(int resId) {
            cancel = context.getString(resId);
            return this;
        }

        public ListIOSBuilder setCancelTextColorResource(int color) {
            cancelTextColor = ContextCompat.getColor(context, color);
            return this;
        }

        public ListIOSBuilder setCancelMarginTop(int px) {
            cancelMarginTop = px;
            return this;
        }

        public ListIOSBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        private TextView row(CharSequence text, int color, float sp) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextColor(color);
            tv.setTextSize(sp);
            tv.setGravity(Gravity.CENTER);
            tv.setMinHeight(dp(50));
            return tv;
        }

        private GradientDrawable card() {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(10));
            return bg;
        }

        private int dp(int v) {
            return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(8), 0, dp(8), dp(8));
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackground(card());
            if (title != null) {
                list.addView(row(title, Color.GRAY, 13));
            }
            for (int i = 0; i < items.length; i++) {
                if (title != null || i > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(Color.parseColor("#DDDDDD"));
                    list.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                final int position = i;
                TextView item = row(items[i], itemsTextColor, 17);
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, v, position);
                    }
                    dialog.dismiss();
                });
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            if (cancel != null) {
                TextView cancelView = row(cancel, cancelTextColor, 17);
                cancelView.setBackground(card());
                cancelView.setOnClickListener(v -> dialog.dismiss());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = cancelMarginTop;
                root.addView(cancelView, lp);
            }
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
