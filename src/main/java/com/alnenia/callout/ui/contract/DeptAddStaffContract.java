/*
 * Pairs a presenter that requests a company's staff and submits a department membership change
 * through adminPushOrOutUser with a view that shows progress and receives the staff data or a
 * success signal.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.AddStaffData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class DeptAddStaffContract {

    public interface Presenter extends BasePresenter {

        void getStaffByCompanyId(int companyId);

        /**
         * userId is a list, so one call can cover several users, while status is passed as a plain
         * int.
         */
        void adminPushOrOutUser(int companyId, String deptId, String userName, String nickName,
                                String mobile, int status, List<String> userId);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void getStaffByCompanyIdSuccess(AddStaffData data);

        void adminPushOrOutUserSuccess();
    }
}
