/*
 * Pairs a presenter that loads the User record for an account with a view that shows progress and
 * receives that User.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class LinkmanDetailContract {

    public interface Presenter extends BasePresenter {

        void getUserInfoData(String account);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void getUserInfoSuccess(User user);
    }
}
