/*
 * Sends the given id and isJournalingLock value to the REST service's openJournalingLock call and
 * reports the outcome to its view. The single api method shows progress and runs the call on an
 * I/O thread. On the main thread it hides the progress and then either tells the view of success
 * or shows a toast. Pending requests are tracked in a CompositeDisposable that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ReportLockContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ReportLockPresenter implements ReportLockContract.Presenter {

    @NonNull
    private final ReportLockContract.View mReportLockActivityView;
    private CompositeDisposable mCompositeDisposable;

    public ReportLockPresenter(@NonNull ReportLockContract.View reportLockActivityView) {
        mReportLockActivityView = reportLockActivityView;
        mReportLockActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() cancels outstanding replies so no view callback runs after the view
        // unsubscribes, while the container stays usable for later requests.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiOpenJournalingLock(int id, int isJournalingLock) {
        mReportLockActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().openJournalingLock(id, isJournalingLock);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io()) //在io线程处理
                .observeOn(AndroidSchedulers.mainThread()) //在主线程显示
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                // Every branch hides the indicator before acting, so it is cleared
                                // whether the lock change succeeded, was refused with the server's
                                // message or came back without a body.
                                if (result.isSuccessful()) {
                                    mReportLockActivityView.setProgressIndicator(false);
                                    mReportLockActivityView.apiOpenJournalingLockSuccess();
                                } else {
                                    mReportLockActivityView.setProgressIndicator(false);
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                mReportLockActivityView.setProgressIndicator(false);
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            // Network errors and exceptions end here without a toast; only a debug
                            // log records the cause.
                            mReportLockActivityView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        }
                );
        mCompositeDisposable.add(disposable);
    }
}
