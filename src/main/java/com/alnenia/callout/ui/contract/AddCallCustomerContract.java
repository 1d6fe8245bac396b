/*
 * Links a presenter that adds a customer from separate field arguments to a view that receives the
 * saved Customer and a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

/**
 * 通话中新增功能（无需等待）
 */
public class AddCallCustomerContract {

    public interface Presenter extends BasePresenter {

        /**
         * Five of these parameters are adjacent Strings, so a swapped argument still compiles;
         * callers must keep this exact order.
         */
        void apiAddCustomer(int id, int userId, String name, String mobilePhone, String company, String address, String remark, int status);

    }

    public interface View extends BaseView<Presenter> {

        void customerAddSuccess(Customer customer);

        void setProgressIndicator(boolean active);
    }
}
