/*
 * Sends an id and an isencrypt value to the service's openencrypt endpoint and reports success to
 * the encryption view. The constructor registers the presenter with the view and creates the
 * container for request subscriptions. apiOpenencrypt shows the progress indicator, runs the call
 * on the IO scheduler and handles the reply on the main thread. unsubscribe cancels a call that
 * has not finished.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.EncryptionContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EncryptionPresenter implements EncryptionContract.Presenter {

    @NonNull
    private final EncryptionContract.View mEncryptionActivityView;
    private CompositeDisposable mCompositeDisposable;

    public EncryptionPresenter(@NonNull EncryptionContract.View mEncryptionActivityView) {
        this.mEncryptionActivityView = mEncryptionActivityView;
        mEncryptionActivityView.setPresenter(this);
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
    public void apiOpenencrypt(int id, int isencrypt) {
        //联网开始
        mEncryptionActivityView.setProgressIndicator(true);

        // Unlike the presenters that post a JSON body, here the id and isencrypt values are passed
        // straight to the service method as arguments.
        Flowable<Response<Result>> call = RestApi.getInstance().getApiService().openencrypt(id, isencrypt);
        Disposable disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    Result result = (Result) ret.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // Each branch hides the indicator itself, before its callback or
                            // toast, because no step after the if does it.
                            mEncryptionActivityView.setProgressIndicator(false);
                            mEncryptionActivityView.apiOpenEncryptSuccess();
                        } else {
                            mEncryptionActivityView.setProgressIndicator(false);
                            Util.toast(result.getMsg());
                        }
                    } else {
                        mEncryptionActivityView.setProgressIndicator(false);
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // Errors only hide the indicator and log; a null body from a non-2xx reply
                    // gets the fixed toast instead.
                    mEncryptionActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });
        // Without this registration, unsubscribe could not cancel the call, and its reply would
        // still reach the view afterwards.
        mCompositeDisposable.add(disposable);
    }
}
