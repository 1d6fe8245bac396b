/*
 * Asks the REST service to update a badge switch for a given id and type, and shows a progress
 * indicator while the request runs. The request runs on the io scheduler and its results return on
 * the main thread. There the indicator is turned off on every outcome: success, server-reported
 * failure, missing body or error. Subscriptions collect in one CompositeDisposable, which
 * unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.CallMarkPermissionContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class CallMarkPermissionPresenter implements CallMarkPermissionContract.Presenter {

    @NonNull
    private final CallMarkPermissionContract.View mCallMarkPermissionView;

    private CompositeDisposable mCompositeDisposable;

    public CallMarkPermissionPresenter(@NonNull CallMarkPermissionContract.View callMarkPermissionView) {
        mCallMarkPermissionView = callMarkPermissionView;
        // The view is handed this presenter while the presenter is being created.
        mCallMarkPermissionView.setPresenter(this);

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
    public void apiUpdateBadgeSwitch(int id, int type) {
        // Turned on before the request is built so the view shows progress at once, and each
        // callback branch below turns it off again.
        mCallMarkPermissionView.setProgressIndicator(true);
        Flowable<Response<Result>> request = RestApi
                .getInstance()
                .getApiService()
                .updateBadgeSwitch(id, type);

        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // Hidden before the success callback, so the view is idle when it
                            // reacts.
                            mCallMarkPermissionView.setProgressIndicator(false);
                            mCallMarkPermissionView.apiUpdateBadgeSwitchSuccess();
                        } else {
                            mCallMarkPermissionView.setProgressIndicator(false);
                            Util.toast(result.getMsg());
                        }
                    } else {
                        // A null body, as Retrofit gives for a non-2xx reply, gets the generic
                        // server-error toast.
                        mCallMarkPermissionView.setProgressIndicator(false);
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // Errors hide the indicator and are logged, but they show no toast.
                    mCallMarkPermissionView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

}
