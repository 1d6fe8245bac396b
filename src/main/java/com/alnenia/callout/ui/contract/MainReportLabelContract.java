/*
 * Pairs a presenter that loads flag data for an account from a start time and type with a view
 * that receives each result as MainReportLabelData through its own callback. The data comes either
 * for the account itself or, page by page, for a lower-level user.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.MainReportLabelData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class MainReportLabelContract {

    public interface Presenter extends BasePresenter {

        void getFlagDataByAccount(String account, long startTime, int type);

        /**
         * Only this variant takes a userId, and page with pageSize selects which slice of the
         * lower-level results is returned.
         */
        void getLowerFlagDataByAccount(String account, long startTime, int type, int userId, int page, int pageSize);
    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int code);

        void getFlagDataByAccountSuccess(MainReportLabelData dataBeanList);

        void getLowerFlagDataByAccountSuccess(MainReportLabelData lowerDataBeans);
    }
}
