// Stand-in for NewbieGuide (not served): one guide page: its layout and the views it points at.
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    /**
     * These views are kept but never drawn here, whereas NewbieGuide cuts highlighted views out of
     * its dimmed mask.
     */
    public final List<View> highLights = new ArrayList<>();
    public int layoutRes;
    public OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view) {
        highLights.add(view);
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }
}
