/*
 * Declares the same update-check pair as the settings contract for the setup screen: an int
 * version code goes in, and an App comes back to View.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class SetupContract {

    public interface View extends BaseView<Presenter> {
        void setProgressIndicator(boolean active);

        void updateCheckSuccess(App info);
    }


    public interface Presenter extends BasePresenter {

        void apiUpdateCheck(int versionCode);
    }
}
