/*
 * Links a presenter that loads province data and creates a company to a view that receives the
 * province list, the created company data and a busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.CreateNewCompanyData;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class CreateNewCompanyContract {

    public interface Presenter extends BasePresenter {

        void loadLocationData();

        /**
         * 创建新的企业
         * @param name
         * @param shortName
         * @param address
         * @param orgCode
         * @param taxCode
         * @param company
         */
        void apiCreateNewCompany(String name, String shortName, String address, String company, String orgCode, String taxCode, String base64ListStr);

    }

    public interface View extends BaseView<Presenter> {
        void loadLocationSuccess(List<Province> provinces);

        void setProgressIndicator(boolean active);

        void createNewCompanySuccess(CreateNewCompanyData data);
    }
}
