/*
 * Sends one clean-data request for an id and a clean type and reports the outcome to the view. The
 * request runs on the IO scheduler and its reply is handled on the main thread. The view's
 * progress indicator is turned on first and turned off in each reply branch and in the error
 * handler. unsubscribe cancels a request that is still pending.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.CleanContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class CleanPresenter implements CleanContract.Presenter {
    @NonNull
    private final CleanContract.View mCleanActivityView;
    /**
     * Holds pending subscriptions; clear() in unsubscribe disposes them without blocking later
     * adds.
     */
    private CompositeDisposable mCompositeDisposable;

    public CleanPresenter(@NonNull CleanContract.View mCleanActivityView) {
        this.mCleanActivityView = mCleanActivityView;
        this.mCleanActivityView.setPresenter(this);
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
    public void apiCleanData(int id, int cleanType) {
        mCleanActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> observable = RestApi.getInstance()
                .getApiService().cleanData(id, cleanType);
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                // The indicator is hidden before apiCleanDataSuccess runs, and the
                                // server message is toasted only when the result is not
                                // successful.
                                if (result.isSuccessful()) {
                                    mCleanActivityView.setProgressIndicator(false);
                                    mCleanActivityView.apiCleanDataSuccess();
                                } else {
                                    mCleanActivityView.setProgressIndicator(false);
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                // A null body, as Retrofit gives for a non-2xx reply, gets the
                                // generic server-error toast.
                                mCleanActivityView.setProgressIndicator(false);
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            // Request errors are only logged through Timber; the user sees no
                            // toast.
                            mCleanActivityView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        });
        // 订阅事件添加到容器
        mCompositeDisposable.add(disposable);
    }
}
