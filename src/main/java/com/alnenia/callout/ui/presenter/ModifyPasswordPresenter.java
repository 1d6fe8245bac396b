/*
 * Backs the password-change screen with two requests. apiGetMsgCode asks the server to send a
 * verification code to a phone, and apiModifyPassword submits the new password together with that
 * code. Both requests run on the IO scheduler, deliver their result to the view on the main thread
 * and wrap the call in the progress indicator. Both subscriptions go into one CompositeDisposable
 * that unsubscribe clears. The server message is toasted after success as well as after failure.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ModifyPasswordContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {

    @NonNull
    private final ModifyPasswordContract.View mModifyPasswordView;
    private CompositeDisposable mCompositeDisposable;

    /**
     * The view gets this presenter before the container is created, so no request may start inside
     * setPresenter.
     */
    public ModifyPasswordPresenter(@NonNull ModifyPasswordContract.View mModifyPasswordView) {
        this.mModifyPasswordView = mModifyPasswordView;
        mModifyPasswordView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Cancels any pending request; the container can still take later subscriptions.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiModifyPassword(String account, String newPassword, String code) {
        mModifyPasswordView.setProgressIndicator(true);
        JSONObject jsonParam = new JSONObject();
        // The account is sent under the phone key, so the caller must pass the phone number that
        // received the code.
        jsonParam.put("phone", account);
        jsonParam.put("newpassword", newPassword);
        jsonParam.put("code", code);
        // code is expected to be the value delivered after apiGetMsgCode succeeded.
        Flowable<Response<Result>> responseFlowable = RestApi.getInstance().getApiService().resetPassword(jsonParam);
        Disposable disposable = responseFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    System.out.println(result);
                    if (result == null) {
                        Util.toast("服务器异常,请稍后再试!");
                    } else {
                        if (result.isSuccessful()) {
                            // Called before the message toast, and only when the result is
                            // successful.
                            mModifyPasswordView.modifyPasswordSuccess();
                        }
                        // Runs on both outcomes, so a success also shows the server's message
                        // right after modifyPasswordSuccess.
                        Util.toast(result.getMsg());
                    }

                    // Hidden after every non-error response, including a null body.
                    mModifyPasswordView.setProgressIndicator(false);
                }, throwable -> {
                    mModifyPasswordView.setProgressIndicator(false);
                    // Failures hide the indicator, print the stack trace and log it, with no toast
                    // for the user.
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetMsgCode(String phone) {
        mModifyPasswordView.setProgressIndicator(true);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("phone", phone);
        jsonParam.put("type", 2);//2表示修改密码
        Flowable<Response<Result>> responseFlowable = RestApi.getInstance().getApiService().userSendCode(jsonParam);
        Disposable disposable = responseFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    System.out.println(result);
                    if (result == null) {
                        Util.toast("服务器异常,请稍后再试!");
                    } else {
                        if (result.isSuccessful()) {
                            // Signals the view only on success; a failed send just toasts the
                            // server message below.
                            mModifyPasswordView.userSendCodeSuccess();
                        }
                        Util.toast(result.getMsg());
                    }

                    // Reached on every response that is not an error, including a null body, so
                    // the indicator never stays on after a reply.
                    mModifyPasswordView.setProgressIndicator(false);
                }, throwable -> {
                    mModifyPasswordView.setProgressIndicator(false);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
