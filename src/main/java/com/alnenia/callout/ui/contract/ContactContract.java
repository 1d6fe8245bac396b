package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class ContactContract {

    /**
     * A callback handed straight to apiAddContacts, separate from View, that receives an int
     * result.
     */
    public interface AddContactListener {

        /**
         * 导入联系人监听
         * @param result 导入结果
         */
        void importResult(int result);
    }

    public interface Presenter extends BasePresenter {

        /**
         * api添加联系人
         * @param companyId             companyId
         * @param userId                userId
         * @param groupName             分组名
         * @param contactInfos          联系人集合
         */
        void apiAddContacts(int companyId, int userId, String groupName, List<String> contactInfos, AddContactListener listener);

    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);
    }
}
