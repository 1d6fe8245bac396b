/*
 * Sends an openIsQuit request for a company id and flag through RestApi, with the view's progress
 * indicator shown while it runs. The response is handled on the main thread. On success the view's
 * success callback runs. A failed result toasts the server message, and a null body toasts a fixed
 * message. Each branch hides the indicator, and network errors hide it and are only logged.
 * Subscriptions sit in a CompositeDisposable that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.PermissionQuitContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class PermissionQuitPresenter implements PermissionQuitContract.Presenter {
    @NonNull
    private final PermissionQuitContract.View mPermissionQuitActivityView;
    private CompositeDisposable mCompositeDisposable;

    public PermissionQuitPresenter(@NonNull PermissionQuitContract.View mPermissionQuitActivityView) {
        this.mPermissionQuitActivityView = mPermissionQuitActivityView;
        this.mPermissionQuitActivityView.setPresenter(this);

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
    public void apiOpenIsQuit(int companyId, int isquit) {
        // Shown unconditionally; unlike the pay presenter there is no overload that suppresses it.
        mPermissionQuitActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().openIsQuit(companyId,isquit);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResponse -> {
                    // Retrofit gives a null body for non-2xx replies, which leads to the
                    // fixed-message branch below.
                    Result result = stringResponse.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // The indicator is hidden before the success callback, so the view is
                            // not left loading whatever that callback does.
                            mPermissionQuitActivityView.setProgressIndicator(false);
                            mPermissionQuitActivityView.apiOpenIsQuitSuccess();
                        } else {
                            mPermissionQuitActivityView.setProgressIndicator(false);
                            Util.toast(result.getMsg());
                        }
                    } else {
                        mPermissionQuitActivityView.setProgressIndicator(false);
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mPermissionQuitActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });

        // Tracked so that unsubscribe drops an in-flight reply before it reaches the view.
        mCompositeDisposable.add(disposable);
    }
}
