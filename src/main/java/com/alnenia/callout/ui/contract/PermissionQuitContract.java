/*
 * Pairs a presenter that sends a company's quit setting, chosen by the int openType, with a view
 * that shows progress and learns when it succeeds.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class PermissionQuitContract {

    public interface Presenter extends BasePresenter {

        void apiOpenIsQuit(int companyId, int openType);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void apiOpenIsQuitSuccess();
    }
}
