/*
 * Pairs a View and a Presenter for the settings update check. Presenter takes the current version
 * code as an int, and View receives the answer as an App.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class SettingContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void updateCheckSuccess(App info);
    }


    public interface Presenter extends BasePresenter {

        void apiUpdateCheck(int versionCode);
    }
}
