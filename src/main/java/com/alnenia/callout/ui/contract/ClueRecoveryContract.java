/*
 * Links a presenter that updates a user by string id with an integer recycle value to a view that
 * reports success and shows a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ClueRecoveryContract {
    public interface Presenter extends BasePresenter {

        void apiUpdateUserInfo(String id, int recycle);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void updateUserSuccess();
    }
}
