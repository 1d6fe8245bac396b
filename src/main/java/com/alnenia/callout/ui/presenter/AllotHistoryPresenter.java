/*
 * Fetches the allotment history for an account and group from the REST service and maps the reply
 * onto the view's state indicator. The constructor hands itself to the view and creates the
 * disposable container. Each apiGetAllotHistory call adds its subscription there, and unsubscribe
 * cancels them all. The request runs on the io scheduler and both callbacks run on the Android
 * main thread, so view updates happen on the UI thread. subscribe is empty, so nothing loads until
 * apiGetAllotHistory is called.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.AllotHistoryData;
import com.alnenia.callout.ui.contract.AllotHistoryContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class AllotHistoryPresenter implements AllotHistoryContract.Presenter {

    /**
     * Holds every in-flight request so that unsubscribe can cancel them together.
     */
    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private final AllotHistoryContract.View mAllotHistoryView;

    public AllotHistoryPresenter(@NonNull AllotHistoryContract.View allotHistoryView) {
        mAllotHistoryView = allotHistoryView;
        mAllotHistoryView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear, unlike dispose, leaves the container usable, so requests made after unsubscribe
        // are still tracked.
        mCompositeDisposable.clear();
    }

    // State indicator codes: 0 content, 1 loading, 2 error, 3 empty
    @Override
    public void apiGetAllotHistory(String account, int groupId) {
        // Loading shows before the request is made and stays until a callback replaces it with
        // content, empty or error.
        mAllotHistoryView.setSFLStateIndicator(1);
        Flowable<Response<AllotHistoryData>> f = RestApi.getInstance().getApiService()
                .getAllotHistory(account, groupId);
        Disposable d = f.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            AllotHistoryData data = response.body();
                            System.out.println(data);
                            if (data != null) {
                                System.out.println(data.isSuccessful());
                                if (data.isSuccessful()) {
                                    // A successful reply with an empty list shows the empty state,
                                    // so getAllotHistorySuccess only receives non-empty data.
                                    if (!data.getData().isEmpty()) {
                                        mAllotHistoryView.setSFLStateIndicator(0);
                                        mAllotHistoryView.getAllotHistorySuccess(data);
                                    } else {
                                        mAllotHistoryView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mAllotHistoryView.setSFLStateIndicator(2);
                                    Util.toast(data.getMsg());
                                }
                            } else {
                                // Retrofit gives a null body for non-2xx replies, and that is
                                // shown as an error.
                                mAllotHistoryView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // A failure of the call itself sets the error state and writes a debug
                            // log, but shows no toast, unlike an unsuccessful reply.
                            mAllotHistoryView.setSFLStateIndicator(2);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(d);
    }

}
