/*
 * Loads customer lists for a phone number from the REST service, deletes several customers at
 * once, fetches one customer's call logs, and forwards customers carried by three event-bus event
 * types to the view. Each network call runs on the IO scheduler and reports to the view on the
 * Android main thread. List results are turned into integer indicator values passed to
 * setSFLStateIndicator. Every request and bus listener is added to one shared CompositeDisposable,
 * so unsubscribe cancels all of them at once. The bus listeners start only when subscribe is
 * called.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.contract.CustomerContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class CustomerPresenter implements CustomerContract.Presenter{
    @NonNull
    private final CustomerContract.View mCustomerView;

    /**
     * Holds every subscription this presenter creates. clear() in unsubscribe disposes them but
     * leaves the container usable, so a later subscribe or API call can add new ones.
     */
    private CompositeDisposable mCompositeDisposable;

    public CustomerPresenter(@NonNull CustomerContract.View mCustomerView) {
        this.mCustomerView = mCustomerView;
        // The view receives this presenter before mCompositeDisposable is assigned on the next
        // line. The view must therefore not call subscribe or any api method from inside
        // setPresenter, or add() would run on a null field.
        mCustomerView.setPresenter(this);

        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call registers three new bus subscriptions. Calling it twice without unsubscribe in
     * between leaves two listeners per event type.
     */
    @Override
    public void subscribe() {

        // 监听“立即呼出”
        checkCallCustomer();

        // 监听“修改客户”
        checkUpdateCustomer();

        // Unlike the two calls above, this listener is for the start-call event and forwards to
        // startCallCustomer.
        checkStartCallCustomer();
    }

    @Override
    public void unsubscribe() {
        // Also disposes requests still in flight, so their callbacks no longer reach the view
        // after unsubscribe.
        mCompositeDisposable.clear();
    }


    @Override
    public void apiGetALLCustomers(String phoneNumber, final OnDataRefreshListener onDataRefreshListener) {
        // Indicator 1 is set only when no refresh listener is given. A caller that passes a
        // listener drives its own refresh UI and is told when the request ends through onComplete
        // instead.
        if (onDataRefreshListener == null) {
            mCustomerView.setSFLStateIndicator(1);
        }

        Flowable<Response<CustomerResult>> customers = RestApi.getInstance().getApiService().getAllCustomersByPhone(phoneNumber);

        Disposable disposable = customers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Retrofit gives a null body when the HTTP status is not successful,
                            // so a null here means the request reached the server but failed.
                            CustomerResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // A null list and an empty list both lead to 3. For example, a
                                    // success result with data = [] sets 3 and never calls
                                    // customerGetSuccess.
                                    if (result.getData() != null && !result.getData().isEmpty()) {
                                        mCustomerView.setSFLStateIndicator(0);
                                        mCustomerView.customerGetSuccess(result.getData(), false);
                                    } else {
                                        mCustomerView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mCustomerView.setSFLStateIndicator(2);
                                }
                            } else {
                                // In this method a missing body sets 2, the same value as a failed
                                // result. The other list loaders set 3 in this case.
                                mCustomerView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // The error path ends the stream without the completion callback, so
                            // the listener is notified here as well. This way onComplete runs once
                            // per request, whether the request fails or succeeds.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            // Any thrown error, such as a network failure or parse error, sets 2
                            // no matter whether a listener was passed.
                            mCustomerView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            // Completion follows the single response, so by now the view has
                            // already received the list or indicator.
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCustomers(String phoneNumber, final OnDataRefreshListener onDataRefreshListener) {
        if (onDataRefreshListener == null) {
            mCustomerView.setSFLStateIndicator(1);
        }

        // Same flow as apiGetALLCustomers but against the getCustomersByPhone endpoint. Here a
        // null body sets 3 instead of 2.
        Flowable<Response<CustomerResult>> customers = RestApi.getInstance().getApiService().getCustomersByPhone(phoneNumber);

        Disposable disposable = customers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            CustomerResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    if (result.getData() != null && !result.getData().isEmpty()) {
                                        mCustomerView.setSFLStateIndicator(0);
                                        mCustomerView.customerGetSuccess(result.getData(), false);
                                    } else {
                                        mCustomerView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mCustomerView.setSFLStateIndicator(2);
                                }
                            } else {
                                // A null body sets 3 in this method, the same value as an empty
                                // list.
                                mCustomerView.setSFLStateIndicator(3);
                            }
                        },
                        throwable -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mCustomerView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetToDayCustomers(String phoneNumber, long time, OnDataRefreshListener onDataRefreshListener) {
        if (onDataRefreshListener == null) {
            mCustomerView.setSFLStateIndicator(1);
        }

        // Filters by a single time value passed straight to the endpoint. Results follow the same
        // indicator rules as apiGetCustomers.
        Flowable<Response<CustomerResult>> customers = RestApi.getInstance().getApiService()
                .getCallCustomersToDayByPhone(phoneNumber, time);

        Disposable disposable = customers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            CustomerResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    if (result.getData() != null && !result.getData().isEmpty()) {
                                        mCustomerView.setSFLStateIndicator(0);
                                        mCustomerView.customerGetSuccess(result.getData(), false);
                                    } else {
                                        mCustomerView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mCustomerView.setSFLStateIndicator(2);
                                }
                            } else {
                                mCustomerView.setSFLStateIndicator(3);
                            }
                        },
                        throwable -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mCustomerView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetToDayCustomers(String phoneNumber, long start, long end, OnDataRefreshListener onDataRefreshListener) {
        if (onDataRefreshListener == null) {
            mCustomerView.setSFLStateIndicator(1);
        }

        // Overload taking a start and end value, which are passed to the endpoint unchanged. It
        // handles results exactly like the single-time overload.
        Flowable<Response<CustomerResult>> customers = RestApi.getInstance().getApiService()
                .getCallCustomersToDayByPhone(phoneNumber, start, end);

        Disposable disposable = customers.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            CustomerResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    if (result.getData() != null && !result.getData().isEmpty()) {
                                        mCustomerView.setSFLStateIndicator(0);
                                        mCustomerView.customerGetSuccess(result.getData(), false);
                                    } else {
                                        mCustomerView.setSFLStateIndicator(3);
                                    }
                                } else {
                                    mCustomerView.setSFLStateIndicator(2);
                                }
                            } else {
                                mCustomerView.setSFLStateIndicator(3);
                            }
                        },
                        throwable -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                            mCustomerView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        },
                        () -> {
                            if (onDataRefreshListener != null) {
                                onDataRefreshListener.onComplete();
                            }
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiDelMultiCustomerByIds(String phone, JSONArray ids) {
        // Request body is a JSON object of the form {"account": phone, "ids": ids}, with ids
        // forwarded as given.
        JSONObject jb = new JSONObject();
        jb.put("account", phone);
        jb.put("ids", ids);
        // The progress indicator is shown before the request and hidden again in both the success
        // and error paths. This keeps it from staying visible after a failure.
        mCustomerView.setProgressIndicator(true);
        Flowable<Response<Result>> callCustomer = RestApi.getInstance().getApiService().delMultiCustomerByIds(jb);

        Disposable disposable = callCustomer.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            Result result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mCustomerView.customerDelMultiSuccess();
                                } else {
                                    // A server-side rejection shows the server's message as a
                                    // toast. customerDelMultiSuccess is not called, so the view
                                    // keeps its current list.
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                // With no body, the HTTP status message from Retrofit is shown
                                // instead.
                                Util.toast(response.message());
                            }
                            mCustomerView.setProgressIndicator(false);
                        },
                        throwable -> {
                            // A thrown error only hides the progress indicator and logs. The user
                            // sees no toast in this case.
                            mCustomerView.setProgressIndicator(false);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLogByCustomerId(Customer customer) {
        // Reads customer.getId() immediately, so customer must be non-null.
        Flowable<Response<CallLogsResult>> logsResult = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customer.getId());
        Disposable disposable = logsResult.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            CallLogsResult result = response.body();
                            // A null body or an unsuccessful result is dropped silently, and the
                            // view gets no callback for it.
                            if(result != null && result.isSuccessful()) {
                                // The logs are stored on the caller's own Customer object, and
                                // that same instance is handed to the view.
                                customer.setLogs(result.getData());
                                mCustomerView.getCallLogSuccess(customer);
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkCallCustomer() {
        // Bus events are delivered on the main thread because of observeOn, so view methods are
        // safe to call from the handler. The error handler only prints. After an error this stream
        // stops delivering events until subscribe registers it again.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            // Null events are skipped, so callCustomer is never called with an
                            // event that is missing.
                            if (event != null) {
                                mCustomerView.callCustomer(event.getCustomer());
                            }
                        },
                        throwable -> throwable.printStackTrace());
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkUpdateCustomer() {
        // Forwards customers from update events to the view's updateCustomer. Null events are
        // ignored, as in the other bus listeners.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            if(event != null) {
                                mCustomerView.updateCustomer(event.getCustomer());
                            }
                        },
                        throwable -> throwable.printStackTrace());
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkStartCallCustomer() {
        // Forwards customers from start-call events to startCallCustomer. The subscription is kept
        // in the same container, so unsubscribe stops it along with the rest.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferStartCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> {
                            if(event != null) {
                                mCustomerView.startCallCustomer(event.getCustomer());
                            }
                        },
                        throwable -> throwable.printStackTrace());
        mCompositeDisposable.add(disposable);
    }

}
