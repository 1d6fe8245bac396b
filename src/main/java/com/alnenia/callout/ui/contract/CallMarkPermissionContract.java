/*
 * Links a presenter that sends a toggle and an open state as two integers to a view that hears of
 * success and shows a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class CallMarkPermissionContract {

    public interface Presenter extends BasePresenter {

        /**
         * 改变打标签状态
         * @param openState
         */
        void apiUpdateBadgeSwitch(int toggle, int openState);
    }


    public interface View extends BaseView<Presenter> {

        /**
         * 改变开关成功
         */
        void apiUpdateBadgeSwitchSuccess();

        void setProgressIndicator(boolean active);
    }
}
