/*
 * Links customer delete, customer add and call-log requests to a view that has one matching
 * callback for each of the three.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class CallInfoContract {

    public interface Presenter extends BasePresenter {

        /**
         * delSuccess takes no arguments, so position and isGoback are not passed back to the view.
         */
        void apiDelCustomer(String id, int position, boolean isGoback);

        void apiAddCustomer(String id, int status);

        void apiGetCallLogByCustomerId(int customerId);
    }

    public interface View extends BaseView<Presenter> {

        void delSuccess();

        void addSuccess();

        /**
         * 电话记录结果回调
         * @param logs
         */
        void getCallLogSuccess(List<CallLog> logs);
    }
}
