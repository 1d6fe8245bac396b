/*
 * Links a presenter that assigns several customers to one staff member to a view that hears of
 * success and shows a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ClueAllotContract {

    public interface Presenter extends BasePresenter {
        /**
         * 分配客户至员工
         * @param customerId
         * @param staffId
         * @param remark
         */
        void apiModifyClueAllot(String[] customerId, Integer staffId, String remark, int type);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void modifyClueAllotSuccess();
    }
}
