/*
 * Drives a customer list screen. The check methods pair with view methods for the same actions,
 * and here those view methods receive only the Customer. The api methods fetch and delete
 * customers and look up call logs. Fetched lists arrive through customerGetSuccess with an isMerge
 * flag, and loading shows through the busy and load-state indicators.
 */
package com.alnenia.callout.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.List;

public class CustomerContract {

    public interface Presenter extends BasePresenter {

        /**
         * 检查拨打电话客户功能，按需分流
         */
        void checkCallCustomer();

        void checkStartCallCustomer();

        void checkUpdateCustomer();

        /**
         * api拉取今天客户
         * @param keyword  关键字
         * @param time     时间
         */
        void apiGetToDayCustomers(String keyword, long time, OnDataRefreshListener listener);

        /**
         * 整合后今天客户拉取
         * @param keyword
         * @param startTime
         * @param endTime
         * @param listener
         */
        void apiGetToDayCustomers(String keyword, long startTime, long endTime, OnDataRefreshListener listener);

        void apiGetALLCustomers(String keyword, OnDataRefreshListener listener);

        void apiGetCustomers(String keyword, OnDataRefreshListener listener);

        /**
         * 删除多个客户
         * @param userId
         * @param ids
         */
        void apiDelMultiCustomerByIds(String userId, JSONArray ids);

        void apiGetCallLogByCustomerId(Customer customer);
    }

    public interface View extends BaseView<Presenter> {

        void callCustomer(Customer customer);

        void startCallCustomer(Customer customer);

        void updateCustomer(Customer customer);

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int loadState);

        void customerGetSuccess(List<Customer> remoteDatas, boolean isMerge);

        void customerDelMultiSuccess();

        void getCallLogSuccess(Customer customer);
    }

}
