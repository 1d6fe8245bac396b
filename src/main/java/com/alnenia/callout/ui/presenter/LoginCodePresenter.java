/*
 * Drives the phone-code login screen: one call asks the server to send a code to a phone number,
 * and the other logs in with that phone and code. Each call builds a JSON body and runs the
 * Retrofit request on the IO scheduler. The result reaches the view on the main thread, with the
 * progress indicator shown before the request and hidden after it. A successful login is written
 * to the app singleton and shared preferences on the IO thread before the view is told. Every
 * subscription goes into one CompositeDisposable that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Login;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.LoginCodeContract;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class LoginCodePresenter implements LoginCodeContract.Presenter {

    @NonNull
    private final LoginCodeContract.View mLoginView;
    /**
     * Holds every pending request so that unsubscribe can cancel them together; one container
     * serves all requests for the presenter's lifetime.
     */
    private CompositeDisposable mCompositeDisposable;

    public LoginCodePresenter(@NonNull LoginCodeContract.View mLoginView) {
        this.mLoginView = mLoginView;
        // The view receives this presenter before mCompositeDisposable is created, so it must not
        // start a request from inside setPresenter.
        this.mLoginView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing loads at start; work begins only when the view calls one of the api methods.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending request, so no callback reaches a detached view, yet leaves
        // the container usable so later requests can still be added.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetMsgCode(String phone) {
        mLoginView.setProgressIndicator(true);
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("type", 0);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().userSendCode(param);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            // A missing body, as Retrofit gives for a non-2xx status, gets the
                            // generic server-error toast and no view callback.
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mLoginView.userSendCodeSuccess();
                                }
                                // The server's message is shown whether or not the send succeeded;
                                // only success tells the view to move on.
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            mLoginView.setProgressIndicator(false);
                        },
                        throwable -> {
                            // A network or parse failure only hides the indicator and logs; the
                            // user sees no toast.
                            mLoginView.setProgressIndicator(false);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiUserLogin(String phone, String code, String type, String androidID) {
        mLoginView.setProgressIndicator(true);
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("code", code);
        param.put("type", type);
        param.put("androidID", androidID);
        Flowable<Response<Login>> request = RestApi.getInstance().getApiService().userLogin(param);
        // doOnNext sits after subscribeOn and before observeOn, so the session is saved on the IO
        // thread and finishes before the main-thread subscriber calls userLoginSuccess, letting
        // the view rely on the stored user data and flags.
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .doOnNext(loginResponse -> {
                    Login result = loginResponse.body();
                    if (result != null && result.isSuccessful()) {
                        AppHelper.getInstance().setUserInfoData(result.getUser());
                        SharePrefsUtils.setValue("account", phone);
                        SharePrefsUtils.setValue("androidID", androidID); // 记录账户登录设备
                        SharePrefsUtils.setValue("isLogin", true);
                        // vip_time_out is compared with the current epoch milliseconds: a timeout
                        // of 1000 against a clock of 999 marks VIP, an equal value does not. The
                        // flag is only set to true here, never cleared.
                        if (result.getUser().getVip_time_out() > System.currentTimeMillis()) { // 会员有效期大于当前时间 是会员
                            AppHelper.getInstance().setIsVIP(true);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            mLoginView.setProgressIndicator(false);
                            Login result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mLoginView.userLoginSuccess();
                                } else {
                                    // A failed login whose message contains the
                                    // user-does-not-exist text also gets the userLoginError
                                    // callback; any other failure only shows its message.
                                    if (result.getMsg().contains("用户不存在")) {
                                        mLoginView.userLoginError();
                                    }
                                }
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            System.out.println("请求错误!msg=" + throwable.getMessage());
                            mLoginView.setProgressIndicator(false); // 隐藏进度圈
                            Timber.d(throwable, throwable.getMessage());
                            throwable.printStackTrace();
                        });
        mCompositeDisposable.add(disposable);
    }
}
