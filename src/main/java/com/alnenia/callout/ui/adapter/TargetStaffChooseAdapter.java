package com.alnenia.callout.ui.adapter;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * Staff who can execute a target, each with a tick: the same rows and ticks as AllotStaffAdapter, under
 * its own view type.
 */
public class TargetStaffChooseAdapter extends AllotStaffAdapter {

    public TargetStaffChooseAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    @Override
    public int getItemViewType(int position) {
        return 25;
    }
}
