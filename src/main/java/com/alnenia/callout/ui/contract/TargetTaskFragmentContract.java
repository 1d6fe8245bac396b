/*
 * Pairs a View and a Presenter for target task lists. It serves a paged list of all targets and a
 * per-target individual list, and both callbacks receive TargetTaskData.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class TargetTaskFragmentContract {

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int type);

        void getTargetListSuccess(TargetTaskData targetTaskData);
        void getIndividualTargetListSuccess(TargetTaskData targetTaskData);
    }

    public interface Presenter extends BasePresenter {
        void getTargetList(int page, int pageSize);
        /**
         * Takes a target id, a page and a string top, but no page size, unlike getTargetList.
         */
        void getIndividualTargetList(int target_id, int page, String top);
    }
}
