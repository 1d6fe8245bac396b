/*
 * Pairs a presenter that loads a company's GainWitchData and deletes labels with a view that shows
 * progress and learns of each result.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class LabelManagerContract {

    public interface Presenter extends BasePresenter {

        void apiGetGainWitch(int companyId);

        /**
         * Besides the company, deletion takes two separate ids, labelId and deleteId.
         */
        void deleteLabel(int labelId, int companyId, int deleteId);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void apiGetGainWitchSuccess(GainWitchData data);

        void deleteLabelSuccess();
    }
}
