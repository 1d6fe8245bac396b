/*
 * Presenter for a followed-customer screen. It loads the customers followed over roughly the past
 * year and a single customer's call logs through the REST service, and it forwards four kinds of
 * bus events to the bound view. Every request and bus subscription works on the io scheduler,
 * reports on the Android main thread, and is kept in one CompositeDisposable. subscribe()
 * registers the bus listeners, and unsubscribe() drops them along with any requests still running.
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
import com.alnenia.callout.ui.contract.CustomerFollowContract;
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

public class CustomerFollowPresenter implements CustomerFollowContract.Presenter {
    @NonNull
    private final CustomerFollowContract.View mCustomerFollowContractView;
    /**
     * Holds every request and bus subscription this presenter starts. clear() disposes them but
     * leaves the container usable, so subscribe() can run again after unsubscribe().
     */
    private CompositeDisposable mCompositeDisposable;

    public CustomerFollowPresenter(@NonNull CustomerFollowContract.View bindView) {
        mCustomerFollowContractView = bindView;
        // The view gets its presenter reference here, before the disposable container exists.
        mCustomerFollowContractView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        // Each call adds four new bus subscriptions. Calling it twice without unsubscribe() in
        // between would deliver every event twice.
        checkCallCustomer();
        checkChangeCustomerUpdate();
        checkUpdateCustomer();
        checkStartCallCustomer();
    }

    @Override
    public void unsubscribe() {
        // Disposing in-flight requests here stops any later result from reaching the view after it
        // has been unbound.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetFollowCustomers(String account, OnDataRefreshListener onDataRefreshListener) {

        // With a refresh listener, no state is set up front. That caller is told through
        // onComplete instead, once the request ends.
        if (onDataRefreshListener == null) {
            mCustomerFollowContractView.setSFLStateIndicator(1);
        }

        Calendar start = Calendar.getInstance();
        start.setTime(new Date());
        // Subtracting 365 from DAY_OF_MONTH depends on Calendar's lenient normalising. For
        // example, on the 10th the field becomes -355, which rolls back across months and years to
        // the date 365 days earlier.
        start.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH) - 365);

        Flowable<Response<CustomerResult>> flowable = RestApi.getInstance().getApiService().
                getFlowCustomersByPhoneAndTime(
                        account,
                        DateUtil.getStartTime(start.getTime().getTime()),
                        DateUtil.getEndTime(System.currentTimeMillis())
                );

        // The network call runs on an io thread. All three callbacks below run on the main thread,
        // so they may touch the view.
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            CustomerResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    if (result.getData() != null && !result.getData().isEmpty()) {
                                        // The data state (0) is set before the list is handed
                                        // over, so the indicator already matches when the view
                                        // renders it.
                                        mCustomerFollowContractView.setSFLStateIndicator(0);
                                        mCustomerFollowContractView.
                                                getFollowCustomersSuccess(result.getData());
                                    } else {
                                        mCustomerFollowContractView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mCustomerFollowContractView.setSFLStateIndicator(2);
                                }
                            } else {
                                // A missing body (a non-2xx answer) gets the error state (2), the
                                // same as an unsuccessful result or a thrown error. A successful
                                // result with null or empty data gets state 3.
                                mCustomerFollowContractView.setSFLStateIndicator(2);
                            }
                        },

                        throwable -> {
                            // A Flowable ends with either onError or onComplete, never both.
                            // Calling the listener here as well as in the completion callback
                            // means it is told exactly once, whether the request succeeds or
                            // fails.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mCustomerFollowContractView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            // Runs after the single response has been handled, so the refresh
                            // listener finishes after the view already has its new state.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        }
                );

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLog(final int customerId) {
        // Unlike the customer list, this request sets no state indicator. A missing body, an
        // unsuccessful result or a thrown error is only logged, and the view hears nothing.
        Flowable<Response<CallLogsResult>> flowable = RestApi.getInstance().getApiService().
                getCallLogsByCustomerId(customerId);

        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            CallLogsResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // customerId is passed back so the view can match the logs to
                                    // the customer it asked about. getData() is forwarded even if
                                    // it is null.
                                    mCustomerFollowContractView.apiGetCallLogSuccess(customerId, result.getData());
                                }
                            }
                        },

                        throwable -> {
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }
                );

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkUpdateCustomer() {
        // Bus events may be posted from any thread; observeOn moves delivery to the main thread.
        // If this stream errors, RxJava ends the subscription, and later events of this type are
        // ignored until subscribe() runs again.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                            if (value != null) {
                                mCustomerFollowContractView.updateCustomer(value.getCustomer());
                            }
                        },
                        throwable -> throwable.printStackTrace()
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkStartCallCustomer() {
        Disposable disposable =
                RxBus2.getDefault().toObservable(EventTransferStartCallCustomer.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> {
                                    if (value != null) {
                                        // The customer and type come from the event unchanged.
                                        mCustomerFollowContractView.startCallCustomer(value.getCustomer(), value.getType());
                                    }
                                },
                                throwable -> throwable.printStackTrace()
                        );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkCallCustomer() {
        // The event is named customer here, but it is the whole bus event; its customer, list and
        // type go to the view as three separate arguments.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customer -> {
                            if (customer != null) {
                                mCustomerFollowContractView.callCustomer(customer.getCustomer(), customer.getList(), customer.getType());
                            }
                        },
                        throwable -> throwable.printStackTrace()
                );
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkChangeCustomerUpdate() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferChangeCustomerUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            if (event != null) {
                                // The event carries no data that is used. Its arrival alone
                                // triggers the view's update.
                                mCustomerFollowContractView.changeCustomerUpdate();
                            }
                        },
                        throwable -> throwable.printStackTrace()
                );
        mCompositeDisposable.add(disposable);
    }
}
