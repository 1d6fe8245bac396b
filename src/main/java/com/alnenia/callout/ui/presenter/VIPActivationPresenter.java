/*
 * Drives VIP activation by requesting an SMS code for a phone and then activating the account with
 * that code, showing a progress indicator around each request. Each call builds a JSON body, runs
 * the request on the IO scheduler and reports to the view on the main thread, and it hides the
 * progress indicator on every path. Activation also writes the returned VIP timeout into the
 * cached user held by AppHelper before the view is notified. All disposables go into one container
 * that unsubscribe() clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ActiveUserData;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.VIPActivationContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class VIPActivationPresenter implements VIPActivationContract.Presenter {

    @NonNull
    private final VIPActivationContract.View mVIPActivationView;
    private CompositeDisposable mCompositeDisposable;

    public VIPActivationPresenter(@NonNull VIPActivationContract.View mVIPActivationView) {
        this.mVIPActivationView = mVIPActivationView;
        this.mVIPActivationView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void apiGetMsgCode(String phone) {
        // Every path below turns the indicator back off, including a missing body and a thrown
        // error.
        mVIPActivationView.setProgressIndicator(true);
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("type", 3);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().userSendCode(param);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Result user = response.body();
            System.out.println(user);
            if (user != null) {
                if (user.isSuccessful()) {
                    mVIPActivationView.userGetCodeSuccess();
                } else {
                    // A failure reported by the server is passed to the view as an error message
                    // rather than shown as a toast.
                    mVIPActivationView.activeUserError(user.getMsg());
                }

            } else {
                Util.toast("服务器异常,请稍后再试!");
            }
            // The indicator is cleared after either branch, so a null body still hides it.
            mVIPActivationView.setProgressIndicator(false);
        }, throwable -> {
            Util.toast("请求异常异常,错误信息"+throwable.getMessage());
            mVIPActivationView.setProgressIndicator(false);
            throwable.printStackTrace();
            Timber.d(throwable, throwable.getMessage());
        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiActiveUser(String bindAccount, String phone, String code, int isSign) {
        mVIPActivationView.setProgressIndicator(true);
        JSONObject param = new JSONObject();
        param.put("phone", phone);
        param.put("bindAccount", bindAccount);
        param.put("code", code);
        param.put("isSign", isSign);
        Flowable<Response<ActiveUserData>> request = RestApi.getInstance().getApiService().activeUser(param);
        // doOnNext runs on the IO thread before observeOn, so the cached user is already updated
        // when the main-thread callback sees the same response.
        Disposable disposable = request.subscribeOn(Schedulers.io()).doOnNext(response -> {
            ActiveUserData user = response.body();
            // The cache is touched only when the call succeeds and the returned value is nonzero;
            // for example, a successful response whose data is 0 leaves the stored timeout
            // unchanged.
            if (user != null && user.getData() != 0 && user.isSuccessful()) {
                //update active user
                User userInfo = AppHelper.getInstance().getUserInfoData();
                // With no cached user, nothing is stored and activation still reports success to
                // the view.
                if (userInfo!= null) {
                    userInfo.setVip_time_out(user.getData());
                    AppHelper.getInstance().setUserInfoData(userInfo);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // The body is read through the Result type here, which needs only the success flag and
            // the message.
            Result user = response.body();
            System.out.println(user);
            if (user != null) {
                if (user.isSuccessful()) {
                    mVIPActivationView.activeUserSuccess(user.getMsg());
                }
                // The server message is shown as a toast on both success and failure, after
                // activeUserSuccess on success.
                Util.toast(user.getMsg());
            } else {
                Util.toast("服务器异常,请稍后再试!");
            }
            mVIPActivationView.setProgressIndicator(false);
        }, throwable -> {
            // A thrown error only hides the progress indicator and logs; the user sees no message.
            mVIPActivationView.setProgressIndicator(false);
            throwable.printStackTrace();
            Timber.d(throwable, throwable.getMessage());

        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clears the pending requests so that no callback reaches a view that has gone away.
        mCompositeDisposable.clear();
    }
}
