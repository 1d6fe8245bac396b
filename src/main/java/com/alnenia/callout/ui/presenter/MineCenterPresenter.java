/*
 * Backs the mine-center screen. Each api method builds a request, runs it on the IO scheduler and
 * reports the outcome to the view on the main thread, while checkMineCenterUpdate listens on the
 * event bus for update events. Every subscription goes into one CompositeDisposable, so
 * unsubscribe cancels pending requests and the bus listener together. Responses follow one
 * pattern: a null body shows a fixed server-error toast, a successful Result calls the matching
 * view callback, and any other Result toasts its message. Only the two modify calls show and hide
 * the progress indicator.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.data.result.UserResult;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferMineCenterUpdate;
import com.alnenia.callout.ui.contract.MineCenterContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Drives exactly one view, because the constructor registers this instance as that view's
 * presenter.
 */
public class MineCenterPresenter implements MineCenterContract.Presenter {
    @NonNull
    private final MineCenterContract.View mMineCenterView;
    /**
     * Holds every request and bus subscription made by this presenter, so one clear call can
     * cancel them all.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * The view is given this presenter before the container is created, so the view must not start
     * a request from inside setPresenter.
     */
    public MineCenterPresenter(@NonNull MineCenterContract.View mineCenterView) {
        this.mMineCenterView = mineCenterView;
        mineCenterView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing starts here: requests run only when the view calls an api method, and the bus
     * listener starts only when checkMineCenterUpdate is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every held subscription, so late responses are dropped and no view
        // callback fires afterwards; the container stays usable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiModifyCompanyName(String account, String newCompanyName) {
        // Switched on here and switched off in both the success and the error handler, so it stays
        // visible until the request ends either way.
        mMineCenterView.setProgressIndicator(true);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("account", account);
        jsonParam.put("companyName", newCompanyName);
        // The account and the new name travel as one JSON body; the call is not sent until
        // subscribe below.
        Flowable<Response<Result>> responseFlowable = RestApi.getInstance().getApiService().modifyCompanyName(jsonParam);
        Disposable disposable = responseFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Retrofit returns a null body for a non-2xx response, and that case falls
                    // into the server-error toast branch.
                    Result result = response.body();
                    System.out.println(result);
                    if (result == null) {
                        Util.toast("服务器异常,请稍后再试!");
                    } else {
                        if (result.isSuccessful()) {
                            // Hands back the name that was sent, not a value read from the
                            // server's reply.
                            mMineCenterView.modifyCompanyNameSuccess(newCompanyName);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    }

                    mMineCenterView.setProgressIndicator(false);
                }, throwable -> {
                    // Network or parsing failures only hide the indicator and log; the user sees
                    // no toast.
                    mMineCenterView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiModifyNickName(String account, String newNickName) {
        mMineCenterView.setProgressIndicator(true);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("account", account);
        // Same flow as apiModifyCompanyName; only the field key (nickname) and the success
        // callback differ.
        jsonParam.put("nickname", newNickName);
        Flowable<Response<Result>> responseFlowable = RestApi.getInstance().getApiService().modifyNickName(jsonParam);
        Disposable disposable = responseFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    System.out.println(result);
                    if (result == null) {
                        Util.toast("服务器异常,请稍后再试!");
                    } else {
                        if (result.isSuccessful()) {
                            mMineCenterView.modifyNickNameSuccess(newNickName);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    }

                    mMineCenterView.setProgressIndicator(false);
                }, throwable -> {
                    mMineCenterView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetUserInfo(String account) {
        // No progress indicator is shown for this lookup, and a failure produces only a log entry.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("account", account);
        Flowable<Response<UserResult>> responseFlowable = RestApi.getInstance().getApiService().getUserInfo(jsonParam);
        Disposable disposable = responseFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    UserResult result = response.body();
                    System.out.println(result);
                    if (result == null) {
                        Util.toast("服务器异常,请稍后再试!");
                    } else {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // The view receives the data object carried inside the result, not the
                            // whole result.
                            mMineCenterView.getUserInfoSuccess(result.getData());
                        } else {
                            Util.toast(result.getMsg());
                        }
                    }
                }, throwable -> {
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiRevocationOfApplication(int companyId, String account) {
        // companyId and account are passed to the service method as separate arguments rather than
        // as a JSON body.
        Flowable<Response<Result>> responseFlowable = RestApi.getInstance().getApiService().revocationOfApplication(companyId, account);
        Disposable disposable = responseFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    System.out.println(result);
                    if (result == null) {
                        Util.toast("服务器异常,请稍后再试!");
                    } else {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // Unlike the modify calls, this callback carries no value back to the
                            // view.
                            mMineCenterView.apiRevocationOfApplicationSuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    }
                }, throwable -> {
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkMineCenterUpdate() {
        // Each call adds another bus subscription, so calling it twice makes every update event
        // trigger mineCenterUpdate twice; the listener lasts until unsubscribe.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferMineCenterUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // Any non-null event triggers a refresh; the event's contents are never read.
                    if (event != null) {
                        mMineCenterView.mineCenterUpdate();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
