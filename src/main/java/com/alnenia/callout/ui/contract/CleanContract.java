/*
 * Links a presenter that clears a company's data, chosen by an integer type, to a view that
 * reports success and shows a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class CleanContract {

    public interface Presenter extends BasePresenter {

        /**
         * @param type      0->已过期客户数据 1->已流入公海客户数据 2->全部
         * @param companyId
         */
        void apiCleanData(int type, int companyId);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void apiCleanDataSuccess();
    }
}
