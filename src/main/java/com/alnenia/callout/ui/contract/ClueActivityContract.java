/*
 * Links a presenter that changes a clue's uniqueness status, given an integer clue id and a string
 * status, to a view that receives ClueUniqResultData and a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ClueUniqResultData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ClueActivityContract {

    public interface Presenter extends BasePresenter {

        /**
         * 线索唯一性变更
         * @param clueId
         * @param status
         */
        void apiUpdateCustomRepeat(int clueId, String status);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void updateCustomRepeatSuccess(ClueUniqResultData data);
    }
}
