/*
 * Pairs a presenter that fetches a company's contact data, filtered by a checkType string, with a
 * view that receives the ContactData. The view has a boolean progress flag and an int code for
 * setSFLStateIndicator.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class EnterpriseContactContract {

    public interface Presenter extends BasePresenter {

        void getContactData(int companyId, String checkType);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int code);

        void getContactDataSuccess(ContactData data);
    }
}
