/*
 * Loads an account's recovery history from the REST service and moves the view's state indicator
 * along with the request. apiGetRecoveryHistory first shows the loading state and runs the request
 * on an I/O thread. It handles the reply on the main thread, where the body decides between
 * content, empty and error. Each request's Disposable is kept in a CompositeDisposable that
 * unsubscribe clears, so replies that arrive after that are not delivered to the view.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.RecoveryHistoryData;
import com.alnenia.callout.ui.contract.RecoveryHistoryContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class RecoveryHistoryPresenter implements RecoveryHistoryContract.Presenter {

    @NonNull
    private final RecoveryHistoryContract.View mRecoveryHistoryView;
    /**
     * Holds every in-flight request; clear() disposes them but leaves the container usable, so
     * later requests can still be added after unsubscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    public RecoveryHistoryPresenter(@NonNull RecoveryHistoryContract.View recoveryHistoryView) {
        mRecoveryHistoryView = recoveryHistoryView;
        mRecoveryHistoryView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing is started on subscribe; loading happens only when the view calls
     * apiGetRecoveryHistory.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetRecoveryHistory(String account) {
        // state indicator: 0 content, 1 loading, 2 error, 3 empty
        mRecoveryHistoryView.setSFLStateIndicator(1);
        // Example outcomes: a successful body with a non-empty data list gives state 0 and hands
        // the whole result to the view; a successful body with an empty list gives state 3 only,
        // so the view gets no data call; a body reporting failure gives state 2 plus the server's
        // message as a toast.
        Flowable<Response<RecoveryHistoryData>> flowable = RestApi.getInstance().getApiService().getRecoveryHistory(account);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io()) //在io线程处理
                .observeOn(AndroidSchedulers.mainThread()) //在主线程显示
                .subscribe(response -> {
                            RecoveryHistoryData result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                if (result.isSuccessful()) {
                                    if (!result.getData().isEmpty()) {
                                        mRecoveryHistoryView.setSFLStateIndicator(0);
                                        mRecoveryHistoryView.apiGetRecoveryHistorySuccess(result);
                                    } else {
                                        mRecoveryHistoryView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mRecoveryHistoryView.setSFLStateIndicator(2);
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                // A missing body, which Retrofit also gives for non-2xx HTTP
                                // codes, is shown as an error, not as empty.
                                mRecoveryHistoryView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // Transport failures and exceptions set the error state but show no
                            // toast; the throwable is only logged at debug level.
                            mRecoveryHistoryView.setSFLStateIndicator(2);
                            Timber.d(throwable, throwable.getMessage());
                        }
                );
        mCompositeDisposable.add(disposable);
    }
}
