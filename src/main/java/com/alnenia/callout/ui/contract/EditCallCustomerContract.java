/*
 * Pairs a presenter that submits edits to one customer's fields with a view that toggles a
 * progress indicator and learns when the edit succeeded.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class EditCallCustomerContract {

    public interface Presenter extends BasePresenter {

        /**
         * sex and status are plain ints and tag is a single string.
         */
        void apiEditCustomer(int customerId, String name, int sex, String phone,
                             int status, String email, String remark, String tag);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void customerEditSuccess();
    }
}
