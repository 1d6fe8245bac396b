/*
 * Pairs a presenter that requests a company's phone-number records with a view that receives them
 * as one PhoneNumberRecordData. The view reports load state only through the int code of
 * setSFLStateIndicator, with no boolean progress flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.PhoneNumberRecordData;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class GenerateHistoryContract {

    public interface Presenter extends BasePresenter {

        void getPhoneNumberRecord(int companyId);
    }

    public interface View extends BaseView<Presenter> {

        void setSFLStateIndicator(int code);

        void getPhoneNumberRecordSuccess(PhoneNumberRecordData data);
    }
}
