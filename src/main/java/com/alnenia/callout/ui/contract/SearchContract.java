/*
 * Pairs a View and a Presenter for search results. Each check method on Presenter shares its
 * suffix with a View method, as checkCallCustomer does with callCustomer.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.util.ArrayList;

public class SearchContract {

    public interface View extends BaseView<Presenter> {
        /**
         * Receives the chosen customer together with the whole list and an integer position.
         * startCallCustomer below receives the customer and position without the list.
         */
        void callCustomer(Customer customer, ArrayList<Customer> customers, int currentPosition);
        void startCallCustomer(Customer customer, int currentPosition);
        void updateCustomer(Customer customer);
        void changeCustomerUpdate();
    }

    public interface Presenter extends BasePresenter {
        void checkUpdateCustomer();
        void checkCallCustomer();
        void checkStartCallCustomer();
        void checkChangeCustomerUpdate();
    }
}
