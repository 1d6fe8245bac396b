/*
 * Asks the server to join the user to a company, given its id and name, and shows progress while
 * the call runs. The request runs on an IO thread. On the main thread, a successful body calls
 * joinCompanySuccess, a failing body shows its msg, and a missing body shows a fixed message. The
 * Disposable goes into a composite that unsubscribe clears, which cancels a pending call.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.JoinCompanyContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class JoinCompanyPresenter implements JoinCompanyContract.Presenter {
    @NonNull
    private final JoinCompanyContract.View mJoinCompanyContractActivityView;
    private CompositeDisposable mCompositeDisposable;

    public JoinCompanyPresenter(@NonNull JoinCompanyContract.View joinCompanyContractActivityView) {
        mJoinCompanyContractActivityView = joinCompanyContractActivityView;

        mJoinCompanyContractActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void apiJoinCompany(int companyId, String companyName) {
        // Both the result handler and the error handler switch this off.
        mJoinCompanyContractActivityView.setProgressIndicator(true);

        Flowable<Response<Result>> responseFlowable =
                RestApi.getInstance().getApiService().joinCompany(companyId, companyName);

        Disposable d = responseFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Retrofit gives a null body for a non-2xx answer, which leads to the fixed
                    // toast below.
                    Result result = response.body();

                    System.out.println(result);

                    if (result != null) {
                        System.out.println(result.isSuccessful());

                        if (result.isSuccessful())
                            mJoinCompanyContractActivityView.joinCompanySuccess();
                        else
                            Util.toast(result.getMsg());
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    // Progress is switched off here rather than in the empty completion callback.
                    mJoinCompanyContractActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mJoinCompanyContractActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {

                });

        mCompositeDisposable.add(d);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() cancels the pending join while leaving the composite reusable.
        mCompositeDisposable.clear();
    }
}
