/*
 * Sends customer add and delete requests and fetches a customer's call logs over the REST service,
 * then reports each outcome to the call-info view. Each request is a Flowable from the shared
 * RestApi singleton. It runs on the io scheduler, and its callbacks arrive on the Android main
 * thread, so view and toast calls happen on the UI thread. All subscriptions go into one
 * CompositeDisposable, so unsubscribe cancels any request still in flight. The presenter stays
 * usable afterwards, because clear, unlike dispose, leaves the container open for new requests.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.CallInfoContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class CallInfoPresenter implements CallInfoContract.Presenter {

    @NonNull
    private final CallInfoContract.View mCustomerInfoView;

    /**
     * Holds every request subscription this presenter starts until unsubscribe clears them.
     */
    private CompositeDisposable mCompositeDisposable;

    public CallInfoPresenter(@NonNull CallInfoContract.View customerInfoView) {
        mCustomerInfoView = customerInfoView;
        // Registers this presenter with its view during construction, so the view holds a
        // reference as soon as the object exists.
        mCustomerInfoView.setPresenter(this);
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
    public void apiAddCustomer(String account, int customerId) {
        // Request body for the add call, e.g. {"account":"a1","id":7} for account "a1" and
        // customer 7.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("id", customerId);

        Flowable<Response<Result>> request = RestApi
                .getInstance()
                .getApiService()
                .addCustomerByCallCustomerId(jsonObject);

        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Retrofit leaves the body null for a non-2xx reply or an empty body, and that
                    // case falls to the generic server-error toast below.
                    Result result = response.body();
                    System.out.println("ChangeCustomerResult=" + result);
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mCustomerInfoView.addSuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // Network or parse failures are only logged, and the user sees no message on
                    // this path.
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiDelCustomer(String account, int customerId, boolean status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("id", customerId);
        // The flag is sent as an integer, so true becomes 1 and false becomes 0.
        jsonObject.put("status", status ? 1 : 0);

        Flowable<Response<Result>> request = RestApi
                .getInstance()
                .getApiService()
                .delCustomerById(jsonObject);

        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mCustomerInfoView.delSuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLogByCustomerId(int customerId) {
        Flowable<Response<CallLogsResult>> request = RestApi
                .getInstance()
                .getApiService()
                .getCallLogsByCustomerId(customerId);

        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CallLogsResult result = response.body();
                    if (result != null) {
                        // An unsuccessful result that has a body takes no branch, so neither the
                        // view nor a toast is notified.
                        if (result.isSuccessful()) {
                            mCustomerInfoView.getCallLogSuccess(result.getData());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // Unlike the add and delete calls, a failed call-log request also shows the
                    // server-error toast before logging.
                    Util.toast("服务器异常,请稍后再试!");
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
