package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ClueData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

/**
 * 黄页
 */
public class ClueFragmentContract {

    public interface Presenter extends BasePresenter {

        /**
         * 获取黄页
         * @param keyWord       搜索关键字
         * @param startTime     通话开始时间
         * @param endTime       通话结束时间
         * @param status        客户状态
         * @param pages         分页索引
         * @param listener      自动加载更多监听回调
         * @param isMerge       true->add  false->set
         */
        void apiGetClue(String keyWord, long startTime, long endTime, int order, int status, int pages, int pageSize, OnDataRefreshListener listener, boolean isMerge);

    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int state);

        /**
         * isMerge arrives with the data, matching the flag given to apiGetClue.
         */
        void getClueSuccess(ClueData clueData, boolean isMerge);

    }
}
