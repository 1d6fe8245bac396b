/*
 * Loads, for the staff-customer screen, the customers a phone number called within a start-end
 * date range, and the call log of one customer, through the shared RestApi service. Each request
 * runs on the io scheduler and is handled on the Android main thread, where the reply becomes view
 * calls. Each request's Disposable goes into one CompositeDisposable, so unsubscribe cancels every
 * request still in flight. The constructor binds the view and the presenter to each other.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.ui.contract.StaffCustomerContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class StaffCustomerPresenter implements StaffCustomerContract.Presenter {

    @NonNull
    private final StaffCustomerContract.View mStaffCustomerView;
    /**
     * Holds the subscription of every request started here. It is cleared, not disposed, so the
     * same instance keeps accepting new requests after unsubscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    public StaffCustomerPresenter(@NonNull StaffCustomerContract.View mStaffCustomerView) {
        this.mStaffCustomerView = mStaffCustomerView;
        // The view receives its presenter before the composite exists, so the view must not start
        // a request from inside setPresenter.
        this.mStaffCustomerView.setPresenter(this);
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
    public void getCallCustomersToDayByPhone(String phone, long startDate, long endDate, OnDataRefreshListener onRefreshListener) {

        // A null listener marks a first load, so only then is the loading state (1) shown. When a
        // listener is given, the indicator is left as it is and the listener is told when the
        // request ends.
        if(onRefreshListener == null) {
            mStaffCustomerView.setSFLStateIndicator(1);
        }

        Flowable<Response<CustomerResult>> result = RestApi.getInstance().getApiService().getCallCustomersToDayByPhone(phone, startDate, endDate);

        // The stream carries a Retrofit Response, so HTTP error codes reach the first lambda with
        // a null body. Only transport failures reach the error lambda.
        Disposable disposable = result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            CustomerResult customerData = response.body();
                            System.out.println(customerData);
                            // In this method a null body shows state 3 (no data), while a body
                            // whose isSuccessful is false shows state 2.
                            if (customerData != null) {
                                if (customerData.isSuccessful()) {
                                    // For example, a null or empty list gives state 3, and a list
                                    // of two customers gives state 0 and then
                                    // customerGetSuccess(list, false).
                                    if (customerData.getData() == null || customerData.getData().isEmpty()) {
                                        mStaffCustomerView.setSFLStateIndicator(3);
                                    } else {
                                        mStaffCustomerView.setSFLStateIndicator(0);
                                        mStaffCustomerView.customerGetSuccess(customerData.getData(), false);
                                    }
                                }
                                else {
                                    mStaffCustomerView.setSFLStateIndicator(2);
                                }
                            } else {
                                mStaffCustomerView.setSFLStateIndicator(3);
                            }
                        },
                        throwable -> {
                            // An error ends the stream without onComplete, so the listener is
                            // notified here as well as on completion.
                            if (onRefreshListener != null) {
                                onRefreshListener.onComplete();
                            }
                            mStaffCustomerView.setSFLStateIndicator(2);
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onRefreshListener != null) {
                                onRefreshListener.onComplete();
                            }
                        }
                );
        mCompositeDisposable.add(disposable);
    }

    /**
     * get call log by customerid
     * @param index
     * @param customerId
     */
    @Override
    public void apiGetCallLogByCustomerId(int index, int customerId) {
        // This request sets no state indicator and takes no refresh listener. An unsuccessful or
        // empty reply is dropped without a view call, and an error is only logged.
        Flowable<Response<CallLogsResult>> callLogsResult = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customerId);
        Disposable disposable = callLogsResult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            CallLogsResult data = result.body();
                            if (data != null && data.isSuccessful()) {
                                // index is not used here; it is only passed back to the view along
                                // with the log for customerId.
                                mStaffCustomerView.getCallLogSuccess(index, data.getData());
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }
                );
        mCompositeDisposable.add(disposable);
    }
}
