/*
 * Pairs a View and a Presenter in which Presenter's checkNetworkChange has the counterpart
 * networkChange on View, which receives a phone string.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class TaskContract {

    public interface View extends BaseView<Presenter> {
        void networkChange(String phone);
    }


    public interface Presenter extends BasePresenter {
        void checkNetworkChange();
    }
}
