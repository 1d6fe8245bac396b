/*
 * Links a presenter that pages through staff by keyword, page number and integer type to a view
 * that receives BindStaffData and a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

/**
 * 员工列表分配用户
 */
public class AllotStaffContract {

    public interface Presenter extends BasePresenter {

        void apiGetStaffs(String keyword, int page, int type);

    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void getStaffsSuccess(BindStaffData staffData);
    }
}
