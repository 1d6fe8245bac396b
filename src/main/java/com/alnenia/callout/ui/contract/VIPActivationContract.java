/*
 * Pairs a View and a Presenter for VIP activation. A message code is requested for a phone, and
 * activation then takes the phone, the code, a username and an int sex.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class VIPActivationContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void userGetCodeSuccess();

        void activeUserSuccess(String message);

        /**
         * Activation reports both success and failure to View with a message string, while the
         * code request reports only success.
         */
        void activeUserError(String message);
    }

    public interface Presenter extends BasePresenter {
        void apiGetMsgCode(String phone);

        void apiActiveUser(String phone, String code, String username, int sex);
    }
}
