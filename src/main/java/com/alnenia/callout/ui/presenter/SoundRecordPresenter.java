/*
 * Fetches one call log by id from the server and returns it to the sound-record view together with
 * the adapter ViewHolder that asked for it. apiGetCallLog shows the progress indicator, runs the
 * Retrofit call on the IO scheduler and handles the reply on the main thread. Successful results
 * go to getCallLogSuccess, and other replies show a toast. The disposable is kept so unsubscribe()
 * can cancel pending lookups.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.CallLogResult;
import com.alnenia.callout.ui.adapter.CustomerSoundRecordAdapter;
import com.alnenia.callout.ui.contract.SoundRecordContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class SoundRecordPresenter implements SoundRecordContract.Presenter {

    @NonNull
    private final SoundRecordContract.View mLoginView;
    /**
     * Collects each lookup's subscription; clear() in unsubscribe() cancels them all and leaves
     * the container reusable.
     */
    private CompositeDisposable mCompositeDisposable;

    public SoundRecordPresenter(@NonNull SoundRecordContract.View loginView) {
        this.mLoginView = loginView;
        this.mLoginView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * checking the CallLog by id interface
     */
    @Override
    public void apiGetCallLog(int callLogId, CustomerSoundRecordAdapter.ViewHolder vh) {
        // Turned off again on both the success and error paths.
        mLoginView.setProgressIndicator(true);
        Flowable<Response<CallLogResult>> request = RestApi.getInstance().getApiService().getCallLogById(callLogId);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // body() is null for non-2xx replies, which then take the fallback
                            // toast branch.
                            CallLogResult result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // The ViewHolder is handed back unchanged, so the view can
                                    // fill in the row that started this lookup even when several
                                    // lookups overlap.
                                    mLoginView.getCallLogSuccess(result.getData(), vh);
                                } else {
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                Util.toast("\u670d\u52a1\u5668\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
                            }
                            // On success the indicator is hidden only after the result has been
                            // handled, while the error path hides it first.
                            mLoginView.setProgressIndicator(false);
                        },
                        throwable -> {
                            mLoginView.setProgressIndicator(false);
                            throwable.printStackTrace();
                            // The error is also logged through Timber at debug level, with the
                            // throwable attached.
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

}
