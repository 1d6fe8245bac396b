/*
 * Links a presenter with two requests, a paged staff search and a keyword customer search that
 * takes a refresh listener. The view receives BindStaffData, a customer list and an integer load
 * state.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import java.util.List;

public class CustomerStaffContract {

    public interface Presenter extends BasePresenter {

        /**
         * api请求所有员工
         * @param keyword 关键字
         * @param page    分页
         * @param type    0.全部 1.未绑定 2.绑定部门
         */
        void apiGetStaffs(String keyword, int page, int type);

        /**
         * api拉取客户分组
         * @param keyword  关键字
         * @param listener 监听回调
         */
        void apiGetStaffCustomers(String keyword, OnDataRefreshListener listener);

    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int loadState);

        void getStaffsSuccess(BindStaffData staffData);

        void getStaffCustomersSuccess(List<Customer> customerList);

    }
}
