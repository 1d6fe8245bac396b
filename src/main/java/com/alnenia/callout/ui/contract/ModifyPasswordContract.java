/*
 * Pairs a presenter that requests a message code for a phone and changes an account's password
 * with a code. The view shows progress and has one success callback for each request.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ModifyPasswordContract {

    public interface Presenter extends BasePresenter {

        void apiGetMsgCode(String phone);

        void apiModifyPassword(String account, String password, String code);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void modifyPasswordSuccess();

        void userSendCodeSuccess();
    }
}
