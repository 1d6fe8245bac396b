/*
 * Pairs a View and a Presenter around one request taking an integer id and an integer type, with a
 * single success callback and a progress flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ReportLockContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void apiOpenJournalingLockSuccess();
    }

    public interface Presenter extends BasePresenter {
        void apiOpenJournalingLock(int id, int type);
    }
}
