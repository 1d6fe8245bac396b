/*
 * Drives the password screen through three requests: changing a password using the old one,
 * resetting it with a code, and asking the server to send that code. Each request method follows
 * the same sequence. It shows the progress indicator, builds a JSON body and calls the REST
 * service on the IO scheduler. Then, on the main thread, it notifies the view on success, toasts
 * the server's message whether or not it succeeded, and hides the indicator. All subscriptions
 * share one CompositeDisposable, so unsubscribe cancels every pending request at once.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.EditPasswordContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EditPasswordPresenter implements EditPasswordContract.Presenter {

    @NonNull
    private final EditPasswordContract.View mEditPasswordView;

    /**
     * Holds every in-flight request; clear disposes them but leaves the container usable, so
     * requests started after unsubscribe still work.
     */
    private CompositeDisposable mCompositeDisposable;

    public EditPasswordPresenter(@NonNull EditPasswordContract.View mEditPasswordView) {
        this.mEditPasswordView = mEditPasswordView;
        this.mEditPasswordView.setPresenter(this);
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
    public void apiEditPassword(String phone, String oldpwd, String newpwd, String repeatpwd) {
        //联网开始
        mEditPasswordView.setProgressIndicator(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("oldpwd", oldpwd);
        jsonObject.put("newpwd", newpwd);
        // All four values go to the server exactly as given; newpwd and repeatpwd are not compared
        // here.
        jsonObject.put("repeatpwd", repeatpwd);

        Flowable<Response<Result>> call = RestApi.getInstance().getApiService().editPassword(jsonObject);
        Disposable disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // A non-2xx reply has a null body in Retrofit, so it lands in the fixed
                    // server-error toast rather than in the error callback.
                    Result result = (Result) ret.body();
                    System.out.println(result);
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mEditPasswordView.apiEditPasswordSuccess();
                        }
                        // The server's message is toasted on both success and failure, after the
                        // success callback has run.
                        Util.toast(result.getMsg());
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    //联网结束
                    mEditPasswordView.setProgressIndicator(false);
                }, throwable -> {
                    // Transport failures and exceptions end up here: the indicator is hidden and
                    // the error is logged, but the user sees no toast.
                    mEditPasswordView.setProgressIndicator(false);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiModifyPassword(String account, String newpassword, String code) {
        //联网开始
        mEditPasswordView.setProgressIndicator(true);
        JSONObject jsonObject = new JSONObject();
        // The account is sent under the key phone, the same key the other two requests use.
        jsonObject.put("phone", account);
        jsonObject.put("newpassword", newpassword);
        jsonObject.put("code", code);

        // This posts to resetPassword with the new password and a code in place of the old
        // password.
        Flowable<Response<Result>> call = RestApi.getInstance().getApiService().resetPassword(jsonObject);
        Disposable disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    Result result = (Result) ret.body();
                    System.out.println(result);
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mEditPasswordView.modifyPasswordSuccess();
                        }
                        Util.toast(result.getMsg());
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    //联网结束
                    mEditPasswordView.setProgressIndicator(false);
                }, throwable -> {
                    mEditPasswordView.setProgressIndicator(false);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetMsgCode(String phone) {
        //联网开始
        mEditPasswordView.setProgressIndicator(true);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        // The type field is always the fixed value 2 for code requests from this screen.
        jsonObject.put("type", 2);
        Flowable<Response<Result>> call = RestApi.getInstance().getApiService().userSendCode(jsonObject);
        Disposable disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    Result result = (Result) ret.body();
                    System.out.println(result);
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // userSendCodeSuccess is called only when the server reports success;
                            // a failed send leaves the user with just the toast.
                            mEditPasswordView.userSendCodeSuccess();
                        }
                        Util.toast(result.getMsg());
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    //联网结束
                    mEditPasswordView.setProgressIndicator(false);
                }, throwable -> {
                    mEditPasswordView.setProgressIndicator(false);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
