/*
 * Fetches an account's customers for the past year, and a list of staff, through the REST service.
 * Each request runs on the IO scheduler and delivers its result to the bound view on the Android
 * main thread. The presenter registers itself with the view when it is built, and every request's
 * Disposable goes into one CompositeDisposable so that unsubscribe cancels any request still in
 * flight. Customer results drive the view's numeric state indicator, while staff results go to the
 * view or to a toast.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.ui.contract.CustomerStaffContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

import timber.log.Timber;

/**
 * 数据处理--客户员工查询界面
 */

public class CustomerStaffPresenter implements CustomerStaffContract.Presenter {

    @NonNull
    private final CustomerStaffContract.View mCustomerStaffContractView;
    /**
     * Holds the subscriptions of all requests made through this presenter.
     */
    private CompositeDisposable mCompositeDisposable;

    public CustomerStaffPresenter(@NonNull CustomerStaffContract.View mBindView) {
        this.mCustomerStaffContractView = mBindView;
        this.mCustomerStaffContractView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes the pending requests but leaves the container usable, so later calls
        // can add new subscriptions.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetStaffCustomers(final String account, final OnDataRefreshListener onDataRefreshListener) {
        // A null listener marks a load without a refresh callback, so the view's indicator is set
        // to state 1 before the request starts.
        if (onDataRefreshListener == null) {
            mCustomerStaffContractView.setSFLStateIndicator(1);
        }
        // query range: the last 365 days up to now
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // A lenient Calendar normalises a day below 1, so on the 10th the value -355 rolls back
        // through earlier months to the date 365 days before.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 365);

        Flowable<Response<CustomerResult>> staffsFlowable = RestApi.getInstance()
                .getApiService()
                .getAllCustomersByPhoneAndTime(account,
                        DateUtil.getStartTime(calendar.getTime().getTime()),
                        DateUtil.getEndTime(System.currentTimeMillis()));

        Disposable disposable = staffsFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            CustomerResult customerResult = response.body();
                            // A null body is possible when the server does not return a 2xx
                            // response.
                            if (customerResult == null) {
                                // A missing body (a non-2xx answer) is shown as state 2, the same
                                // as a server-side failure or a network error.
                                mCustomerStaffContractView.setSFLStateIndicator(2);
                                return;
                            }
                            if (customerResult.isSuccessful()) {
                                // A successful answer with a null or empty list gets state 3
                                // rather than 0, and the view is not handed any data.
                                if (customerResult.getData() != null && !customerResult.getData().isEmpty()) {
                                    mCustomerStaffContractView.setSFLStateIndicator(0);
                                    mCustomerStaffContractView.getStaffCustomersSuccess(customerResult.getData());
                                } else {
                                    mCustomerStaffContractView.setSFLStateIndicator(3);
                                }
                            } else {
                                mCustomerStaffContractView.setSFLStateIndicator(2);
                            }
                        }, throwable -> {
                            // The refresh listener is completed here as well as on completion, so
                            // a failed request still ends the refresh.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mCustomerStaffContractView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }, () -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        }
                );
        // Registering the subscription lets unsubscribe cancel it if the view goes away first.
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void apiGetStaffs(String phone, int type, int companyId) {
        // This request does not touch the state indicator and takes no refresh listener.
        Flowable<Response<BindStaffData>> staffsFlowable = RestApi.getInstance().getApiService()
                .getStaffsByPhone(phone, type, companyId);
        Disposable disposable = staffsFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BindStaffData bindStaffData = response.body();
                        System.out.println(bindStaffData);
                        if (bindStaffData != null) {
                            System.out.println(bindStaffData.isSuccessful());
                            if (bindStaffData.isSuccessful()) {
                                mCustomerStaffContractView.getStaffsSuccess(bindStaffData);
                            } else {
                                // When the server reports failure, its own message is shown as a
                                // toast.
                                Util.toast(bindStaffData.getMsg());
                            }
                        } else {
                            Util.toast("服务器异常,请稍后再试!");
                        }
                },throwable -> {
                    // A network or parsing error is only logged, so the view is not notified.
                    Timber.d(throwable, throwable.getMessage());
                });
        // As with the customer request, unsubscribe disposes this subscription.
        mCompositeDisposable.add(disposable);
    }

}
