/*
 * Pairs a presenter that either updates an existing label's name by id or saves a new label of a
 * given type with a view that gets a separate success callback for each case.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class LabelEditContract {

    public interface Presenter extends BasePresenter {

        void updateLabel(int labelId, String name, int companyId);

        void saveLabel(int companyId, int type, String name);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void updateLabelSuccess();

        void saveLabelSuccess();
    }
}
