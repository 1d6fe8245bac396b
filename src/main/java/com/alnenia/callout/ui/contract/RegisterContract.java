/*
 * Pairs a View and a Presenter for sign-up and login. It declares requests for a message code, two
 * forms of registration and login, and View holds one success callback for each.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class RegisterContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void userSendCodeSuccess();
        void userRegisterSuccess();
        void userLoginSuccess();
        void commonUserRegisterSuccess();
    }

    public interface Presenter extends BasePresenter {
        void apiGetMsgCode(String phone);
        /**
         * Takes the password twice, as password and repeat, with the code. The phone-based form
         * below takes neither a username nor a repeat.
         */
        void apiUserRegister(String username, String password, String repeat, String code);
        void apiCommonUserRegister(String phone, String password, String code);
        void apiUserLogin(String phone, String password, String type);
    }
}
