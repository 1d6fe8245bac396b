/*
 * Pairs a View and a Presenter that fetch one call log by integer id. Both the request and the
 * callback carry a CustomerSoundRecordAdapter.ViewHolder, which ties each result to a list row.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.ui.adapter.CustomerSoundRecordAdapter;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class SoundRecordContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void getCallLogSuccess(CallLog callLog, CustomerSoundRecordAdapter.ViewHolder holder);
    }

    public interface Presenter extends BasePresenter {
        void apiGetCallLog(int callLogId, CustomerSoundRecordAdapter.ViewHolder holder);
    }
}
