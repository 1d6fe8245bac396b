/*
 * Fetches one phone number's customer figures for a date range and period and gives them to the
 * home view, which reports progress through a numeric state indicator. Each request runs on an IO
 * thread, and its callbacks come back on the main thread so they can touch the view. Each
 * Disposable goes into one composite, and unsubscribe clears it.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ToDayData;
import com.alnenia.callout.ui.contract.HomeContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class HomePresenter implements HomeContract.Presenter {
    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private final HomeContract.View mhomeView;

    /**
     * The view gets this presenter during construction, so each side holds a reference to the
     * other.
     */
    public HomePresenter(@NonNull HomeContract.View homeView) {
        mhomeView = homeView;
        mhomeView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes pending calls but, unlike dispose(), keeps the composite usable, so
        // apiGetData still works after this.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetData(String currentPhoneNo, final long startDateInMill, final long endDateInMill, final int period,
                           final OnDataRefreshListener onDataRefreshListener) {
        // Indicator 1 is set only for calls without a listener. A listener-driven refresh leaves
        // the indicator unchanged until the answer arrives.
        if (onDataRefreshListener == null)
            mhomeView.setSFLStateIndicator(1);

        Flowable<Response<ToDayData>> toDayDataFlowable =
                RestApi.getInstance().getApiService().getCustomersToDayByPhone(currentPhoneNo, startDateInMill, endDateInMill, period);

        Disposable d = toDayDataFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ToDayData toDayData = response.body();

                    // A null body (a non-2xx answer) sets indicator 2. A body that reports failure
                    // also sets 2, the same as a thrown error.
                    if (toDayData != null) {

                        // Any non-null body first sets 0. A body whose isSuccessful() is false
                        // then overwrites that with 2, so it ends at 2 and homeGetDataSuccess is
                        // not called.
                        mhomeView.setSFLStateIndicator(0);

                        if (toDayData.isSuccessful())
                            mhomeView.homeGetDataSuccess(toDayData);
                        else
                            mhomeView.setSFLStateIndicator(2);
                    } else {
                        mhomeView.setSFLStateIndicator(2);
                    }

                }, throwable -> {
                    // The listener hears of the end on both error and completion, never once per
                    // item.
                    if (onDataRefreshListener != null)
                        onDataRefreshListener.onComplete();

                    mhomeView.setSFLStateIndicator(2);

                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                    // When a response arrives, onNext runs before this, so the indicator is
                    // already set when the listener is told.
                    if (onDataRefreshListener != null)
                        onDataRefreshListener.onComplete();
                });

        mCompositeDisposable.add(d);
    }
}
