/*
 * Pairs a presenter for one staff member's detail screen with a view that shows progress and SFL
 * state and receives each result. The presenter loads customers for a time range, a customer's
 * call log and the company's intention book.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.List;

public class MyStaffDetailContract {

    public interface Presenter extends BasePresenter {

        void apiGetToDayCustomers(String account, long createTime, long updateTime,
                                  OnDataRefreshListener refreshListener);

        /**
         * getCallLogSuccess carries only a Customer, so any log data reaches the view on that
         * object.
         */
        void apiGetCallLogByCustomerId(Customer customer);

        void apiGetIntentionBook(int companyId);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int code);

        void customerGetSuccess(List<Customer> list, boolean isSetAdapter);

        void getCallLogSuccess(Customer customer);

        /**
         * selectCustomerId arrives with the result even though apiGetIntentionBook takes only the
         * company id, so the presenter must supply it from its own state.
         */
        void getIntentionBookSuccess(IntentionBookResult result, int selectCustomerId);
    }
}
