/*
 * Links a presenter that loads clue groups for a user id and an integer service type to a view
 * that receives ClueGroupData and an integer load state.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ClueGroupData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ClueGroupContract {

    public interface Presenter extends BasePresenter {

        void getClueGroupMain(String userId, int serviceType);
    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int loadState);

        void getClueGroupMainSuccess(ClueGroupData clueGroupData);
    }
}
