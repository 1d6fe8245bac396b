/*
 * Connects a customer screen's view to network calls and to app-wide event bus messages, and
 * delivers every result on the Android main thread. The network methods run a request on the io
 * scheduler and pass successful bodies to the view. Each check method listens for one event type
 * and forwards its contents to a matching view method. All subscriptions, network or bus, go into
 * one shared CompositeDisposable, so unsubscribe stops pending requests and all bus listening
 * together.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferAddCustomer;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.contract.CustomerFragmentContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

import timber.log.Timber;

public class CustomerFragmentPresenter implements CustomerFragmentContract.Presenter {

    /**
     * View that every result and bus event is forwarded to; it is fixed at construction and
     * receives this presenter back through setPresenter.
     */
    @NonNull
    private final CustomerFragmentContract.View mCustomerFragmentView;

    /**
     * Holds all live subscriptions; clear() disposes them but keeps the container usable, so
     * requests and check methods can be started again after unsubscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    public CustomerFragmentPresenter(@NonNull CustomerFragmentContract.View bindView) {
        mCustomerFragmentView = bindView;
        mCustomerFragmentView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing is started here; network calls and bus listeners begin only when their own methods
     * are called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * Fetches customers by phone and gives the view a list that is never null on success, because
     * null or empty data becomes a new empty ArrayList. A null body or an unsuccessful result
     * reaches the view with nothing. The refresh listener, which may be null, is told to complete
     * on error and on normal completion, never in the item handler.
     */
    @Override
    public void apiGetCustomers(String phone, final OnDataRefreshListener onDataRefreshListener) {
        Flowable<Response<CustomerResult>> request = RestApi.getInstance().getApiService().getCustomersByPhone(phone);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customerResultResponse -> {
                            CustomerResult result = customerResultResponse.body();
                            if (result != null && result.isSuccessful()) {
                                if (result.getData() != null && !result.getData().isEmpty()) {
                                    mCustomerFragmentView.customerGetSuccess(result.getData());
                                } else {
                                    mCustomerFragmentView.customerGetSuccess(new ArrayList<>());
                                }
                            }

                        }, throwable -> {
                            // The refresh indicator must be stopped here as well, since a failed
                            // stream ends without reaching the completion callback.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }

                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onDataRefreshListener != null ) {
                                onDataRefreshListener.onComplete();
                            }
                        });


        mCompositeDisposable.add(disposable);
    }

    /**
     * Loads call logs for one customer and passes the id back with the data so the view can match
     * the logs to their customer; failures and unsuccessful bodies are only logged.
     */
    @Override
    public void apiGetCallLog(int customerId) {
        Flowable<Response<CallLogsResult>> request = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customerId);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CallLogsResult result = response.body();
                    if (result != null && result.isSuccessful()) {
                        mCustomerFragmentView.apiGetCallLogSuccess(customerId, result.getData());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Forwards customer update events from the bus to the view. Each call adds another
     * subscription, so calling it twice delivers every event twice until unsubscribe clears them.
     * An error ends the subscription, and no further events arrive until this method is called
     * again; the other check methods follow the same rules.
     */
    @Override
    public void checkUpdateCustomer() {
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        mCustomerFragmentView.updateCustomer(event.getCustomer());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Forwards start-call events with their customer and type to the view.
     */
    @Override
    public void checkStartCallCustomer() {
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferStartCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        mCustomerFragmentView.startCallCustomer(event.getCustomer(), event.getType());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Forwards add-customer events with their customer and type to the view.
     */
    @Override
    public void checkAddCustomer() {
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferAddCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        mCustomerFragmentView.addCustomer(event.getCustomer(), event.getType());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The event's contents are not read; its arrival alone triggers changeCustomerUpdate on the
     * view.
     */
    @Override
    public void checkChangeCustomerUpdate() {
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferChangeCustomerUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        mCustomerFragmentView.changeCustomerUpdate();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Forwards call events with the customer, the event's list and its type, all read from the
     * same event object.
     */
    @Override
    public void checkCallCustomer() {
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                            if (event != null) {
                                mCustomerFragmentView.callCustomer(event.getCustomer(), event.getList(), event.getType());
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        });
        mCompositeDisposable.add(disposable);
    }
}
