/*
 * Connects a LinkmanSelectDeptActivity to its layout. The constructor finds the recycler list, the
 * leader image and the leader row, and stores them in the activity's fields. It attaches debounced
 * click listeners that send the leader row and company button to action and the back button to
 * onViewClicked. The views with listeners are kept here so unbind can detach them later. unbind
 * works once; a second call throws because target is already null.
 */
package com.alnenia.callout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class LinkmanSelectDeptActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * unbound.
     */
    private LinkmanSelectDeptActivity target;

    private View departmentLeaderLayoutView;
    private View backView;
    private View btnCompanyView;

    @UiThread
    public LinkmanSelectDeptActivity_ViewBinding(LinkmanSelectDeptActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LinkmanSelectDeptActivity_ViewBinding(final LinkmanSelectDeptActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.selectDepartmentLeader = Utils.findRequiredViewAsType(source, R.id.selectDepartmentLeader, "field 'selectDepartmentLeader'", ImageView.class);
        // This view is both a field and a click source, so it is looked up once and then cast
        // instead of being looked up twice.
        View view = Utils.findRequiredView(source, R.id.departmentLeaderLayout, "field 'departmentLeaderLayout' and method 'action'");
        target.departmentLeaderLayout = Utils.castView(view, R.id.departmentLeaderLayout, "field 'departmentLeaderLayout'", LinearLayout.class);
        departmentLeaderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The company button shares action with the leader row; action receives the clicked view,
        // so one handler serves both.
        view = Utils.findRequiredView(source, R.id.btnCompany, "method 'action'");
        btnCompanyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.action(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkmanSelectDeptActivity target = this.target;
        // Guards against a second unbind; target is cleared before the other steps, so any later
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.selectDepartmentLeader = null;
        target.departmentLeaderLayout = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so
        // these views no longer keep it reachable.
        departmentLeaderLayoutView.setOnClickListener(null);
        departmentLeaderLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
        btnCompanyView.setOnClickListener(null);
        btnCompanyView = null;
    }
}
