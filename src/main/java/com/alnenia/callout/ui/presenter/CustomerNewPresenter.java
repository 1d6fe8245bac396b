/*
 * Drives a list of recent customers: it fetches the customers of the last 30 days and one
 * customer's call logs from the API, and forwards four kinds of bus events to the view. subscribe
 * registers the bus listeners, and unsubscribe clears every subscription, requests and listeners
 * alike, through one shared composite. Network calls run on the IO scheduler with results handled
 * on the main thread, where the view's state indicator is set to 0 with data, 3 when empty and 2
 * on failure.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.contract.CustomerNewContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.util.DateUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

import timber.log.Timber;

public class CustomerNewPresenter implements CustomerNewContract.Presenter {

    @NonNull
    private final CustomerNewContract.View mCustomerNewContractView;
    /**
     * Shared by the network requests and the bus listeners; clear() disposes all of them at once
     * but keeps the container reusable.
     */
    private CompositeDisposable mCompositeDisposable;

    public CustomerNewPresenter(@NonNull CustomerNewContract.View mBindView) {
        this.mCustomerNewContractView=mBindView;
        this.mCustomerNewContractView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();

    }

    @Override
    public void subscribe() {
        // Each call adds four new bus subscriptions to the composite, so subscribe should be
        // paired with unsubscribe before it runs again.
        checkCallCustomer();
        checkChangeCustomerUpdate();
        checkUpdateCustomer();
        checkStartCallCustomer();
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetNewCustomers(String userName, OnDataRefreshListener onDataRefreshListener) {
        // Only a caller without a listener gets state 1 here; a caller that passes a listener is
        // told when the load ends through onComplete instead.
        if (onDataRefreshListener == null)
            mCustomerNewContractView.setSFLStateIndicator(1);

        // Customers of the last 30 days
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Subtracting 30 from the day of month relies on the lenient Calendar rolling back across
        // months: on the 10th the field becomes -20, which normalizes to the date 30 days earlier.
        // That time and the current time pass through DateUtil.getStartTime and getEndTime to
        // bound the query.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)-30);
        Flowable<Response<CustomerResult>> flowable=RestApi.getInstance().getApiService().getCustomersByPhoneAndTime(userName,DateUtil.getStartTime(calendar.getTime().getTime()),DateUtil.getEndTime(System.currentTimeMillis()));
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            CustomerResult customerResult=response.body();
                            if(customerResult!=null ){
                                if(customerResult.isSuccessful()){
                                    // Missing or empty data maps to state 3. A null body (a non-2xx
                                    // answer), a body reporting failure and a thrown error map to
                                    // state 2.
                                    if(customerResult.getData() != null && !customerResult.getData().isEmpty()){
                                        mCustomerNewContractView.setSFLStateIndicator(0);
                                        mCustomerNewContractView.getNewCustomersSuccess(customerResult.getData());
                                    }else{
                                        mCustomerNewContractView.setSFLStateIndicator(3);
                                    }
                                }else{
                                    mCustomerNewContractView.setSFLStateIndicator(2);
                                }
                            }else{
                                mCustomerNewContractView.setSFLStateIndicator(2);
                            }
                        }
                        , throwable -> {
                            // The listener is notified here as well because a stream that errors
                            // never reaches the completion callback below.
                            if(onDataRefreshListener!=null) onDataRefreshListener.onComplete();
                            mCustomerNewContractView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },()->{
                    // Runs after the response has been handled, since the Retrofit Flowable
                    // completes once its single response is delivered.
                    if(onDataRefreshListener!=null) onDataRefreshListener.onComplete();
                });

        mCompositeDisposable.add(disposable);

    }

    @Override
    public void apiGetCallLog(int customerId) {
        // No indicator is shown for this request; a null body, a failed result or an error leaves
        // the view untouched apart from a log entry.
        Flowable<Response<CallLogsResult>> flowable=RestApi.getInstance().getApiService().getCallLogsByCustomerId(customerId);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            CallLogsResult callLogsResult=response.body();
                            if(callLogsResult!=null &&callLogsResult.isSuccessful()){
                               // The customer id is passed along with the data so the view knows
                               // which customer the logs belong to.
                               mCustomerNewContractView.apiGetCallLogSuccess(customerId,callLogsResult.getData());
                            }
                        }
                        , throwable -> {
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 编辑用户信息监听
     */
    @Override
    public void checkUpdateCustomer() {
        // Forwards each customer-edit event to the view; events are observed on the main thread,
        // so the view is called there.
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventDelUpdateCustomer -> {
                    if (eventDelUpdateCustomer != null) {
                        mCustomerNewContractView.updateCustomer(eventDelUpdateCustomer.getCustomer());
                    }
                }, throwable -> throwable.printStackTrace());

        mCompositeDisposable.add(disposable);
    }

    /**
     * 直接启动拨打电话监听
     */
    @Override
    public void checkStartCallCustomer() {
        // Forwards the customer and call type from each start-call event straight to the view's
        // startCallCustomer.
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferStartCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callCustomer -> {
                    if (callCustomer!= null) {
                        mCustomerNewContractView.startCallCustomer(callCustomer.getCustomer(),callCustomer.getType());
                    }
                }, throwable -> throwable.printStackTrace());

        mCompositeDisposable.add(disposable);
    }

    /**
     * 拨打电话监听
     */
    @Override
    public void checkCallCustomer() {
        // Forwards the customer, its list and the call type from each call event to the view's
        // callCustomer.
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callCustomer -> {
                    if (callCustomer!= null) {
                        mCustomerNewContractView.callCustomer(callCustomer.getCustomer(),callCustomer.getList(),callCustomer.getType());
                    }
                }, throwable -> throwable.printStackTrace());

        mCompositeDisposable.add(disposable);
    }

    /**
     * 通过筛选信息刷新客户列表监听
     */
    @Override
    public void checkChangeCustomerUpdate() {
        // Each change event carries nothing used here; it only tells the view to refresh its
        // customer list.
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferChangeCustomerUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    if (change!= null) {
                        mCustomerNewContractView.changeCustomerUpdate();
                    }
                }, throwable -> throwable.printStackTrace());

        mCompositeDisposable.add(disposable);
    }

}
