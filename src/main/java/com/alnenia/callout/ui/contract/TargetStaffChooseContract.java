/*
 * Pairs a View and a Presenter for choosing staff for a target. Staff are requested by date, page
 * and page size, and the result comes back as one BindStaffData.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class TargetStaffChooseContract {

    public interface View extends BaseView<Presenter> {
        void setSFLStateIndicator(int type);

        void getStaffsSuccess(BindStaffData bindStaffData);
    }

    public interface Presenter extends BasePresenter {
        void apiGetStaffs(String date, int page, int pageSize);
    }
}
