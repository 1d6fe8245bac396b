/*
 * Turns label create and rename requests from the edit view into REST calls, with a progress
 * indicator shown while each call runs. Each method builds a Flowable from the shared API service
 * and runs the call on the I/O scheduler. It then delivers the response on the main thread and
 * either reports success to the view or toasts the server's message. Every subscription is added
 * to one CompositeDisposable created in the constructor.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.LabelEditContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class LabelEditPresenter implements LabelEditContract.Presenter {

    @NonNull
    private final LabelEditContract.View mLabelEditView;

    private CompositeDisposable mCompositeDisposable;

    /**
     * The presenter registers itself through setPresenter before the disposable container is
     * created, so a request started from inside setPresenter would fail when it adds its
     * subscription.
     */
    public LabelEditPresenter(@NonNull LabelEditContract.View labelEditView) {
        mLabelEditView = labelEditView;
        labelEditView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void saveLabel(int userId, int companyId, String labelName) {
        // The indicator is switched on here and switched off first thing in both the response and
        // error callbacks, so it stops whether the call succeeds, is rejected or fails.
        mLabelEditView.setProgressIndicator(true);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().
                saveLabel(userId, companyId, labelName);
        // subscribeOn moves the network call onto the I/O pool, and observeOn makes the callbacks,
        // which touch the view, run on the Android main thread.
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mLabelEditView.setProgressIndicator(false);
                    Result result = response.body();
                    // Retrofit gives a null body when no body was parsed, as for a non-2xx status;
                    // only the HTTP status message is printed then, and the view gets no callback.
                    if (result != null) {
                        // A parsed body can still report failure; its message is then shown as a
                        // toast instead of the success callback.
                        if (result.isSuccessful()){
                            mLabelEditView.saveLabelSuccess();
                        }else {
                            Util.toast(result.getMsg());
                        }
                    }else {
                        System.out.println("添加标签异常:"+response.message());
                    }
                },throwable -> {
                    // Network or parsing failures end here; the view only sees the indicator stop,
                    // with no message.
                    mLabelEditView.setProgressIndicator(false);
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Follows the same flow as saveLabel but calls the update endpoint and ends in
     * updateLabelSuccess.
     */
    @Override
    public void updateLabel(int id, String labelName, int userId) {
        mLabelEditView.setProgressIndicator(true);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().
                updateLabel(id, labelName, userId);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mLabelEditView.setProgressIndicator(false);
                    Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()){
                            mLabelEditView.updateLabelSuccess();
                        }else {
                            Util.toast(result.getMsg());
                        }
                    }else {
                        System.out.println("更新标签异常:"+response.message());
                    }
                },throwable -> {
                    mLabelEditView.setProgressIndicator(false);
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
