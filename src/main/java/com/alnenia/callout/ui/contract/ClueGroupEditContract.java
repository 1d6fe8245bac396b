/*
 * Links a presenter that reads a user's clue groups by type and submits changes as one fastjson
 * JSONObject to a view. The view has a success callback for each request plus busy and load-state
 * indicators.
 */
package com.alnenia.callout.ui.contract;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.bean.ClueGroupEditBean;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ClueGroupEditContract {

    public interface Presenter extends BasePresenter {
        /**
         * 按用户查询线索分组
         * @param type
         */
        void findClueGroupByUserId(int type);

        void apiClueSaveOrDeleteOrUpdate(JSONObject jsonObject);
    }

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void setSFLStateIndicator(int loadState);
        void findClueGroupSuccess(ClueGroupEditBean result);
        void clueSaveOrDeleteOrUpdateSuccess();
    }
}
