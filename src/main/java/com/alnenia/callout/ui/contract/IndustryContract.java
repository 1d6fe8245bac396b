/*
 * Pairs a presenter whose loadJsonData takes no arguments with a view that receives a list of
 * IndustryData. The contract has no progress or error callback.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.IndustryData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class IndustryContract {

    public interface Presenter extends BasePresenter {

        void loadJsonData();
    }

    public interface View extends BaseView<Presenter> {

        void loadJsonDataSuccess(List<IndustryData> list);
    }
}
