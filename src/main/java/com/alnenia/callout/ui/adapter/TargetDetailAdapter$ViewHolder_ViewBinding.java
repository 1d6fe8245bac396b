/*
 * Binds the seven view fields of a TargetDetailAdapter.ViewHolder to views looked up by id in the
 * row, and clears them again on unbind. The constructor does every lookup at once. unbind clears
 * the stored holder reference first and then nulls each field, so a second unbind call throws.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class TargetDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TargetDetailAdapter.ViewHolder target;

    @UiThread
    public TargetDetailAdapter$ViewHolder_ViewBinding(TargetDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view is not of the given
        // class; the quoted field name appears in that error.
        target.staffName = Utils.findRequiredViewAsType(source, R.id.staffName, "field 'staffName'", TextView.class);
        target.totalCallTime = Utils.findRequiredViewAsType(source, R.id.total_call_time, "field 'totalCallTime'", TextView.class);
        target.intentionCustomerNum = Utils.findRequiredViewAsType(source, R.id.intention_customer_num, "field 'intentionCustomerNum'", TextView.class);
        target.calledNum = Utils.findRequiredViewAsType(source, R.id.called_num, "field 'calledNum'", TextView.class);
        target.validCallNum = Utils.findRequiredViewAsType(source, R.id.valid_call_num, "field 'validCallNum'", TextView.class);
        target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", ImageView.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TargetDetailAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call is reported as an error
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so the binding no longer holds the holder.
        this.target = null;

        target.staffName = null;
        target.totalCallTime = null;
        target.intentionCustomerNum = null;
        target.calledNum = null;
        target.validCallNum = null;
        target.rank = null;
        target.btnMore = null;
    }
}
