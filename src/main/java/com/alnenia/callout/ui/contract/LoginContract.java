/*
 * Pairs a presenter that logs in with phone, password and appId with a view that shows progress
 * and is told only of success, since it has no error callback.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class LoginContract {

    public interface Presenter extends BasePresenter {

        void apiUserLogin(String phone, String password, String appId);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void userLoginSuccess();
    }
}
