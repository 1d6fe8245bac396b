/*
 * Butter Knife view binding for the footer row holder: the constructor finds deptEditLayout in the
 * row as a LinearLayout, failing if absent, and unbind clears that field.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;

public class ContactDeptEditAddAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactDeptEditAddAdapter.ViewHolder target;

    @UiThread
    public ContactDeptEditAddAdapter$ViewHolder_ViewBinding(ContactDeptEditAddAdapter.ViewHolder target, View source) {
        this.target = target;

        target.deptEditLayout = Utils.findRequiredViewAsType(source, R.id.deptEditLayout, "field 'deptEditLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDeptEditAddAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of running again.
        this.target = null;

        target.deptEditLayout = null;
    }
}
