/*
 * Declares an empty presenter and an empty view typed to it, adding nothing beyond BasePresenter
 * and BaseView.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

/**
 * BaseContract
 */

public class BaseContract {

    public interface Presenter extends BasePresenter {

    }

    /**
     * 父类view
     */
    public interface View extends BaseView<Presenter> {

    }
}
