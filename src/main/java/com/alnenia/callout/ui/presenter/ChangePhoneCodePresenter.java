/*
 * Drives a two-step phone change against the REST service: apiGetMsgCode requests a verification
 * code for a phone, then apiModifyAccount submits the new phone, that code and the login phone.
 * Each call turns on the view's progress indicator, runs the request on the IO scheduler and
 * handles the reply on the main thread. The indicator is turned off after both a reply and an
 * error. All subscriptions share one CompositeDisposable, so unsubscribe cancels whatever is still
 * in flight.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ChangePhoneCodeContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ChangePhoneCodePresenter implements ChangePhoneCodeContract.Presenter {
    @NonNull
    private final ChangePhoneCodeContract.View mChangePhoneCodeView;
    /**
     * clear() disposes the held requests but keeps the container usable for later calls.
     */
    private CompositeDisposable mCompositeDisposable;

    public ChangePhoneCodePresenter(@NonNull ChangePhoneCodeContract.View mChangePhoneCodeView) {
        this.mChangePhoneCodeView = mChangePhoneCodeView;
        // The view receives this presenter during construction, before any request can start.
        this.mChangePhoneCodeView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        //RxJava 取消订阅
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetMsgCode(String phone) {
        mChangePhoneCodeView.setProgressIndicator(true);
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        // type is fixed at 2 here; only the phone comes from the caller.
        params.put("type", 2);
        Flowable<Response<Result>> observable = RestApi.getInstance().getApiService().userSendCode(params);
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            // Retrofit gives a null body for a non-2xx reply, so that case shows
                            // the generic server-error toast instead of reading a result.
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mChangePhoneCodeView.sendCodeSuccess();
                                }
                                // The server message is toasted whether or not the result
                                // succeeded, while sendCodeSuccess runs only on success.
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            // Placed after both branches so a reply of any kind clears the
                            // indicator.
                            mChangePhoneCodeView.setProgressIndicator(false);
                        },
                        throwable -> {
                            // Request errors get no toast; they hide the indicator and are printed
                            // and logged through Timber.
                            mChangePhoneCodeView.setProgressIndicator(false);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        // 订阅事件添加到容器
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiModifyAccount(String phone, String code, String loginphone) {
        // Same flow as apiGetMsgCode, with success reported through apiModifyAccountSuccess
        // instead.
        mChangePhoneCodeView.setProgressIndicator(true);
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("code", code);
        params.put("loginphone", loginphone);
        Flowable<Response<Result>> observable = RestApi.getInstance().getApiService().resetAccount(params);
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mChangePhoneCodeView.apiModifyAccountSuccess();
                                }
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            mChangePhoneCodeView.setProgressIndicator(false);
                        },
                        throwable -> {
                            mChangePhoneCodeView.setProgressIndicator(false);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        // 订阅事件添加到容器
        mCompositeDisposable.add(disposable);
    }

}
