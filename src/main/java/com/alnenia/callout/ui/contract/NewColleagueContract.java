/*
 * Pairs a presenter that searches a company's contacts by keyword and submits a staff check by
 * account with an int type. The view shows progress and SFL state, receives the ContactData and
 * learns when the check succeeds.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class NewColleagueContract {

    public interface Presenter extends BasePresenter {

        void getContactData(int companyId, String keyword);

        void apiCheckStaff(String account, int type, String userName, String nickName);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int code);

        void checkStaffSuccess();

        void getContactDataSuccess(ContactData data);
    }
}
