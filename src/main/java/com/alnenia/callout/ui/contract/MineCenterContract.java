/*
 * Pairs a personal-center presenter with a view that has one callback for each of its requests.
 * The presenter loads the user, changes the nickname or company name, revokes an application to a
 * company and triggers an update check. The modify callbacks receive the new value, so the view
 * can show it directly.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class MineCenterContract {

    public interface Presenter extends BasePresenter {

        void apiGetUserInfo(String account);

        void apiModifyNickName(String account, String nickName);

        void apiModifyCompanyName(String account, String companyName);

        void apiRevocationOfApplication(int company_id, String phone);

        void checkMineCenterUpdate();
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void getUserInfoSuccess(User user);

        void modifyNickNameSuccess(String nickName);

        void modifyCompanyNameSuccess(String companyName);

        void apiRevocationOfApplicationSuccess();

        void mineCenterUpdate();
    }
}
