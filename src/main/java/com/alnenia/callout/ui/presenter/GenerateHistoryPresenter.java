/*
 * Loads the phone-number records of one user and reports both the records and a display state to
 * the view. Each call sets the state when it starts and again when the answer arrives, so the view
 * leaves the pending state once the request ends. If unsubscribe clears the CompositeDisposable
 * first, no further state is sent. Network work runs on the io scheduler, and every view call
 * happens on the main thread.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.PhoneNumberRecordData;
import com.alnenia.callout.ui.contract.GenerateHistoryContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class GenerateHistoryPresenter implements GenerateHistoryContract.Presenter{

    @NonNull
    private final GenerateHistoryContract.View mGenerateHistoryView;
    private CompositeDisposable mCompositeDisposable;

    public GenerateHistoryPresenter(@NonNull GenerateHistoryContract.View mView) {
        this.mGenerateHistoryView = mView;
        // The view gets this before the container exists, so setPresenter must not call
        // getPhoneNumberRecord.
        mGenerateHistoryView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        this.mCompositeDisposable.clear();
    }

    @Override
    public void getPhoneNumberRecord( int userid) {

        // The indicator is 1 while the request is pending. Every outcome then replaces it: 0 for
        // data, 3 for an empty list, 2 for a missing body, an unsuccessful result or an error.
        mGenerateHistoryView.setSFLStateIndicator(1);

        Flowable<Response<PhoneNumberRecordData>> personInfoFlowable = RestApi
                .getInstance()
                .getApiService()
                .getPhoneNumberRecord(userid);

        Disposable disposable = personInfoFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Retrofit returns a null body for a non-2xx status.
                            PhoneNumberRecordData resultData = response.body();
                            System.out.println(resultData);
                            if (null != resultData) {
                                System.out.println(resultData.isSuccessful());
                                if (resultData.isSuccessful()) {
                                    // getData() must not be null; a null list throws here, RxJava
                                    // routes that exception to the error handler below, and that
                                    // handler sets state 2.
                                    if(!resultData.getData().isEmpty()){
                                        mGenerateHistoryView.setSFLStateIndicator(0);
                                        // The state is set to 0 first, and then the whole result
                                        // object is passed, not only its list.
                                        mGenerateHistoryView.getPhoneNumberRecordSuccess(resultData);
                                    }else{
                                        mGenerateHistoryView.setSFLStateIndicator(3);
                                    }
                                }else{
                                    mGenerateHistoryView.setSFLStateIndicator(2);
                                    // Only the unsuccessful case toasts the server's message;
                                    // empty lists, missing bodies and errors stay silent.
                                    Util.toast(resultData.getMsg());
                                }
                            }else{
                                // A missing body (a non-2xx answer) is shown like a failure (2),
                                // not like an empty list (3).
                                mGenerateHistoryView.setSFLStateIndicator(2);
                            }
                        }, throwable -> {
                            mGenerateHistoryView.setSFLStateIndicator(2);

                            Timber.d(throwable, throwable.getMessage());
                        }
                );

        // Joining the container lets unsubscribe stop a pending request and its later state
        // updates.
        mCompositeDisposable.add(disposable);

    }


}
