/*
 * Saves a phone number generation record for a NumberGenerateResultContract view and tells the
 * view when the save succeeds. The request goes through the shared RestApi service on an IO thread
 * and returns on the main thread. It is held in a CompositeDisposable that unsubscribe clears,
 * which cancels a save that has not yet answered.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.NumberGenerateResultContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class NumberGenerateResultPresenter implements NumberGenerateResultContract.Presenter {
    
    @NonNull
    private final NumberGenerateResultContract.View mNumberGenerateResultView;
    
    private CompositeDisposable mCompositeDisposable;
    
    public NumberGenerateResultPresenter(@NonNull
                                                 NumberGenerateResultContract.View mNumberGenerateResultView) {
        this.mNumberGenerateResultView = mNumberGenerateResultView;
        this.mNumberGenerateResultView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }
    
    @Override
    public void subscribe() {
    
    }
    
    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }
    
    @Override
    public void savePhoneNumberRecord(int number, int recordnum, int userid) {
        // No progress indicator is shown, so the view has no sign that a save is in progress until
        // success or a toast.
        Flowable<Response<Result>> request = RestApi.getInstance()
                .getApiService()
                .savePhoneNumberRecord(number, recordnum, userid);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mNumberGenerateResultView.savePhoneNumberRecordSuccess();
                        } else {
                            // A refused save shows the server's message, and a missing body shows
                            // a fixed server-error text. The success callback runs only for a
                            // successful body.
                            Util.toast(
                                    result.getMsg()
                            );
                        }
                    } else {
                        Util.toast(
                                "服务器异常,请稍后再试!"
                        );
                    }
                }, throwable -> {
                    // Transport errors are only printed, so the view is never told that the save
                    // failed.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
