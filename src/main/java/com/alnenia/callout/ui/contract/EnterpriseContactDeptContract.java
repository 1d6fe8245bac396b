/*
 * Pairs a presenter that requests a company's department staff detail with a view that shows
 * progress and SFL state. The view gets back a list of the nested
 * ContactData.DataBean.StaffByCompanyIdBean, reusing the contact data model rather than a type of
 * its own.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class EnterpriseContactDeptContract {

    public interface Presenter extends BasePresenter {

        void apiGetDeptStaffDetail(int companyId);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void setSFLStateIndicator(int code);

        void getDeptStaffDetailSuccess(List<ContactData.DataBean.StaffByCompanyIdBean> beans);
    }
}
