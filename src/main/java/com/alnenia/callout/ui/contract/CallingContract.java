/*
 * Links a presenter that requests call statistics for a time range to a view that receives the
 * ResultData and a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class CallingContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取通话记录统计信息
         * @param startTime
         * @param endTime
         */
        void getEstimateCustom(String startTime, String endTime);

    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void getEstimateCustomSuccess(ResultData data);
    }
}
