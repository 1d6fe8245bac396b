/*
 * Pairs a presenter that takes an integer version code with a view bound to that presenter type
 * through BaseView; the view receives an App result and a boolean busy flag.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

/**
 * 版本更新contract
 */
public class AboutContract {

    public interface Presenter extends BasePresenter {
        /**
         * api请求检查版本更新
         */
        void apiUpdateCheck(int versionCode);
    }

    public interface View extends BaseView<AboutContract.Presenter> {
        /**
         * 版本更新检查成功
         * @param app
         */
        void updateCheckSuccess(App app);

        void setProgressIndicator(boolean active);
    }
}
