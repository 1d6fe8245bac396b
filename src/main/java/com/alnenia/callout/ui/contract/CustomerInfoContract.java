/*
 * Links a presenter that deletes customers for a user, given the ids as one string, to a view that
 * reports success and shows a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class CustomerInfoContract {

    public interface Presenter extends BasePresenter {

        void apiModifyDeleteCustomer(int userId, String clientIds);

    }

    public interface View extends BaseView<Presenter> {

        void modifyDeleteCustomerSuccess();

        void setProgressIndicator(boolean active);

    }
}
