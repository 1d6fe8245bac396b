// Stand-in for HighLight (not served): a guide overlay that shows tip views over highlighted views.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBaseCallback;
import zhy.com.highlight.shape.BaseLightShape;
import zhy.com.highlight.view.HightLightView;

public class HighLight {
    private static class Item {
        View target;
        int layoutId;
        OnBaseCallback position;
        BaseLightShape shape;
    }

    private final Context context;
    private final List<Item> items = new ArrayList<>();
    private boolean autoRemove = true;
    private boolean intercept = true;
    private boolean next;
    private HighLightInterface.OnClickCallback clickCallback;
    private HighLightInterface.OnNextCallback nextCallback;
    private HightLightView view;
    private int index = -1;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight enableNext() {
        next = true;
        return this;
    }

    public boolean isNext() {
        return next;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        clickCallback = callback;
        return this;
    }

    public HighLight setOnNextCallback(HighLightInterface.OnNextCallback callback) {
        nextCallback = callback;
        return this;
    }

    public HighLight addHighLight(View target, int layoutId, OnBaseCallback position, BaseLightShape shape) {
        Item item = new Item();
        item.target = target;
        item.layoutId = layoutId;
        item.position = position;
        item.shape = shape;
        items.add(item);
        return this;
    }

    public boolean isShowing() {
        return view != null;
    }

    /**
     * Unlike the library, which draws every added highlight together unless enableNext was called,
     * this stub shows one highlight per next call whatever isNext returns.
     */
    public HighLight show() {
        if (view != null || items.isEmpty()) {
            return this;
        }
        view = new HightLightView(context);
        view.setClickable(intercept);
        view.setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.onClick();
            }
            if (autoRemove) {
                remove();
            }
        });
        content().addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        index = -1;
        next();
        return this;
    }

    // Shows the next highlight and its tip; past the last one the overlay is removed.
    public HighLight next() {
        if (view == null) {
            return this;
        }
        if (++index >= items.size()) {
            remove();
            return this;
        }
        view.removeAllViews();
        Item item = items.get(index);
        int[] origin = new int[2];
        int[] at = new int[2];
        content().getLocationInWindow(origin);
        item.target.getLocationInWindow(at);
        RectF rect = new RectF(at[0] - origin[0], at[1] - origin[1],
                at[0] - origin[0] + item.target.getWidth(), at[1] - origin[1] + item.target.getHeight());
        view.setLight(rect, item.shape);
        View tip = LayoutInflater.from(context).inflate(item.layoutId, view, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (item.position != null) {
            item.position.getPosition(rect, lp);
        }
        view.addView(tip, lp);
        if (nextCallback != null) {
            nextCallback.onNext(view, item.target, tip);
        }
        return this;
    }

    public HighLight remove() {
        if (view != null) {
            content().removeView(view);
            view = null;
        }
        return this;
    }

    private ViewGroup content() {
        return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
    }
}
