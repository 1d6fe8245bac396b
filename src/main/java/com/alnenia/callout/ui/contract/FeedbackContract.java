/*
 * Pairs a presenter for a feedback form, which uploads an image by local path and saves the
 * feedback text, with a view that learns of each success.
 */
package com.alnenia.callout.ui.contract;

import com.alnenia.callout.ui.base.BasePresenter;
import com.alnenia.callout.ui.base.BaseView;

public class FeedbackContract {

    public interface Presenter extends BasePresenter {

        void apiUploadImg(String path);

        void apiSuggesionSave(String account, String depiction, String contact, String
                companyName, String photo);
    }

    public interface View extends BaseView<Presenter> {

        /**
         * The local path comes back with the upload result, so the view can match the returned
         * string to the image it chose.
         */
        void uoloadImgSuccess(String strResult, String path);

        void suggesionSaveSuccess();
    }
}
