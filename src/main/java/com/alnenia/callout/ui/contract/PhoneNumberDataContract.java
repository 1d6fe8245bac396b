/*
 * Groups the View and Presenter interfaces for phone-number data screens. View is bound to this
 * file's Presenter through the BaseView type argument, so each implementation is typed against the
 * other.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.PhoneNumberData;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class PhoneNumberDataContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);
        void setSFLStateIndicator(int type);

        void loadLocationSuccess(List<Province> provinces);
        void getAllPhoneNumberDataSuccess(List<PhoneNumberData> datas);
        void getPhoneNumberDatasSuccess(List<PhoneNumberData> datas);
        void getPhoneNumberDatasByProvinceAndCitySuccess(List<PhoneNumberData> datas);
    }

    public interface Presenter extends BasePresenter {
        void loadLocationData();
        void apiGetAllPhoneNumberData();
        void apiGetPhoneNumberDatasByCorp(String corpId);
        /**
         * Takes province, city and account name as three separate strings. Its result has its own
         * View callback, getPhoneNumberDatasByProvinceAndCitySuccess, apart from the other two
         * list callbacks.
         */
        void getPhoneNumberDatasByProvinceAndCity(String province, String city, String accountName);
    }
}
