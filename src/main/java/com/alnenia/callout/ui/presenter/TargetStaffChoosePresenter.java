/*
 * Loads the staff list for a phone, type and company id, and reports the load state to the view as
 * a number. apiGetStaffs sets code 1 before the request and runs it on the IO scheduler. On the
 * main thread it then sets 0 and hands over the data when the list is non-empty, or 3 when the
 * list is null or empty. It sets 2 for an unsuccessful result, a missing body or an error. Every
 * subscription goes into one CompositeDisposable that unsubscribe() clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.contract.TargetStaffChooseContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class TargetStaffChoosePresenter implements TargetStaffChooseContract.Presenter {

    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final TargetStaffChooseContract.View mTargetStaffChooseView;

    public TargetStaffChoosePresenter(@NonNull TargetStaffChooseContract.View targetStaffChooseView) {
        this.mTargetStaffChooseView = targetStaffChooseView;
        mTargetStaffChooseView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Disposes every request in flight. Because clear() keeps the container open, later
        // apiGetStaffs calls still work.
        mCompositeDisposable.clear();
    }


    @Override
    public void apiGetStaffs(String phone, int type, int companyId) {
        // Code 1 marks the request as started. Every path in both callbacks below replaces it with
        // 0, 2 or 3.
        mTargetStaffChooseView.setSFLStateIndicator(1);
        Flowable<Response<BindStaffData>> request = RestApi.getInstance().getApiService().getStaffsByPhone(phone, type, companyId);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BindStaffData result = response.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // A null list and an empty list both give code 3, so getStaffsSuccess
                            // only ever receives at least one entry.
                            if (null != result.getData() && !result.getData().isEmpty()) {
                                mTargetStaffChooseView.setSFLStateIndicator(0);
                                mTargetStaffChooseView.getStaffsSuccess(result);
                            } else {
                                mTargetStaffChooseView.setSFLStateIndicator(3);
                            }
                        } else {
                            mTargetStaffChooseView.setSFLStateIndicator(2);
                            System.out.println("获取下级异常" + result.getMsg());
                        }
                    } else {
                        // A null body (a non-2xx answer) gives code 2, the same as a failed
                        // result or a thrown error.
                        mTargetStaffChooseView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // The state is set after the stack trace is printed, so the view also leaves
                    // code 1 on network errors.
                    mTargetStaffChooseView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }
}
