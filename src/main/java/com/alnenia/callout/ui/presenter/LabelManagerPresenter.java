/*
 * Fetches GainWitchData for an id and deletes labels, and passes the results to the manager view
 * on the main thread. Both requests use the shared REST service, run on the I/O scheduler and are
 * tracked in one CompositeDisposable, which unsubscribe clears. The fetch resends after five
 * seconds whenever it fails with an IOException, while deletion makes a single attempt. Neither
 * call drives a progress indicator, and apart from the in-use deletion message, failures are only
 * logged.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.LabelManagerContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import timber.log.Timber;

public class LabelManagerPresenter implements LabelManagerContract.Presenter {

    @NonNull
    private final LabelManagerContract.View mLabelManagerView;

    private CompositeDisposable mCompositeDisposable;

    public LabelManagerPresenter(@NonNull LabelManagerContract.View labelManagerView) {
        mLabelManagerView = labelManagerView;
        labelManagerView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every tracked subscription, including a fetch waiting to retry, but
        // leaves the container usable, so requests made afterwards still run and are tracked.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetGainWitch(int id) {

        Flowable<Response<GainWitchData>> flowable = RestApi.getInstance().getApiService()
                .getGainWitch(id);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // Retry I/O failures after 5 seconds; any other error ends the request
                .retryWhen(errors -> errors.flatMap((Throwable throwable) -> {
                    // retryWhen resubscribes the whole upstream chain when the mapped Flowable
                    // emits, so the one item released after 5000 ms sends the request again on the
                    // I/O pool; this repeats for each IOException with no limit until disposed.
                    if (throwable instanceof IOException) {
                        Log.d("Jason", "属于IO异常，需重试");
                        return Flowable.just(1).delay(5000, TimeUnit.MILLISECONDS);
                    } else {
                        // The original error is wrapped, so the error handler below sees this new
                        // message with the original error as its cause.
                        return Flowable.error(new Throwable("发生了非网络异常（非I/O异常）", throwable));
                    }
                }))
                .subscribe(response -> {
                    // A parsed body whose isSuccessful is false produces neither a view callback
                    // nor a message.
                    GainWitchData result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()){
                            mLabelManagerView.apiGetGainWitchSuccess(result);
                        }
                    }else {
                        // A null body, as for a non-2xx status, is only printed with its HTTP
                        // status message.
                        System.out.println("标签获取异常"+response.message());
                    }
                }, throwable -> {
                    // Only errors that are not IOExceptions reach this handler, in their wrapped
                    // form; an IOException leads to a retry instead.
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);

    }

    /**
     * Makes one attempt with no retry, and success is reported only through deleteLabelSuccess.
     */
    @Override
    public void deleteLabel(int id, int companyId, int labelId) {

        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().
                deleteLabel(id, companyId, labelId);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()){
                            mLabelManagerView.deleteLabelSuccess();
                        }else if ("该标签已使用".equals(result.getMsg())){
                            Util.toast( "该标签已使用,无法删除");
                        }
                    }else {
                        System.out.println("标签删除异常"+response.message());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        // Tracked so that unsubscribe can dispose the request if it is still pending.
        mCompositeDisposable.add(disposable);
    }
}
