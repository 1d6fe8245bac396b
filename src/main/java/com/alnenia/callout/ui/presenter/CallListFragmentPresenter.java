/*
 * Presenter for a customer call list: it runs REST requests on the IO scheduler, delivers their
 * results to the view on the Android main thread, and passes events from an app-wide RxBus2 on to
 * matching view callbacks. Every request and bus subscription goes into one CompositeDisposable.
 * subscribe() must run to start the bus listeners, and unsubscribe() stops them all together with
 * any request still in flight. The three customer loaders report progress as integer states on
 * setSFLStateIndicator: 1 when loading starts without a listener, 0 with data, 3 for an empty or
 * null list, and 2 for any failure.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.data.result.IntentionBookResult;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferAddCustomer;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferEncryptCustomer;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.contract.CallListFragmentContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Holds the view for its whole life and calls it directly from every callback, so the view must
 * stay usable until unsubscribe() has cleared pending work.
 */
public class CallListFragmentPresenter implements CallListFragmentContract.Presenter {

    @NonNull
    private final CallListFragmentContract.View mCustomerView;
    /**
     * Collects every request and bus disposable. clear() in unsubscribe() disposes them but leaves
     * the container usable, so subscribe() can be called again afterwards.
     */
    private CompositeDisposable mCompositeDisposable;

    public CallListFragmentPresenter(@NonNull CallListFragmentContract.View customerView) {
        mCustomerView = customerView;
        // The view receives this presenter during construction, before any request or bus listener
        // exists.
        mCustomerView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        // Only three bus events are listened to here. checkAddCustomer() and
        // checkEncryptCustomer() must be called separately to receive add and encrypt events.
        checkCallCustomer();
        checkUpdateCustomer();
        checkStartCallCustomer();
    }

