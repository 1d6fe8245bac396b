/*
 * Submits user feedback and uploads images to the REST service, reporting each outcome to the
 * feedback view. The constructor links presenter and view through setPresenter and creates one
 * CompositeDisposable that every request subscription joins, and unsubscribe clears it so pending
 * calls stop delivering results. Image upload takes two steps: apiUploadImg turns a file path into
 * a multipart body, then apiUpImg posts it. Each call runs on the io scheduler and handles its
 * response on the main thread. There, an unsuccessful result toasts the server's message, while a
 * missing body or an error never reaches the view.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.FeedbackContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import timber.log.Timber;

public class FeedbackPresenter implements FeedbackContract.Presenter{

    @NonNull
    private final FeedbackContract.View mFeedbackView;
    private CompositeDisposable mCompositeDisposable;

    public FeedbackPresenter(@NonNull FeedbackContract.View moldCustomerView) {
        this.mFeedbackView = moldCustomerView;
        // The view receives this before the container on the next line exists, so setPresenter
        // must not start a request.
        mFeedbackView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every added subscription but leaves the container usable, so requests
        // made after unsubscribe are still tracked.
        this.mCompositeDisposable.clear();
    }

    @Override
    public void apiSuggesionSave(final String account, String phone, String content, String imgUrl, String model) {

        // All five fields travel together as one JSON object in the request body.
        final JSONObject info = new JSONObject();
        info.put("account",account);
        info.put("phone",phone);
        info.put("content",content);
        info.put("imgUrl",imgUrl);
        info.put("model",model);


        Flowable<Response<Result>> personInfoFlowable = RestApi
                .getInstance()
                .getApiService()
                .suggesionSave(info);

        Disposable disposable = personInfoFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Retrofit leaves body null for a non-2xx status, and that case
                            // neither toasts nor calls the view.
                            Result resultData = response.body();
                            if (null != resultData) {
                                if (resultData.isSuccessful()) {
                                    mFeedbackView.suggesionSaveSuccess();
                                } else{
                                    Util.toast(resultData.getMsg());
                                }
                            }
                        }, throwable -> {
                            // Failures such as lost connectivity are only logged, and the view
                            // gets no callback.
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }
                );

        mCompositeDisposable.add(disposable);

    }

    @Override
    public void apiUploadImg(String img) {
        File file = new File(img);
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A fixed text part "id" with value "1" and no filename is added first, and parts are
        // written in the order they are added.
        builder.addFormDataPart("id", null,
                RequestBody.create(MediaType.parse("text/plain"), "1"));
        // The file part uses the file's own name as its filename, so "/sdcard/a.jpg" is sent as
        // "a.jpg"; the file's contents are read when the request is written, not here.
        builder.addFormDataPart("file", file.getName(), reqFile);
        // Without FORM the builder would send multipart/mixed instead of multipart/form-data.
        builder.setType(MultipartBody.FORM);
        apiUpImg(img,builder.build());
    }


    /**
     * The local path is only carried through so that on success the view can pair the uploaded
     * image with the server's msg.
     */
    public void apiUpImg(String path, MultipartBody multipartBody) {

        Flowable<Response<Result>> personInfoFlowable = RestApi
                .getInstance()
                .getApiService()
                .upImage(multipartBody);

        Disposable disposable = personInfoFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result resultData = response.body();
                            if (null != resultData) {
                                if (resultData.isSuccessful()) {
                                    mFeedbackView.uoloadImgSuccess(path,resultData.getMsg());
                                }else{
                                    Util.toast(resultData.getMsg());
                                }
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }
                );

        mCompositeDisposable.add(disposable);
    }



}
