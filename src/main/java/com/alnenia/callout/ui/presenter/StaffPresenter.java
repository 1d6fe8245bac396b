/*
 * Loads staff statistics for a phone number through the shared RestApi service in three forms: by
 * phone alone, by date with company, user and type, and by a start-end range with type and
 * company. Each request runs on the io scheduler and is handled on the main thread. The reply is
 * mapped onto the view's state indicator and a staffGetSuccess call, and each Disposable is added
 * to one CompositeDisposable that unsubscribe clears. A null refresh listener marks a first load
 * and shows the loading state; a listener that is given is told when the request finishes or
 * fails.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.data.bean.StaffData;
import com.alnenia.callout.ui.contract.StaffContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

import timber.log.Timber;

public class StaffPresenter implements StaffContract.Presenter {

    @NonNull
    private final StaffContract.View mStaffView;
    /**
     * Collects the subscriptions of all three overloads. clear() in unsubscribe cancels them but
     * leaves the composite reusable for later requests.
     */
    private CompositeDisposable mCompositeDisposable;

    public StaffPresenter(@NonNull StaffContract.View mStaffView) {
        this.mStaffView = mStaffView;
        // setPresenter runs before the composite is created, so the view must not call an
        // apiGetStaff overload from inside setPresenter.
        this.mStaffView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    // State indicator values: 0 = ok, 1 = loading, 2 = failed, 3 = no data
    @Override
    public void apiGetStaff(String phone, OnDataRefreshListener onDataRefreshListener) {
        // Only a first load, with no listener, shows the loading state (1). A refresh leaves the
        // indicator alone until the reply arrives.
        if(onDataRefreshListener == null) {
            mStaffView.setSFLStateIndicator(1);
        }
        // The Response wrapper means non-2xx replies arrive as a normal emission with a null body,
        // not through the error lambda.
        Flowable<Response<StaffData>> result = RestApi.getInstance().getApiService().getStaffsStatisticsByPhone(phone);

        Disposable disposable = result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            StaffData staffData = response.body();
                            if (staffData != null) {
                                if (staffData.isSuccessful()) {
                                    mStaffView.setSFLStateIndicator(0);
                                    // A null user list is replaced with an empty ArrayList before
                                    // the view sees it, so staffGetSuccess never receives null
                                    // users. Both branches pass the same staffData object.
                                    if (staffData.getUsers() == null) {
                                        staffData.setUsers(new ArrayList<>());
                                        mStaffView.staffGetSuccess(staffData);
                                    } else {
                                        mStaffView.staffGetSuccess(staffData);
                                    }
                                }
                                else {
                                    // A body whose isSuccessful is false shows state 2, the same
                                    // as a null body.
                                    mStaffView.setSFLStateIndicator(2);
                                }
                            } else {
                                // Retrofit leaves the body null for non-2xx responses, so HTTP
                                // errors show state 2 (failed), like an unsuccessful body.
                                mStaffView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // The error path never reaches onComplete, so the listener must be
                            // told here too, or a refresh would never end.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mStaffView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            // This runs after the single response has been handled, so the
                            // listener is told only after the view has been updated.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }

                        }
                );

        mCompositeDisposable.add(disposable);
    }

    /**
     * This overload reads NextReportData instead of StaffData. A successful body with null data
     * shows state 3 and does not call the view.
     */
    @Override
    public void apiGetStaff(String phone, long date, int companyId, int userId, int type,
                            OnDataRefreshListener onDataRefreshListener) {
        if(null == onDataRefreshListener) {
            mStaffView.setSFLStateIndicator(1);
        }
        Flowable<Response<NextReportData>> result = RestApi.getInstance().getApiService().getStaffsStatisticsByPhone(phone, date, companyId, userId, type);

        Disposable disposable = result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            NextReportData staffData = response.body();
                            if (staffData != null) {
                                if (staffData.isSuccessful()) {
                                    // State 0 is set before data is checked. When getData is null
                                    // the view first receives 0 and then 3 in the same pass, so 3
                                    // is what remains.
                                    mStaffView.setSFLStateIndicator(0);

                                    if (staffData.getData() != null) {
                                        mStaffView.staffGetSuccess(staffData);
                                    } else {
                                        mStaffView.setSFLStateIndicator(3);
                                    }
                                }
                                else {
                                    // An unsuccessful body and a null body both end in state 2.
                                    mStaffView.setSFLStateIndicator(2);
                                }
                            } else {
                                mStaffView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // The listener is completed before the failed state is shown, matching
                            // the order in the other overloads.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mStaffView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        }
                );
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void apiGetStaff(String phone, long startDate, long endDate, int type,
                            int companyId, OnDataRefreshListener onDataRefreshListener) {
        if(null == onDataRefreshListener) {
            mStaffView.setSFLStateIndicator(1);
        }
        // Only this overload drives the progress indicator. It is shown before the request and
        // hidden first in both the response and error lambdas, so it is cleared whatever the reply
        // holds.
        mStaffView.setProgressIndicator(true);
        Flowable<Response<StaffData>> result = RestApi.getInstance().getApiService().getStaffsStatisticsByPhone(phone, startDate, endDate, type, companyId);
        Disposable disposable = result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            mStaffView.setProgressIndicator(false);
                            StaffData staffData = response.body();
                            if (staffData != null) {
                                if (staffData.isSuccessful()) {
                                    mStaffView.setSFLStateIndicator(0);
                                    // Same rule as the phone-only overload: null users become an
                                    // empty list, and a successful body always shows state 0.
                                    if (staffData.getUsers() == null) {
                                        staffData.setUsers(new ArrayList<>());
                                        mStaffView.staffGetSuccess(staffData);
                                    } else {
                                        mStaffView.staffGetSuccess(staffData);
                                    }
                                }
                                else {
                                    mStaffView.setSFLStateIndicator(2);
                                }
                            } else {
                                // A null body from a non-2xx reply shows state 2 here, unlike the
                                // customer load, where a null body shows state 3.
                                mStaffView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            // Hiding the progress indicator here as well keeps it from staying
                            // visible after a network failure, because the response lambda never
                            // runs in that case.
                            mStaffView.setProgressIndicator(false);
                            mStaffView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        }
                );
        // Registering the disposable lets unsubscribe cancel this request if the view goes away
        // before the reply arrives.
        mCompositeDisposable.add(disposable);
    }
}
