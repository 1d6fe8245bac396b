/*
 * Loads a page of clue records for a fragment view through the shared REST service and turns each
 * outcome into a number on the view's state indicator. The constructor binds the presenter to its
 * view and creates the disposable container. apiGetClue runs the request on the io scheduler,
 * handles the result on the Android main thread and adds the subscription to that container, so
 * unsubscribe can cancel every pending request. An optional refresh listener is told when the
 * request ends, on error as well as on completion.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ClueData;
import com.alnenia.callout.ui.contract.ClueFragmentContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ClueFragmentPresenter implements ClueFragmentContract.Presenter {
    @NonNull
    private final ClueFragmentContract.View mClueFragmentView;
    /**
     * Holds every request subscription; clear() in unsubscribe disposes them but leaves the
     * container usable for later calls.
     */
    private CompositeDisposable mCompositeDisposable;

    public ClueFragmentPresenter(@NonNull ClueFragmentContract.View view) {
        this.mClueFragmentView = view;
        // The view receives this presenter during construction, so no separate binding step is
        // needed.
        mClueFragmentView.setPresenter(this);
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
    public void apiGetClue(String key,
                           long startSignTime, long endSignTime,
                           int status,
                           int pageSize, int pageNo,
                           int saleUserId,
                           final OnDataRefreshListener onDataRefreshListener,
                           final boolean bool) {
        // Indicator 1 is set only for loads without a refresh listener; a listener-driven refresh
        // leaves the indicator as it is until the response is handled.
        if (onDataRefreshListener ==null){
            mClueFragmentView.setSFLStateIndicator(1);
        }

        Flowable<Response<ClueData>> clueData = RestApi.getInstance().getApiService().getAllSaleCustomersByPhoneAndTime(key, startSignTime, endSignTime, status, pageSize, pageNo, saleUserId);
        Disposable disposable = clueData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The body is null when Retrofit has no parsed success body, such as for a
                    // non-2xx status; that path toasts the HTTP status message and sets 2.
                    ClueData cd = response.body();
                    System.out.println(cd);
                    if (cd != null) {
                        System.out.println(cd.isSuccessful());
                        if (cd.isSuccessful()) {
                            // Both branches pass the data and the bool flag on to getClueSuccess;
                            // only the indicator differs, 0 for a non-empty list and 3 for an
                            // empty one.
                            if (!cd.getData().isEmpty()) {
                                mClueFragmentView.setSFLStateIndicator(0);
                                mClueFragmentView.getClueSuccess(cd, bool);
                            } else {
                                mClueFragmentView.setSFLStateIndicator(3);
                                mClueFragmentView.getClueSuccess(cd, bool);
                            }
                        }else {
                            mClueFragmentView.setSFLStateIndicator(2);
                            Util.toast(cd.getMsg());
                        }
                    }else {
                        mClueFragmentView.setSFLStateIndicator(2);
                        Util.toast(response.message());
                    }
                }, throwable -> {
                    // After an error the completion callback does not run, so the listener must be
                    // told here too or the refresh would never end.
                    if (onDataRefreshListener != null) {
                        onDataRefreshListener.onComplete();
                    }
                    mClueFragmentView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                    // Runs only after the response was handled, so the listener is told after the
                    // view already has its data.
                    if (onDataRefreshListener != null) {
                        onDataRefreshListener.onComplete();
                    }
                });
        // Tracking the subscription lets unsubscribe cancel it before its callbacks reach the
        // view.
        mCompositeDisposable.add(disposable);
    }

}
