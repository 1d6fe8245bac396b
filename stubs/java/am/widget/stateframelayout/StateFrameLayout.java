package am.widget.stateframelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the StateFrameLayout library (not served): a FrameLayout that shows either its
 * content (its XML children) or one of the loading, error and empty views given to it.
 */
public class StateFrameLayout extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private int mState = STATE_NORMAL;
    /** Content children this layout made invisible; only these are made visible again. */
    private final List<View> mHidden = new ArrayList<>();

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the three views as children, replacing any earlier ones, and shows the current state. */
    public void setStateViews(View loadingView, View errorView, View emptyView) {
        removeStateView(mLoadingView);
        removeStateView(mErrorView);
        removeStateView(mEmptyView);
        mLoadingView = addStateView(loadingView);
        mErrorView = addStateView(errorView);
        mEmptyView = addStateView(emptyView);
        setState(mState);
    }

    private void removeStateView(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    private View addStateView(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setState(int state) {
        mState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mLoadingView || child == mErrorView || child == mEmptyView) {
                continue;
            }
            if (state == STATE_NORMAL) {
                if (mHidden.remove(child)) {
                    child.setVisibility(VISIBLE);
                }
            } else if (child.getVisibility() == VISIBLE) {
                child.setVisibility(INVISIBLE);
                mHidden.add(child);
            }
        }
        if (state == STATE_NORMAL) {
            mHidden.clear();
        }
        showIf(mLoadingView, state == STATE_LOADING);
        showIf(mErrorView, state == STATE_ERROR);
        showIf(mEmptyView, state == STATE_EMPTY);
    }

    private static void showIf(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public int getState() {
        return mState;
    }
}
