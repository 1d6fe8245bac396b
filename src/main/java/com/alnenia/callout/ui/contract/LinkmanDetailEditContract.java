/*
 * Pairs a presenter for editing a contact with a view that shows progress and has one callback for
 * each of its three jobs. The jobs are updating a user's profile fields, loading province location
 * data, and leaving a company by account.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class LinkmanDetailEditContract {

    public interface Presenter extends BasePresenter {

        /**
         * sex and birthday go as strings and deptId as an int, whereas EditCallCustomerContract
         * passes sex as an int.
         */
        void apiUpdateUserInfo(String account, String Image, String name, String phone,
                               String email, int deptId, String sex, String birthday);

        void loadLocationData();

        void commonUserCancelCompany(String account);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void updateUserInfoSuccess();

        void loadLocationSuccess(List<Province> list1);

        void commonUserCancelCompanySuccess();
    }
}
