/*
 * Pairs a presenter that requests a message code for a phone and logs in with phone, password,
 * appId and channel. The view has separate callbacks for the code being sent, login success and
 * login failure.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class LoginCodeContract {

    public interface Presenter extends BasePresenter {

        void apiGetMsgCode(String phone);

        void apiUserLogin(String phone, String password, String appId, String channel);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void userSendCodeSuccess();

        void userLoginSuccess();

        void userLoginError();
    }
}
