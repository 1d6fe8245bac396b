/*
 * Pairs a View and a Presenter around one clean request taking an id, a call log id and a type,
 * with one success callback and a progress flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class TaskClearContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void apiOpenCleanSuccess();
    }

    public interface Presenter extends BasePresenter {
        void apiOpenClean(int id, int callLogId, int type);
    }
}
