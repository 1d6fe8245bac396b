/*
 * Pairs a presenter that saves one phone-number generation record for a company, with its status
 * and length, with a view that is told only of success.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class NumberGenerateResultContract {

    public interface Presenter extends BasePresenter {

        void savePhoneNumberRecord(int companyId, int status, int length);
    }

    public interface View extends BaseView<Presenter> {

        void savePhoneNumberRecordSuccess();
    }
}
