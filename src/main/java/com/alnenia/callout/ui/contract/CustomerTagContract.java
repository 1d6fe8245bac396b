/*
 * Declares the presenter and view interfaces for a customer list screen, with the view typed to
 * its presenter through BaseView. The presenter requests filter tabs from JSON, the account's
 * customers and one customer's call log, and it has four check methods. The view receives each
 * result, and each check method has a view method of related name that carries the customer data.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.TabFilterBean;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerTagContract {

    public interface Presenter extends BasePresenter {

        void loadJsonData();

        /**
         * The OnDataRefreshListener is passed with each call rather than set on the view, so each
         * load can report to its own listener.
         */
        void apiGetMyCustomers(String account, OnDataRefreshListener listener);

        void apiGetCallLog(int customerId);

        void checkCallCustomer();

        void checkStartCallCustomer();

        void checkUpdateCustomer();

        void checkChangeCustomerUpdate();
    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int code);

        void loadJsonSuccess(List<TabFilterBean> tabFilters);

        void getMyCustomersSuccess(List<Customer> customers);

        /**
         * The customer id comes back with the logs, so the view can attach the list to the right
         * customer without storing the id it asked for.
         */
        void apiGetCallLogSuccess(int customerId, List<CallLog> callLogs);

        void callCustomer(Customer customer, ArrayList<Customer> filterCustomers, int position);// 传递了3个值

        void startCallCustomer(Customer customer, int position);

        void updateCustomer(Customer customer);

        void changeCustomerUpdate();
    }
}
