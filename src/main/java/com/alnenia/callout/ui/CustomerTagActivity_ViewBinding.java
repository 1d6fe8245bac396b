/*
 * Binds CustomerTagActivity's views to its fields for ButterKnife and sends the clicks of back,
 * filter, sort, reset, confirm and mask to the activity's onViewClicked(View). The constructor
 * looks up each view in the source view and assigns it. It stores the clickable views in its own
 * fields because the activity's fields are cleared in unbind first, and the listeners still have
 * to be detached after that. unbind may run only once per binding.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.view.PercentLinearLayout;

public class CustomerTagActivity_ViewBinding implements Unbinder {
    private CustomerTagActivity target;

    /**
     * These keep the clickable views after the activity's fields are set to null, so that unbind
     * can remove their listeners.
     */
    private View backView;

    private View mBtnFilterView;

    private View mBtnSortView;

    private View mBtnResetView;

    private View mBtnConfirmView;

    private View maskView;

    @UiThread
    public CustomerTagActivity_ViewBinding(CustomerTagActivity target) {
        // With no source view given, lookups search the whole window through its decor view, so
        // setContentView must have run already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerTagActivity_ViewBinding(final CustomerTagActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // Each clickable view passes the clicked view itself to one shared onViewClicked, which
        // must tell the buttons apart by the view it gets. ButterKnife's debouncing listener stops
        // rapid repeated clicks from all going through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one step, and a wrong view type
        // throws instead of being assigned.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mBtnFilterArrow = Utils.findRequiredViewAsType(source, R.id.mBtn_filter_arrow, "field 'mBtnFilterArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_filter, "field 'mBtnFilter' and method 'onViewClicked'");
        target.mBtnFilter = Utils.castView(view, R.id.mBtn_filter, "field 'mBtnFilter'", PercentLinearLayout.class);
        mBtnFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBtnSortArrow = Utils.findRequiredViewAsType(source, R.id.mBtn_sort_arrow, "field 'mBtnSortArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_sort, "field 'mBtnSort' and method 'onViewClicked'");
        target.mBtnSort = Utils.castView(view, R.id.mBtn_sort, "field 'mBtnSort'", PercentLinearLayout.class);
        mBtnSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerFilter = Utils.findRequiredViewAsType(source, R.id.recycler_filter, "field 'recyclerFilter'", RecyclerView.class);
        target.recyclerFilterContent = Utils.findRequiredViewAsType(source, R.id.recycler_filter_content, "field 'recyclerFilterContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.mBtn_reset, "field 'mBtnReset' and method 'onViewClicked'");
        target.mBtnReset = Utils.castView(view, R.id.mBtn_reset, "field 'mBtnReset'", PercentLinearLayout.class);
        mBtnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mBtn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.mBtn_confirm, "field 'mBtnConfirm'", PercentLinearLayout.class);
        mBtnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBtnFilterText = Utils.findRequiredViewAsType(source, R.id.mBtn_filter_text, "field 'mBtnFilterText'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", PercentLinearLayout.class);
        target.mBtnSortText = Utils.findRequiredViewAsType(source, R.id.mBtn_sort_text, "field 'mBtnSortText'", TextView.class);
        // The mask is stored as a plain View with no cast, so any view type is accepted for that
        // id.
        view = Utils.findRequiredView(source, R.id.mask, "field 'mask' and method 'onViewClicked'");
        target.mask = view;
        maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sflLytState = Utils.findRequiredViewAsType(source, R.id.sfl_lyt_state, "field 'sflLytState'", StateFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerTagActivity target = this.target;
        // target doubles as the "already unbound" flag, so a second unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.recycler = null;
        target.mBtnFilterArrow = null;
        target.mBtnFilter = null;
        target.mBtnSortArrow = null;
        target.mBtnSort = null;
        target.recyclerFilter = null;
        target.recyclerFilterContent = null;
        target.mBtnReset = null;
        target.mBtnConfirm = null;
        target.mBtnFilterText = null;
        target.contentLayout = null;
        target.mBtnSortText = null;
        target.mask = null;
        target.sflLytState = null;

        // The listeners are removed through the stored views because the activity's fields were
        // cleared above; this stops the views from keeping a reference to the target.
        backView.setOnClickListener(null);
        backView = null;
        mBtnFilterView.setOnClickListener(null);
        mBtnFilterView = null;
        mBtnSortView.setOnClickListener(null);
        mBtnSortView = null;
        mBtnResetView.setOnClickListener(null);
        mBtnResetView = null;
        mBtnConfirmView.setOnClickListener(null);
        mBtnConfirmView = null;
        maskView.setOnClickListener(null);
        maskView = null;
    }
}
