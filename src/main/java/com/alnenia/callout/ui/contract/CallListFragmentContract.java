/*
 * Drives a call-list screen whose presenter has two kinds of method. The check methods pair with
 * view methods for the same actions: add, call, encrypt, start-call and update. The api methods
 * load, delete and summarize customers. Customer lists come back through customerGetSuccess with
 * an isMerge flag and deletions through customerDelMultiSuccess. The statistics, intention book
 * and GainWitch requests each answer through their own success callback.
 */
package com.alnenia.callout.ui.contract;

import com.alibaba.fastjson.JSONArray;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话列表fragment contract
 */
public class CallListFragmentContract {

    public interface Presenter extends BasePresenter {

        /**
         * 请求意向书
         */
        void apiGetIntentionBook(int type);

        /**
         * 检查添加客户功能，按需分流
         */
        void checkAddCustomer();

        /**
         * 检查拨打电话客户功能，按需分流
         */
        void checkCallCustomer();

        /**
         * 检查数据加密
         */
        void checkEncryptCustomer();

        void checkStartCallCustomer();

        void checkUpdateCustomer();

        /**
         * api拉取客户
         * @param keyword  关键字
         * @param listener 回调接口
         */
        void apiGetToDayCustomers(String keyword, long startTime, long endTime, OnDataRefreshListener listener);

        void apiGetALLCustomers(String keyword, OnDataRefreshListener listener);

        void apiGetCustomers(String keyword, OnDataRefreshListener listener);

        /**
         * 删除多个客户
         * @param userId
         * @param ids    id集合
         */
        void apiDelMultiCustomerByIds(String userId, JSONArray ids);

        /**
         * Takes the whole Customer, and getCallLogSuccess hands a Customer back rather than a
         * separate log list.
         */
        void apiGetCallLogByCustomerId(Customer customer);

        /**
         * 获取统计信息
         * @param startTime
         * @param endTime
         */
        void apiGetEstimateCustom(String startTime, String endTime);

        void apiGetGainWitch(int take);
    }

    public interface View extends BaseView<Presenter> {

        void addCustomer(Customer customer, int type);

        void encryptCustomer(boolean isEncrypt);

        /**
         * Receives the full ArrayList and an index along with the chosen customer, whereas
         * startCallCustomer receives only the index.
         */
        void callCustomer(Customer customer, ArrayList<Customer> data, int position);

        void startCallCustomer(Customer customer, int position);

        void updateCustomer(Customer customer);

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int loadState);

        void customerGetSuccess(List<Customer> remoteDatas, boolean isMerge);

        void customerDelMultiSuccess();

        void getCallLogSuccess(Customer customer);

        void getIntentionBookSuccess(IntentionBookResult rst, int type);

        void apiGetEstimateCustomSuccess(ResultData data);

        void apiGetGainWitchSuccess(GainWitchData gainWitchData);
    }

}
