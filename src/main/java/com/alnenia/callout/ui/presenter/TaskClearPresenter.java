/*
 * Sends an open-clean request for a task and reports the outcome to its view. The constructor
 * hands this presenter to the view and creates the container that tracks subscriptions.
 * apiOpenClean shows a progress indicator, runs the REST call on an IO thread and handles the
 * reply on the Android main thread. There the indicator is hidden and the view is told of success,
 * or a message is toasted. Each request's subscription goes into the shared container, so
 * unsubscribe can cancel replies still pending when the view goes away.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.TaskClearContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class TaskClearPresenter implements TaskClearContract.Presenter {
    /**
     * Holds every request subscription made by apiOpenClean; clearing it cancels them but keeps it
     * usable for later requests.
     */
    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final TaskClearContract.View mTaskClearActivityView;

    public TaskClearPresenter(@NonNull TaskClearContract.View forecastView) {
        mTaskClearActivityView = forecastView;
        // Registers this presenter with the view, so the view can call back into it.
        mTaskClearActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear() rather than dispose(), so apiOpenClean still works after the view subscribes
        // again.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiOpenClean(int id, int clean, int time) {
        mTaskClearActivityView.setProgressIndicator(true);
        // id, clean and time go to the service unchanged, with no checks here.
        Flowable<Response<Result>> flowable = RestApi.getInstance()
                .getApiService()
                .openClean(
                        id,
                        clean,
                        time
                );
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseResult -> {
                            // Retrofit returns a null body for non-2xx replies, so HTTP errors end
                            // in the generic server-error toast below.
                            Result result = responseResult.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                // Every branch hides the indicator before notifying the view or
                                // toasting.
                                if (result.isSuccessful()) {
                                    mTaskClearActivityView.setProgressIndicator(false);
                                    mTaskClearActivityView.apiOpenCleanSuccess();
                                } else {
                                    mTaskClearActivityView.setProgressIndicator(false);
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                mTaskClearActivityView.setProgressIndicator(false);
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            // Network or conversion failures land here: the indicator is hidden
                            // and the error is only logged at debug level, with no toast.
                            mTaskClearActivityView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

}
