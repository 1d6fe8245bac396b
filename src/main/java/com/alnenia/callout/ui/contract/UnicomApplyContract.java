/*
 * Pairs a View and a Presenter for a card application form. Presenter loads province data for
 * location choices and saves the applicant, and View gets the provinces and a save confirmation.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class UnicomApplyContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void loadLocationSuccess(List<Province> locationList);

        void saveCardUserSuccess();
    }

    public interface Presenter extends BasePresenter {
        void loadLocationData();
        /**
         * Province and city are passed as codes, not names, alongside name, ID card number, phone
         * and address strings.
         */
        void apiSaveCardUser(String name, String idCard, String phone, String provinceCode, String cityCode, String address);
    }
}
