/*
 * Loads a staff member's detail data for a MyStaffDetailContract view: the customers called within
 * a time range, one customer's call logs and a customer's intention book. Each request goes
 * through the shared RestApi service, runs on an IO thread and delivers its result on the Android
 * main thread. Every request is added to one CompositeDisposable, so unsubscribe can cancel all
 * that are still pending. Outcomes reach the view through setSFLStateIndicator codes and success
 * callbacks.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.ui.contract.MyStaffDetailContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

import timber.log.Timber;

public class MyStaffDetailPresenter implements MyStaffDetailContract.Presenter {

    @NonNull
    private final MyStaffDetailContract.View mStaffView;

    /**
     * Holds every request subscription made here; the constructor creates it, so it exists before
     * any api method can add to it.
     */
    private CompositeDisposable mCompositeDisposable;

    public MyStaffDetailPresenter(@NonNull MyStaffDetailContract.View mStaffView) {
        this.mStaffView = mStaffView;
        this.mStaffView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes pending requests but leaves the container usable, so the same presenter
        // can start new requests afterwards.
        mCompositeDisposable.clear();
    }

    // State indicator values: 0 success, 1 loading, 2 error or no response body
    @Override
    public void apiGetToDayCustomers(String userPhone, long startTime, long endTime, OnDataRefreshListener listener) {
        // Only the unbraced next statement depends on this check: loading state 1 is shown just
        // when no listener is given, while a caller with a listener gets no loading state and
        // learns of the end through onComplete.
        if (listener == null)
        mStaffView.setSFLStateIndicator(1);
        Flowable<Response<CustomerResult>> request = RestApi.getInstance().getApiService()
                .getCallCustomersToDayByPhone(userPhone, startTime, endTime);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    CustomerResult customerResult = response.body();
                    if (customerResult != null) {
                        if (customerResult.isSuccessful()) {
                            // A null or empty data list still counts as success: the view gets a
                            // fresh empty list rather than null, plus state 0.
                            if (customerResult.getData()==null||customerResult.getData().isEmpty()){
                                mStaffView.customerGetSuccess(new ArrayList<>(),false);
                                mStaffView.setSFLStateIndicator(0);
                            }else {
                                mStaffView.setSFLStateIndicator(0);
                                mStaffView.customerGetSuccess(customerResult.getData(),false);
                            }
                        } else {
                            mStaffView.setSFLStateIndicator(2);
                        }
                    } else {
                        mStaffView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    mStaffView.setSFLStateIndicator(2);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                    // This runs only after a normal finish, so after an error the listener's
                    // onComplete is never called and only state 2 is set.
                    if (listener != null) listener.onComplete();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLogByCustomerId(Customer customer) {
        // customer must be non-null, because its id is read before the request starts.
        Flowable<Response<CallLogsResult>> request = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customer.getId());
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    CallLogsResult callLogResult = response.body();
                    // A missing body or an unsuccessful result produces no view callback at all,
                    // unlike the customer list request.
                    if (callLogResult != null) {
                        if (callLogResult.isSuccessful()) {
                            // The logs are stored on the caller's own Customer object, and that
                            // same object goes back to the view.
                            customer.setLogs(callLogResult.getData());
                            mStaffView.getCallLogSuccess(customer);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetIntentionBook(int customerById) {
        Flowable<Response<IntentionBookResult>> request = RestApi.getInstance().getApiService().getIntentionBook(customerById);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    IntentionBookResult intentionBookResult = response.body();
                    if (intentionBookResult != null) {
                        if (intentionBookResult.isSuccessful()) {
                            // The requested id is passed back with the result so the view can tell
                            // which customer it belongs to.
                            mStaffView.getIntentionBookSuccess(intentionBookResult, customerById);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

}
