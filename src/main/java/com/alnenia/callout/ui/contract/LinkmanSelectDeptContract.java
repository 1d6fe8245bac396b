/*
 * Pairs a presenter that submits one user's department placement through adminPushOrOutUser with a
 * view that shows progress and learns of success.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class LinkmanSelectDeptContract {

    public interface Presenter extends BasePresenter {

        /**
         * Unlike DeptAddStaffContract's method of the same name, this one names a single account
         * and an int deptId instead of a list of user ids.
         */
        void adminPushOrOutUser(int companyId, String account, String userName,
                                String nickName, String phone, int deptId, int status);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void adminPushOrOutUserSuccess();
    }
}
