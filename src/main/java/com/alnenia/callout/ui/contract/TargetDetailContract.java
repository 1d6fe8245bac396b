/*
 * Pairs a View and a Presenter for target details and their totals. Both requests take a type, a
 * page and a start time.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.TargetDetailTotalData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class TargetDetailContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void getTargetDetailSuccess(TargetDetailTotalData dt);
        void getTargetDetailTotalSuccess(TargetDetailTotalData dt);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Also takes a date string that getTargetDetailTotal lacks. Both callbacks receive the
         * same TargetDetailTotalData type.
         */
        void getTargetDetail(int type, int page, long startTime, String date);
        void getTargetDetailTotal(int type, int page, long startTime);
    }
}
