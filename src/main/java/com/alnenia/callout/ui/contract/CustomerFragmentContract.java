/*
 * Drives a customer fragment. Check methods for change-update, add, call, start-call and update
 * each pair with a view method for that action. apiGetCustomers delivers a list through
 * customerGetSuccess, and apiGetCallLog answers through apiGetCallLogSuccess with the customer id.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerFragmentContract {

    public interface Presenter extends BasePresenter {

        /**
         * 检查是否展示新增功能
         */
        void checkChangeCustomerUpdate();

        /**
         * 检查添加客户功能，按需分流
         */
        void checkAddCustomer();

        /**
         * 检查拨打电话客户功能，按需分流
         */
        void checkCallCustomer();

        void checkStartCallCustomer();

        void checkUpdateCustomer();

        /**
         * api请求联系记录
         */
        void apiGetCallLog(int customerId);

        /**
         * api拉取客户
         * @param keyword  关键字
         * @param listener 监听回调
         */
        void apiGetCustomers(String keyword, OnDataRefreshListener listener);

    }

    public interface View extends BaseView<Presenter> {

        void changeCustomerUpdate();

        /**
         * An int type travels with the Customer here, unlike updateCustomer, which takes the
         * Customer alone.
         */
        void addCustomer(Customer customer, int type);

        void callCustomer(Customer customer, ArrayList<Customer> data, int position);

        void startCallCustomer(Customer customer, int position);

        void updateCustomer(Customer customer);

        void setProgressIndicator(boolean active);

        /**
         * Takes only the list, without the isMerge flag that CustomerContract's version carries.
         */
        void customerGetSuccess(List<Customer> remoteDatas);

        void apiGetCallLogSuccess(int customerId, List<CallLog> callLogs);

    }

}
