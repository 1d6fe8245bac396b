/*
 * Pairs a View and a Presenter for staff data. Each request takes an OnDataRefreshListener, and
 * View shows progress and state indicators.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.data.bean.StaffData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

public class StaffContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void setSFLStateIndicator(int type);

        void staffGetSuccess(StaffData staffData);
        /**
         * staffGetSuccess is overloaded, so the argument's static type, StaffData or
         * NextReportData, selects which method runs.
         */
        void staffGetSuccess(NextReportData nextReportData);
    }

    public interface Presenter extends BasePresenter {
        /**
         * The three apiGetStaff overloads differ in their parameters: date only, date with a start
         * time and year, month and day, or date with a start and end time plus page and page size.
         */
        void apiGetStaff(String date, OnDataRefreshListener listener);
        void apiGetStaff(String date, long startTime, int year, int month, int day, OnDataRefreshListener listener);
        void apiGetStaff(String date, long startTime, long endTime, int page, int pageSize, OnDataRefreshListener listener);
    }
}
