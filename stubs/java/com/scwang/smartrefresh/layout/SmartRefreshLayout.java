/*
 * Shows the content inside a FrameLayout and watches touches without taking them. A pull down at
 * the top, or autoRefresh, calls the refresh listener. A pull up at the bottom, or a RecyclerView
 * scrolled to its end, calls the load-more listener. A plain TextView stands in for the library's
 * animated header and footer until finishRefresh or finishLoadMore hides it.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for the SmartRefreshLayout library (not served): a FrameLayout around its content
 * (its XML child). Pulling down with the content at its top, or autoRefresh, starts a refresh
 * (refresh listener); pulling up with the content at its bottom, or a RecyclerView content
 * scrolled to its end while auto load-more is on, starts loading more (load-more listener). A
 * line of text shows while either runs, until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private TextView mHeader;
    private TextView mFooter;
    private float mDownY;
    private boolean mGestureUsed;
    private final int mPullDistance;
    private RecyclerView mWatched;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore(recyclerView);
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Disabling load-more also ends a load in progress. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        if (!enabled) {
            finishLoadMore(true);
        }
        return this;
    }

    /** Starts a refresh after the delay; false when one is already running. */
    public boolean autoRefresh(int delayed, int duration, float dragRate) {
        if (mRefreshing) {
            return false;
        }
        postDelayed(this::startRefresh, delayed);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        if (mHeader != null) mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        if (mFooter != null) mFooter.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finishLoadMore(true), delayed);
        return this;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        mHeader = indicator(mHeader, "正在刷新...", Gravity.TOP);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(true);
        }
    }

    private void startLoadMore(View target) {
        boolean contentFull = target.canScrollVertically(-1) || target.canScrollVertically(1);
        if (mRefreshing || mLoading || !mEnableLoadMore || mLoadMoreListener == null
                || (!contentFull && !mEnableLoadMoreWhenContentNotFull)) {
            return;
        }
        mLoading = true;
        mFooter = indicator(mFooter, "正在加载...", Gravity.BOTTOM);
        mLoadMoreListener.onLoadMore(this);
    }

    private TextView indicator(TextView view, String text, int gravity) {
        if (view == null) {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.parseColor("#EEFFFFFF"));
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        view.setText(text);
        view.setVisibility(VISIBLE);
        view.bringToFront();
        return view;
    }

    /** The list or scroll view inside the content, else the content itself. */
    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                View found = findScrollable(child);
                return found != null ? found : child;
            }
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View target = target();
        if (target instanceof RecyclerView && target != mWatched) {
            mWatched = (RecyclerView) target;
            mWatched.addOnScrollListener(mScrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mWatched != null) {
            mWatched.removeOnScrollListener(mScrollListener);
            mWatched = null;
        }
        super.onDetachedFromWindow();
    }

    /** Watches the gesture without taking it from the content. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mGestureUsed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View target = target();
                float dy = ev.getY() - mDownY;
                if (!mGestureUsed && target != null) {
                    if (dy > mPullDistance && !target.canScrollVertically(-1)) {
                        mGestureUsed = true;
                        startRefresh();
                    } else if (dy < -mPullDistance && !target.canScrollVertically(1)) {
                        mGestureUsed = true;
                        startLoadMore(target);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
