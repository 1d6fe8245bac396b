/*
 * Joins the main screen's calling work in one presenter and view pair plus a listener. The
 * presenter fetches call logs, reports a call's outcome with its recording and duration, imports
 * contacts, uploads recordings, checks for updates, records usage start and end times and checks
 * phone binding. The view supplies an Android Context and gets a result for each request, while
 * contact imports report through an AddContactListener passed with each call.
 */
package com.alnenia.callout.ui.contract;

import android.content.Context;

import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

import java.io.File;
import java.util.List;

public class MainContract {

    public interface Presenter extends BasePresenter {

        void apiGetCallLogByCustomerId(int customerId, int company_id);

        /**
         * customerStatusUpdateSuccess carries the customer and both flags plus isUpdated, so the
         * view can act on the outcome without keeping its own copy.
         */
        void apiUpdateCustomerStatus(Customer customer, boolean isCalled, boolean isConnected, File record, int duration);

        void apiAddContacts(int companyId, int age, String account, List<String> phones, AddContactListener listener);

        void apiAddContact(int companyId, String name, String phone, AddContactListener listener);

        void apiUploadCallCustomerRecord(int customerId, File record);

        void apiUpdateCheck(int user_id);

        void addEndUtilityTime(String account, int assess, int status);

        void apiIsBingUser(String phone);

        void addStartUtilityTime(String account, int assess, int type);

        void apiAddCustomer(String phone, int company_id);
    }

    public interface View extends BaseView<Presenter> {

        void setProgressIndicator(boolean active);

        /**
         * Lets code that holds only the view obtain an Android Context.
         */
        Context getContext();

        void isBingUser(boolean isBing);

        void getCallLogSuccess(int customerId, List<CallLog> list);

        void uploadCallCustomerRecord(File record);

        void customerStatusUpdateSuccess(Customer customer, boolean isCalled, boolean isConnected,
                                         boolean isUpdated);

        void updateCheckSuccess(App app);

        void addEndUtilityTimeSuccess();
    }

    public interface AddContactListener {

        /**
         * result is a plain int whose values this contract does not define.
         */
        void importResult(int result);
    }
}
