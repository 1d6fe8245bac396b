/*
 * Butter Knife view binding for the department name row holder: the constructor finds the remove
 * button and the XEditText title by id and type, and unbind clears both fields.
 */
package com.alnenia.callout.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnenia.callout.R;
import com.xw.repo.XEditText;

public class ContactDeptEditRemoveAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactDeptEditRemoveAdapter.ViewHolder target;

    @UiThread
    public ContactDeptEditRemoveAdapter$ViewHolder_ViewBinding(ContactDeptEditRemoveAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mBtnRemove = Utils.findRequiredViewAsType(source, R.id.mBtn_remove, "field 'mBtnRemove'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", XEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDeptEditRemoveAdapter.ViewHolder target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnRemove = null;
        target.title = null;
    }
}
