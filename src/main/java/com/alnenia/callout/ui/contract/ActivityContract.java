/*
 * Links a presenter that takes a client id string to its view, which receives ActivityData and an
 * integer load state through setSFLStateIndicator.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ActivityData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ActivityContract {


    public interface Presenter extends BasePresenter {

        void getActivityByClient(String clientId);

    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int loadState);

        void getActivityByClientSuccess(ActivityData activityData);
    }
}
