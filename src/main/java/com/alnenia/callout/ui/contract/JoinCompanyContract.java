/*
 * Pairs a presenter that asks to join a company by id, with a free-text remark, with a view that
 * shows progress and learns when the request succeeded.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class JoinCompanyContract {

    public interface Presenter extends BasePresenter {

        void apiJoinCompany(int companyId, String remark);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void joinCompanySuccess();
    }
}