    @Override
    public void unsubscribe() {
        // clear() rather than dispose() keeps later add() calls working, so a detach followed by a
        // new subscribe() starts fresh listeners.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetALLCustomers(String phone, final OnDataRefreshListener onDataRefreshListener) {
        // With a listener, the caller tracks loading itself, so state 1 is skipped and the
        // listener's onComplete() ends the load instead. With null, state 1 is shown and the final
        // state 0, 2 or 3 replaces it.
        if (null == onDataRefreshListener) {
            mCustomerView.setSFLStateIndicator(1);
        }
        Flowable<Response<CustomerResult>> request = RestApi.getInstance().getApiService().getAllCustomersByPhone(phone);
        // Example: a successful body with an empty list gives state 3 and no customerGetSuccess
        // call. A successful body with two customers gives state 0 and hands both to the view,
        // with false as the second argument.
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(customerResultResponse -> {
            CustomerResult result = customerResultResponse.body();
            if (null != result) {
                if (result.isSuccessful()) {
                    if (null != result.getData() && !result.getData().isEmpty()) {
                        mCustomerView.setSFLStateIndicator(0);
                        mCustomerView.customerGetSuccess(result.getData(), false);
                    } else {
                        mCustomerView.setSFLStateIndicator(3);
                    }
                } else {
                    mCustomerView.setSFLStateIndicator(2);
                }
            } else {
                // A missing body (a non-2xx answer) sets the error state 2 here, as the other two
                // loaders do for the same case.
                mCustomerView.setSFLStateIndicator(2);
            }
        }, throwable -> {
            // The listener is told on both error and completion, so it is released whether the
            // request fails or finishes. The onNext path never calls it and depends on the
            // response stream completing after its single item.
            if (null != onDataRefreshListener) onDataRefreshListener.onComplete();
            mCustomerView.setSFLStateIndicator(2);
            throwable.printStackTrace();
            Timber.d(throwable, throwable.getMessage());
        }, () -> {
            if (null != onDataRefreshListener) onDataRefreshListener.onComplete();
        });
        // Adding to the shared container lets unsubscribe() cancel the request, so the callbacks
        // above do not reach a view that has gone.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCustomers(String phone, final OnDataRefreshListener onDataRefreshListener) {
        // Same flow as apiGetALLCustomers, including state 2 for a missing body.
        if (null == onDataRefreshListener) {
            mCustomerView.setSFLStateIndicator(1);
        }
        // Differs from apiGetALLCustomers only in the endpoint called. States and listener
        // handling match it line for line.
        Flowable<Response<CustomerResult>> request = RestApi.getInstance().getApiService().getCustomersByPhone(phone);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(customerResultResponse -> {
            CustomerResult result = customerResultResponse.body();
            if (null != result) {
                if (result.isSuccessful()) {
                    if (null != result.getData() && !result.getData().isEmpty()) {
                        mCustomerView.setSFLStateIndicator(0);
                        mCustomerView.customerGetSuccess(result.getData(), false);
                    } else {
                        mCustomerView.setSFLStateIndicator(3);
                    }
                } else {
                    mCustomerView.setSFLStateIndicator(2);
                }
            } else {
                mCustomerView.setSFLStateIndicator(2);
            }
        }, throwable -> {
            if (null != onDataRefreshListener) onDataRefreshListener.onComplete();
            mCustomerView.setSFLStateIndicator(2);
            throwable.printStackTrace();
            Timber.d(throwable, throwable.getMessage());
        }, () -> {
            if (null != onDataRefreshListener) onDataRefreshListener.onComplete();
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetToDayCustomers(String phone, long startDate, long endDate,
                                     final OnDataRefreshListener onDataRefreshListener) {
        if (null == onDataRefreshListener) {
            mCustomerView.setSFLStateIndicator(1);
        }
        // The start and end values go to the endpoint exactly as given. The state and listener
        // handling is the same as in the other two loaders.
        Flowable<Response<CustomerResult>> request = RestApi.getInstance().getApiService().getCallCustomersToDayByPhone(phone, startDate, endDate);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(customerResultResponse -> {
            CustomerResult result = customerResultResponse.body();
            if (null != result) {
                if (result.isSuccessful()) {
                    if (null != result.getData() && !result.getData().isEmpty()) {
                        mCustomerView.setSFLStateIndicator(0);
                        mCustomerView.customerGetSuccess(result.getData(), false);
                    } else {
                        mCustomerView.setSFLStateIndicator(3);
                    }
                } else {
                    mCustomerView.setSFLStateIndicator(2);
                }
            } else {
                mCustomerView.setSFLStateIndicator(2);
            }
        }, throwable -> {
            if (null != onDataRefreshListener) onDataRefreshListener.onComplete();
            mCustomerView.setSFLStateIndicator(2);
            throwable.printStackTrace();
            Timber.d(throwable, throwable.getMessage());
        }, () -> {
            if (null != onDataRefreshListener) onDataRefreshListener.onComplete();
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiDelMultiCustomerByIds(String account, JSONArray ids) {
        // The request body is a JSON object with two keys: account as given and ids as the given
        // array.
        JSONObject jb = new JSONObject();
        jb.put("account", account);
        jb.put("ids", ids);

        // The progress indicator is turned on before the request and turned off on both the
        // success path and the error path, so either outcome hides it.
        mCustomerView.setProgressIndicator(true);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().delMultiCustomerByIds(jb);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultResponse -> {
            Result result = resultResponse.body();
            if (null != result) {
                if (result.isSuccessful()) {
                    mCustomerView.customerDelMultiSuccess();
                } else {
                    // A body reporting failure shows the server message as a toast.
                    // customerDelMultiSuccess is called only when the body reports success.
                    Util.toast(result.getMsg());
                }
            } else {
                // no body: fall back to the HTTP status message
                Util.toast(resultResponse.message());
            }
            mCustomerView.setProgressIndicator(false);
        }, throwable -> {
            // Errors only hide the progress indicator and log. No toast is shown on this path.
            mCustomerView.setProgressIndicator(false);
            throwable.printStackTrace();
            Timber.d(throwable, throwable.getMessage());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLogByCustomerId(Customer customer) {
        // customer must be non-null, since its id is read before the request is built.
        Flowable<Response<CallLogsResult>> request = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customer.getId());
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultResponse -> {
                    CallLogsResult result = resultResponse.body();
                    if (null != result) {
                        if (result.isSuccessful()) {
                            // The passed Customer is changed in place: its logs are replaced by
                            // the returned data and the same object is handed back to the view. An
                            // unsuccessful or missing body leaves it untouched and calls nothing
                            // on the view.
                            customer.setLogs(result.getData());
                            mCustomerView.getCallLogSuccess(customer);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetGainWitch(int id) {
        Flowable<Response<GainWitchData>> request = RestApi.getInstance().getApiService().getGainWitch(id);
        // retryWhen sits after observeOn, so a retry resubscribes the whole chain and subscribeOn
        // re-issues the HTTP call on the IO scheduler.
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // retry after 5 seconds on I/O errors, give up on any other error
                .retryWhen(flowable ->
                        flowable.flatMap((Function<Throwable, Flowable<?>>) throwable -> {
                            // Each IOException emits one item after a 5000 ms delay, which
                            // triggers a fresh attempt. The count of attempts is not bounded, so a
                            // lasting network failure keeps retrying every 5 seconds until the
                            // request is disposed.
                            if (throwable instanceof IOException) {
                                Log.d("Robin", "属于IO异常，需重试");
                                return Flowable.just(1).delay(5000, TimeUnit.MILLISECONDS);
                            } else {
                                // Any other error ends the stream. It is wrapped in a new
                                // Throwable that keeps the original as its cause, so the error
                                // handler below receives and logs the wrapper.
                                return Flowable.error(new Throwable("发生了非网络异常（非I/O异常）", throwable));
                            }
                        })
                )
                .subscribe(resultResponse -> {
                    GainWitchData result = resultResponse.body();
                    if (null != result) {
                        if (result.isSuccessful()) {
                            // Only a successful body reaches the view. A body reporting failure,
                            // or a missing body, ends the request with no view call.
                            mCustomerView.apiGetGainWitchSuccess(result);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetEstimateCustom(String account, String phone) {
        // Both account and phone go to the endpoint. Only a successful body reaches the view,
        // passed as the whole ResultData object.
        Flowable<Response<ResultData>> request = RestApi.getInstance().getApiService().getEstimateCustom(account, phone);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultResponse -> {
                    ResultData result = resultResponse.body();
                    if (null != result) {
                        if (result.isSuccessful()) {
                            mCustomerView.apiGetEstimateCustomSuccess(result);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkCallCustomer() {
        // observeOn delivers each event on the main thread whatever thread posted it, so the view
        // callback can touch the UI.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferCallCustomer -> {
                    // The event's customer, list and type are passed on unchanged. Nothing is
                    // checked beyond the event itself being non-null.
                    if (null != eventTransferCallCustomer) {
                        mCustomerView.callCustomer(eventTransferCallCustomer.getCustomer(),
                                eventTransferCallCustomer.getList(),
                                eventTransferCallCustomer.getType());
                    }
                }, throwable -> {
                    // resubscribe so the bus keeps being listened to after an error
                    checkCallCustomer();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkUpdateCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferUpdateCustomer -> {
                    if (null != eventTransferUpdateCustomer) {
                        mCustomerView.updateCustomer(eventTransferUpdateCustomer.getCustomer());
                    }
                }, throwable -> {
                    // As in checkCallCustomer, an error resubscribes by calling this method again,
                    // which adds a new disposable to the shared container.
                    checkUpdateCustomer();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkStartCallCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferStartCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferStartCallCustomer -> {
                    if (null != eventTransferStartCallCustomer) {
                        // Only the customer and the type reach startCallCustomer.
                        mCustomerView.startCallCustomer(eventTransferStartCallCustomer.getCustomer(), eventTransferStartCallCustomer.getType());
                    }
                }, throwable -> {
                    checkStartCallCustomer();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkAddCustomer() {
        // Not started by subscribe(). A caller must invoke this method to receive add events, and
        // it then resubscribes itself after errors like the other bus listeners.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferAddCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferAddCustomer -> {
                    if (null != eventTransferAddCustomer) {
                        mCustomerView.addCustomer(eventTransferAddCustomer.getCustomer(), eventTransferAddCustomer.getType());
                    }
                }, throwable -> {
                    checkAddCustomer();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkEncryptCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferEncryptCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferEncryptCustomer -> {
                    if (null != eventTransferEncryptCustomer) {
                        // Only the boolean from isEncrypt() reaches the view. Like
                        // checkAddCustomer, this listener runs only when called explicitly.
                        mCustomerView.encryptCustomer(eventTransferEncryptCustomer.isEncrypt());
                    }
                }, throwable -> {
                    checkEncryptCustomer();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetIntentionBook(int id) {
        Flowable<Response<IntentionBookResult>> request = RestApi.getInstance().getApiService().getIntentionBook(id);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultResponse -> {
                    IntentionBookResult result = resultResponse.body();
                    if (null != result) {
                        if (result.isSuccessful()) {
                            // The requested id is passed back with the result so the view can tell
                            // which id the book belongs to. Unsuccessful bodies are ignored and
                            // errors are only logged.
                            mCustomerView.getIntentionBookSuccess(result, id);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
