/*
 * Drives the password login screen: apiUserLogin posts phone, password and device id as a JSON
 * body, and on success stores the user session before telling the view. Saving runs in doOnNext on
 * the IO thread, ahead of the switch to the main thread, so it completes before userLoginSuccess
 * is called. The server's message is then shown as a toast. Requests are held in one
 * CompositeDisposable that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Login;
import com.alnenia.callout.ui.contract.LoginContract;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class LoginPresenter implements LoginContract.Presenter {

    @NonNull
    private final LoginContract.View mLoginView;
    private CompositeDisposable mCompositeDisposable;

    public LoginPresenter(@NonNull LoginContract.View mLoginView) {
        this.mLoginView = mLoginView;
        // The view gets this presenter before mCompositeDisposable exists, so it must not start a
        // request from inside setPresenter.
        this.mLoginView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes all pending requests but keeps the container usable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiUserLogin(String phone, String password, String androidID) {
        mLoginView.setProgressIndicator(true);
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("password", password);
        param.put("androidID", androidID);
        Flowable<Response<Login>> request = RestApi.getInstance().getApiService().userLoginPassword(param);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .doOnNext(loginResponse -> {
                    Login result = loginResponse.body();
                    // Only a non-null, successful body is saved; a failure leaves the stored
                    // account, device id and login flag as they were.
                    if (result != null && result.isSuccessful()) {
                        AppHelper.getInstance().setUserInfoData(result.getUser());
                        SharePrefsUtils.setValue("account", phone);
                        SharePrefsUtils.setValue("androidID", androidID); // 记录账户登录设备
                        SharePrefsUtils.setValue("isLogin", true);
                        // A timeout later than the current epoch milliseconds sets VIP, for
                        // example 5000 against 4000; the flag is never reset to false here.
                        if (result.getUser().getVip_time_out() > System.currentTimeMillis()) { // 会员有效期大于当前时间 是会员
                            AppHelper.getInstance().setIsVIP(true);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // Hiding the indicator first means it disappears for null, failed and
                            // successful bodies alike.
                            mLoginView.setProgressIndicator(false);
                            Login result = response.body();
                            System.out.println(result);
                            // A null body gives the server-error toast and no view callback.
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mLoginView.userLoginSuccess();
                                }
                                Util.toast(result.getMsg());
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            System.out.println("请求错误!msg=" + throwable.getMessage());
                            // A stream error hides the indicator and logs, without any toast.
                            mLoginView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                            throwable.printStackTrace();
                        });
        mCompositeDisposable.add(disposable);
    }
}
