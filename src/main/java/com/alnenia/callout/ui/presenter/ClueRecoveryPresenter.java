/*
 * Sends an account's recovery flag to the server and reports the outcome to the screen's view. The
 * constructor hands itself to the view through setPresenter and creates one CompositeDisposable.
 * Each apiUpdateUserInfo call runs the request on an IO thread and handles the answer on the
 * Android main thread. It keeps the subscription in that container so that unsubscribe can cancel
 * any request still pending.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ClueRecoveryContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ClueRecoveryPresenter implements ClueRecoveryContract.Presenter {

    @NonNull
    private final ClueRecoveryContract.View mClueRecoveryActivityView;

    // 管理一堆订阅
    private CompositeDisposable mCompositeDisposable;

    public ClueRecoveryPresenter(@NonNull ClueRecoveryContract.View likesActivityView) {
        mClueRecoveryActivityView = likesActivityView;
        mClueRecoveryActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes the held subscriptions but leaves the container usable, so later calls
        // can still add new requests.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiUpdateUserInfo(String account, int isRecovery) {
        // The progress indicator is switched on before the request, and every branch below,
        // including the error handler, switches it off again.
        mClueRecoveryActivityView.setProgressIndicator(true);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("isRecovery", isRecovery);

        Flowable<Response<Result>> guestLogin = RestApi.getInstance().getApiService()
                .updateUser(jsonObject);
        Disposable disposable = guestLogin
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // body() is null for a non-2xx answer or an empty body, and that case falls to
                    // the generic server-error toast below.
                    Result result = response.body();

                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());

                        if (result.isSuccessful()) { // 更新成功
                            mClueRecoveryActivityView.setProgressIndicator(false);
                            mClueRecoveryActivityView.updateUserSuccess();
                        } else {
                            mClueRecoveryActivityView.setProgressIndicator(false);
                            // A refused update shows the server's own message instead of calling
                            // updateUserSuccess.
                            Util.toast(result.getMsg());
                        }
                    } else {
                        mClueRecoveryActivityView.setProgressIndicator(false);
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mClueRecoveryActivityView.setProgressIndicator(false);
                    // Failures such as network errors are only logged, with no toast to the user.
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
