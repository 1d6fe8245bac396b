/*
 * Pairs a presenter offering three password operations with a view that shows progress and has one
 * success callback for each. The operations are an edit that takes the password twice with a code,
 * a message-code request for a phone, and a modify by account.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class EditPasswordContract {

    public interface Presenter extends BasePresenter {

        void apiEditPassword(String phone, String password, String twoPassword, String code);

        void apiGetMsgCode(String phone);

        void apiModifyPassword(String account, String password, String code);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void apiEditPasswordSuccess();

        void userSendCodeSuccess();

        void modifyPasswordSuccess();
    }

}
