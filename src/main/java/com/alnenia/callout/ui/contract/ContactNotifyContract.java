/*
 * Links a presenter that sends a message keyed by an account name to a view that reports success
 * and shows a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class ContactNotifyContract {

    public interface Presenter extends BasePresenter {

        /**
         * 联系人数据导入成功后推送消息至手机
         * @param keyword   帐号名称
         */
        void updateMsgByAccount(String keyword);

    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void updateMsgByAccountSuccess();
    }
}
