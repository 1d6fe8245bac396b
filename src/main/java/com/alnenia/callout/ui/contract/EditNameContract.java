/*
 * Pairs a presenter that changes an account's nickname with a view that shows progress and
 * receives the new nickname on success, so it can display that value directly.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class EditNameContract {

    public interface Presenter extends BasePresenter {
        void apiModifyNickName(String account, String nickName);
    }

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void modifyNickNameSuccess(String nickName);
    }

}
