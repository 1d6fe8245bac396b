/*
 * Links a presenter that requests history by target user id and an integer object type to a view
 * that receives AllotHistoryData, a busy flag and an integer load state.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.AllotHistoryData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class AllotHistoryContract {

    public interface Presenter extends BasePresenter {

        void apiGetAllotHistory(String toUserId, int bizObjType);

    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void getAllotHistorySuccess(AllotHistoryData allotHistoryData);

        void setSFLStateIndicator(int loadState);
    }
}
