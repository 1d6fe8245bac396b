// Stand-in for NewbieGuide (not served): shows guide pages over the activity, once per label.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        // Pages are shown one after another; a tap moves on. A label already shown is not shown again.
        public void show() {
            // Here show returns nothing, whereas NewbieGuide's show returns a Controller that can
            // remove the guide or reset its label.
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Activity.MODE_PRIVATE);
            if (pages.isEmpty() || sp.getBoolean(label, false)) {
                return;
            }
            sp.edit().putBoolean(label, true).apply();
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            FrameLayout overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(0xB3000000);
            overlay.setClickable(true);
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            showPage(content, overlay, 0);
        }

        private void showPage(ViewGroup content, FrameLayout overlay, int index) {
            if (index >= pages.size()) {
                content.removeView(overlay);
                return;
            }
            overlay.removeAllViews();
            GuidePage page = pages.get(index);
            View view = LayoutInflater.from(activity).inflate(page.layoutRes, overlay, false);
            overlay.addView(view);
            if (page.onLayoutInflatedListener != null) {
                page.onLayoutInflatedListener.onLayoutInflated(view);
            }
            overlay.setOnClickListener(v -> showPage(content, overlay, index + 1));
        }
    }
}
