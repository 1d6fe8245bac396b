/*
 * Pairs a presenter that fetches the day's data for an account with a view that shows both
 * progress and SFL state and receives a ToDayData object.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ToDayData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

public class HomeContract {

    public interface Presenter extends BasePresenter {

        /**
         * createTime and updateTime are passed as longs, and the refresh listener is supplied with
         * each call rather than held by the view.
         */
        void apiGetData(String account, long createTime, long updateTime, int status,
                        OnDataRefreshListener refreshListener);
    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int code);

        void setProgressIndicator(boolean active);

        void homeGetDataSuccess(ToDayData data);
    }
}
