/*
 * Backs a registration screen by sending registration, verification-code and password-login
 * requests to the REST service and reporting the outcomes to its view. Every api method follows
 * the same path: it turns the view's progress indicator on, builds a fastjson body, runs the call
 * on an I/O thread and handles the reply on the main thread. The indicator is turned off whether
 * the reply succeeded, was refused, had no body or failed. A missing body gives a fixed
 * server-error toast, and a refused request gives the server's message. Login also saves the user,
 * account, device ID and login flag before the view hears of success.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Login;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.RegisterContract;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class RegisterPresenter implements RegisterContract.Presenter {

    @NonNull
    private final RegisterContract.View mRegisterView;
    /**
     * Collects the Disposable of each request so that unsubscribe can cancel all pending replies
     * in one call.
     */
    private CompositeDisposable mCompositeDisposable;

    public RegisterPresenter(@NonNull RegisterContract.View registerView) {
        mRegisterView = registerView;
        mRegisterView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Empty: requests start only from the api methods, never on subscribe.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() rather than dispose() keeps the container reusable if the view subscribes again.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiUserRegister(String phoneStr, String pwdStr, String codeStr, String entInfoTxt) {
        // The industry-register variant sends entInfoTxt along with phone, password and code and
        // calls userRegisterSuccess on success; the server's message is toasted only when the
        // request is refused.
        mRegisterView.setProgressIndicator(true);
        JSONObject object = new JSONObject();
        object.put("phone", phoneStr);
        object.put("password", pwdStr);
        object.put("code", codeStr);
        object.put("industy", entInfoTxt);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().userRegister(object);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io()) //在io线程处理
                .observeOn(AndroidSchedulers.mainThread()) //在主线程显示
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mRegisterView.userRegisterSuccess();
                                } else {
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            // Runs after every body outcome, so the indicator is hidden for
                            // success, refusal and missing body alike; the error handler below
                            // covers the failure path.
                            mRegisterView.setProgressIndicator(false);
                        },
                        throwable -> {
                            mRegisterView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiCommonUserRegister(String phoneStr, String pwdStr, String codeStr) {
        // Same flow as apiUserRegister but without the entInfoTxt field, reporting through
        // commonUserRegisterSuccess instead.
        mRegisterView.setProgressIndicator(true);
        JSONObject object = new JSONObject();
        object.put("phone", phoneStr);
        object.put("password", pwdStr);
        object.put("code", codeStr);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().commonUserRegister(object);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io()) //在io线程处理
                .observeOn(AndroidSchedulers.mainThread()) //在主线程显示
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mRegisterView.commonUserRegisterSuccess();
                                } else {
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            mRegisterView.setProgressIndicator(false);
                        },
                        throwable -> {
                            mRegisterView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetMsgCode(String phone) {
        mRegisterView.setProgressIndicator(true);
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        // The type field is always sent as 1 from this presenter.
        param.put("type", 1);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().userSendCode(param);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io()) //在io线程处理
                .observeOn(AndroidSchedulers.mainThread()) //在主线程显示
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mRegisterView.userSendCodeSuccess();
                                }
                                // Unlike the register calls, this toasts the server's message on
                                // success too, so the user sees the server's confirmation as well
                                // as any refusal.
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            mRegisterView.setProgressIndicator(false);
                        },
                        throwable -> {
                            mRegisterView.setProgressIndicator(false);
                            // Failures are printed to standard error as well as logged; no toast
                            // is shown, and only the indicator is cleared.
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiUserLogin(String account, String pwd, String androidID) {
        mRegisterView.setProgressIndicator(true);
        JSONObject object = new JSONObject();
        object.put("phone", account);
        object.put("password", pwd);
        object.put("androidID", androidID);
        Flowable<Response<Login>> flowable = RestApi.getInstance().getApiService().userLoginPassword(object);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io()) //在io线程处理
                .doOnNext(response -> {
                    Login result = response.body();
                    if (result == null || !result.isSuccessful()) {
                        // Without a body, or when the login is refused, nothing is stored; the
                        // subscriber below then shows the server-error toast or the server's message.
                        return;
                    }
                    AppHelper.getInstance().setUserInfoData(result.getUser());
                    SharePrefsUtils.setValue("account", account);
                    SharePrefsUtils.setValue("androidID", androidID);
                    SharePrefsUtils.setValue("isLogin", true);
                    // vip_time_out is compared with the current epoch milliseconds: for example, a
                    // value one day after now sets VIP, while a past or zero value leaves the flag
                    // untouched, since this code only ever sets it to true.
                    if (result.getUser().getVip_time_out() > System.currentTimeMillis()) {
                        AppHelper.getInstance().setIsVIP(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //在主线程显示
                .subscribe(response -> {
                            // Here the indicator is hidden first, before the result is examined,
                            // whereas the register methods hide it last.
                            mRegisterView.setProgressIndicator(false);
                            Login result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mRegisterView.userLoginSuccess();
                                }
                                // As with the code request, the server's message is toasted on
                                // both success and refusal.
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            mRegisterView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                            throwable.printStackTrace();
                        }
                );
        mCompositeDisposable.add(disposable);
    }
}
