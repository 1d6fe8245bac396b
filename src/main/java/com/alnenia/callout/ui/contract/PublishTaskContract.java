/*
 * Pairs a View and a Presenter for saving or updating a target. Both Presenter methods take the
 * request body as a fastjson JSONObject, and View has one success callback for each.
 */
package com.alnenia.callout.ui.contract;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class PublishTaskContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void apiSaveTargetSuccess();
        void apiUpdateTargetSuccess();
    }

    public interface Presenter extends BasePresenter {
        void apiSaveTarget(JSONObject body);
        void apiUpdateTarget(JSONObject body);
    }
}
