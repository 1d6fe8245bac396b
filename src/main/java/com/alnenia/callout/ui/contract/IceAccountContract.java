/*
 * Pairs a presenter that changes the iceAccount value for an account with a view that shows
 * progress and is handed the new iceAccount on success.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class IceAccountContract {

    public interface Presenter extends BasePresenter {

        void apiModifyIceAccount(String account, String iceAccount);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void modifyIceAccountSuccess(String iceAccount);
    }
}
