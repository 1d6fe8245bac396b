/*
 * Links a presenter that loads a company's details by integer id to a view that receives
 * CompanyDetailData and an integer load state.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class CompanyInfoAdminContract {

    public interface Presenter extends BasePresenter {

        void apiGetCompanyDetail(int companyId);
    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int loadState);

        void getCompanyDetailSuccess(CompanyDetailData detailData);
    }
}
