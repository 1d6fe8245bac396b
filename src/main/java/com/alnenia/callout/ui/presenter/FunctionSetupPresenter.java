/*
 * Looks up one user's details by account and hands the data to the view. The account goes in a
 * one-field JSON body. On the main thread, a successful result reaches getUserInfoSuccess and an
 * unsuccessful one toasts the server's message. A missing body toasts a fixed message, while a
 * request error is only logged. The constructor links view and presenter, and unsubscribe clears
 * the shared CompositeDisposable.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.UserResult;
import com.alnenia.callout.ui.contract.FunctionSetupContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class FunctionSetupPresenter implements FunctionSetupContract.Presenter{

    @NonNull
    private final FunctionSetupContract.View mFunctionSetupView;
    private CompositeDisposable mCompositeDisposable;

    public FunctionSetupPresenter(@NonNull FunctionSetupContract.View mView) {
        this.mFunctionSetupView = mView;
        // The view gets this before the container is created, so setPresenter must not start a
        // request.
        mFunctionSetupView.setPresenter(this);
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
    public void apiGetUserInfo( String account ) {

        final JSONObject info = new JSONObject();
        info.put("account",account);

        Flowable<Response<UserResult>> personInfoFlowable = RestApi
                .getInstance()
                .getApiService()
                .getUserInfo(info);

        // The request runs on the io scheduler, and the callbacks run on the main thread, where
        // toasts and view updates are allowed.
        Disposable disposable = personInfoFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            UserResult resultData = response.body();
                            // Prints the body, or null, to standard output before any check, and
                            // the next print shows the success flag.
                            System.out.println(resultData);
                            if (null != resultData) {
                                System.out.println(resultData.isSuccessful());
                                if (resultData.isSuccessful()) {
                                    mFunctionSetupView.getUserInfoSuccess(resultData.getData());
                                }else{
                                    Util.toast(resultData.getMsg());
                                }
                            }else{
                                // A non-2xx status leaves the body null and ends up here.
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        }, throwable -> {
                            // Unlike the other failure paths, errors show no toast.
                            Timber.d(throwable, throwable.getMessage());
                        }
                );

        mCompositeDisposable.add(disposable);

    }


}
