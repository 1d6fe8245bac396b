/*
 * Pairs a View and a Presenter for a recovery history lookup. The lookup takes a string id, and
 * View receives a single RecoveryHistoryData rather than a list, alongside progress and state
 * indicators.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.RecoveryHistoryData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class RecoveryHistoryContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void setSFLStateIndicator(int type);

        void apiGetRecoveryHistorySuccess(RecoveryHistoryData recoveryHistory);
    }

    public interface Presenter extends BasePresenter {
        void apiGetRecoveryHistory(String recoveryId);
    }
}
