/*
 * Declares the two sides of the add-customer screen. The presenter loads location data and submits
 * a new customer's fields. The view shows progress, takes the province list and receives the
 * created customer.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.List;

public class AddCustomerContract {

    public interface Presenter extends BasePresenter {

        /**
         * Loads the province/city/area list for the location picker.
         */
        void loadLocationData();

        /**
         * Passes each field separately: all are Strings except sex, which is an int. Callers must
         * keep this exact order, because many neighbouring parameters share the String type and a
         * swapped pair still compiles.
         */
        void apiAddCustomer(String account, String phone, int sex, String remark, String name,
                            String birthday, String qq, String email, String companyName,
                            String companyAddress, String companyArea, String followPerson, String flowStatus,
                            String customerSource, String customerLevel, String firstIndusty, String secondIndusty);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        void loadLocationSuccess(List<Province> provinces);

        void addCustomerSuccess(Customer customer);
    }
}
