/*
 * Pairs a presenter that requests the call log for one customer id with a view that receives the
 * list. Unlike the customer tag contract, the callback does not echo the id back.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class FollowLogFragmentContract {

    public interface Presenter extends BasePresenter {

        void apiGetCallLog(int customerId);
    }

    public interface View extends BaseView<Presenter> {

        void apiGetCallLogSuccess(List<CallLog> list);
    }
}
