/*
 * Loads a company's details by id and passes them to the company-info view, using a numeric state
 * indicator for loading, loaded and failed. The constructor registers itself with the view through
 * setPresenter and creates a CompositeDisposable. apiGetCompanyDetail runs the request on an IO
 * thread and handles the answer on the Android main thread, so the view callbacks run on the UI
 * thread. Its subscription is kept so that unsubscribe can cancel a request still in flight.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.ui.contract.CompanyInfoAdminContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class CompanyInfoAdminPresenter implements CompanyInfoAdminContract.Presenter {

    @NonNull
    private final CompanyInfoAdminContract.View mCompanyInfoAdminActivityView;

    // 管理一堆订阅
    private CompositeDisposable mCompositeDisposable;

    public CompanyInfoAdminPresenter(@NonNull CompanyInfoAdminContract.View browserActivityView) {
        mCompanyInfoAdminActivityView = browserActivityView;
        mCompanyInfoAdminActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels pending requests but keeps the container reusable for later
        // apiGetCompanyDetail calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetCompanyDetail(int companyId) {
        // State 1 is set before the request. Every outcome below replaces it: 0 on success, and 2
        // on a refused request, a missing body (a non-2xx answer) or a failure.
        mCompanyInfoAdminActivityView.setSFLStateIndicator(1);

        Flowable<Response<CompanyDetailData>> bannerList = RestApi.getInstance().getApiService()
                .getCompanyDetail(companyId);
        Disposable disposable = bannerList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // body() is null for a non-2xx answer or an empty body, so a body that is
                    // present is not yet proof of success.
                    CompanyDetailData body = response.body();

                    System.out.println(body);
                    if (body != null) {
                        System.out.println(body.isSuccessful());

                        if (body.isSuccessful()) {
                            // The state is set to 0 before the data is handed over, so the view is
                            // already in its loaded state when it renders the details.
                            mCompanyInfoAdminActivityView.setSFLStateIndicator(0);
                            mCompanyInfoAdminActivityView.getCompanyDetailSuccess(body);
                        } else {
                            mCompanyInfoAdminActivityView.setSFLStateIndicator(2);
                            Util.toast(body.getMsg());
                        }
                    } else {
                        mCompanyInfoAdminActivityView.setSFLStateIndicator(2);
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // Unlike the refused and empty cases, a failure here shows no toast: it is
                    // printed, logged through Timber and marked with state 2.
                    throwable.printStackTrace();
                    mCompanyInfoAdminActivityView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                });
        // The subscription is tracked so that unsubscribe can stop a late answer from reaching a
        // view that has gone away.
        mCompositeDisposable.add(disposable);
    }
}
