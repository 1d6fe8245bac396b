/*
 * Pairs a View and a Presenter for the customers a staff member called. Customers are fetched by a
 * date string and a start and end time with a refresh listener, and call logs are fetched per
 * customer.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.List;

public class StaffCustomerContract {

    public interface View extends BaseView<Presenter> {
        void setSFLStateIndicator(int type);

        /**
         * isLoad comes with the list, which lets View tell a loaded page from a fresh result.
         */
        void customerGetSuccess(List<Customer> customers, boolean isLoad);
        void getCallLogSuccess(int customerId, List<CallLog> callLogs);
    }

    public interface Presenter extends BasePresenter {
        void getCallCustomersToDayByPhone(String dateTime, long startTime, long endTime, final OnDataRefreshListener listener);
        /**
         * Takes both a customer id and a call log id. The callback gets the customer id back with
         * its call logs, so each result can be matched to its customer.
         */
        void apiGetCallLogByCustomerId(int customerId, int callLogId);
    }
}
