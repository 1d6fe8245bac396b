/*
 * Sends a new ice code for a phone number to the server and reports the outcome to the account
 * view. The call shows progress and builds a JSON body. It runs on an IO thread and delivers on
 * the main thread, where success passes the new code to the view and other answers show a toast.
 * Its Disposable joins a composite that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.IceAccountContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class IceAccountPresenter implements IceAccountContract.Presenter {
    @NonNull
    private final IceAccountContract.View mIceAccountView;
    private CompositeDisposable mCompositeDisposable;

    public IceAccountPresenter(@NonNull IceAccountContract.View iceAccountView) {
        mIceAccountView = iceAccountView;
        mIceAccountView.setPresenter(this);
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
    public void apiModifyIceAccount(String currentPhoneNo, final String accountIce) {
        // Both the result handler and the error handler turn this off again.
        mIceAccountView.setProgressIndicator(true);

        // The request body carries exactly two keys, phone and icecode. fastjson's JSONObject
        // behaves as a map here.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("phone", currentPhoneNo);
        jsonObj.put("icecode", accountIce);

        Flowable<Response<Result>> responseFlowable =
                RestApi.getInstance().getApiService().resetIceCode(jsonObj);

        Disposable d = responseFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();

                    System.out.println(result);

                    if (result != null) {
                        // On success the view gets accountIce, the value that was sent, not
                        // anything read from the response. A failing body shows the server's msg
                        // instead.
                        if (result.isSuccessful())
                            mIceAccountView.modifyIceAccountSuccess(accountIce);
                        else
                            Util.toast(result.getMsg());
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    mIceAccountView.setProgressIndicator(false);

                }, throwable -> {
                    // The error path shows no toast and only logs through Timber.
                    mIceAccountView.setProgressIndicator(false);

                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(d);
    }
}
