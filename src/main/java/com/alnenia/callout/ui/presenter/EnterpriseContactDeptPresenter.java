/*
 * Fetches a department's staff details and passes them to the view it was built with, mapping each
 * outcome to a numeric state on the view's indicator. The request runs on the io scheduler with
 * results delivered on the Android main thread, and its subscription joins a CompositeDisposable
 * that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.DeptInfoResult;
import com.alnenia.callout.ui.contract.EnterpriseContactDeptContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EnterpriseContactDeptPresenter implements EnterpriseContactDeptContract.Presenter {

    @NonNull
    private final EnterpriseContactDeptContract.View mEnterpriseContactDeptView;

    private CompositeDisposable mCompositeDisposable;

    public EnterpriseContactDeptPresenter(@NonNull EnterpriseContactDeptContract.View view) {
        mEnterpriseContactDeptView = view;
        mEnterpriseContactDeptView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes the pending request yet keeps the container open for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetDeptStaffDetail(int deptId) {
        // State 1 goes up first; every later outcome replaces it with exactly one of 0, 2 or 3.
        mEnterpriseContactDeptView.setSFLStateIndicator(1);
        Flowable<Response<DeptInfoResult>> observable = RestApi.getInstance().getApiService().getDeptStaffDetail(deptId);
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            DeptInfoResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // A successful result with null or empty data ends at state 3
                                    // and the view gets no data; for example an empty list makes
                                    // isEmpty true, so getDeptStaffDetailSuccess is skipped.
                                    if (result.getData() == null || result.getData().isEmpty()) {
                                        mEnterpriseContactDeptView.setSFLStateIndicator(3);
                                    } else {
                                        // State 0 is set before the data is handed over.
                                        mEnterpriseContactDeptView.setSFLStateIndicator(0);
                                        mEnterpriseContactDeptView.getDeptStaffDetailSuccess(result.getData());
                                    }
                                } else
                                    mEnterpriseContactDeptView.setSFLStateIndicator(2);
                            } else
                                mEnterpriseContactDeptView.setSFLStateIndicator(2);
                        }
                        , throwable -> {
                            // A thrown error, such as a network failure, ends at state 2 like a
                            // null body or a rejected result.
                            mEnterpriseContactDeptView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }
}
