/*
 * Presenter for the customer tag screen that feeds a CustomerTagContract.View from three sources:
 * a JSON asset of tab filters, two REST calls, and four event types on RxBus2. The constructor
 * binds the view and hands it this presenter. subscribe() starts the four bus listeners. Every
 * Disposable created here goes into one CompositeDisposable, which unsubscribe() empties. All
 * results are observed on the Android main thread before any view method runs.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.TabFilterBean;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.data.result.CustomerResult;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.contract.CustomerTagContract;
import com.alnenia.callout.ui.listener.OnDataRefreshListener;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class CustomerTagPresenter implements CustomerTagContract.Presenter {

    /**
     * Shared by every method that subscribes, so one clear() in unsubscribe() stops asset loading,
     * network calls and bus listeners together.
     */
    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final CustomerTagContract.View mCustomerTagContractView;

    /**
     * Asset name that loadJsonData() passes to Util.readAssets.
     */
    private static final String TAG_FILTER_JSON = "tab_filters.json";

    /**
     * setPresenter(this) runs before the disposable container exists, so the view must not start a
     * subscription from inside setPresenter.
     */
    public CustomerTagPresenter(@NonNull CustomerTagContract.View mBindView) {
        mCustomerTagContractView = mBindView;
        mCustomerTagContractView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Each call adds four new bus subscriptions, so calling it twice without unsubscribe() in
     * between leaves two listeners per event type.
     */
    @Override
    public void subscribe() {
        //拨打电话
        checkCallCustomer();
        //更新客户
        checkChangeCustomerUpdate();
        //更改客户
        checkUpdateCustomer();
        checkStartCallCustomer();
    }

    @Override
    public void unsubscribe() {
        // clear() disposes the held subscriptions but, unlike dispose(), keeps the container open,
        // so subscribe() can register new listeners after this.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadJsonData() {
        // The file is read on the IO scheduler, parsed on the computation scheduler and delivered
        // on the main thread. Errors end in the empty handler below, so the view gets no call at
        // all on failure.
        Flowable<List<TabFilterBean>> flowable = Flowable.just(TAG_FILTER_JSON)
                //指定IO线程加载文本文件
                .subscribeOn(Schedulers.io())
                .map(fileName -> {
                    // The raw bytes are decoded with the platform default charset.
                    byte[] buffer = Util.readAssets(fileName);
                    return new String(buffer);
                })
                //指定计算线程处理解析文本数据
                .observeOn(Schedulers.computation())
                .map(json -> JSON.parseArray(json, TabFilterBean.class))
                .observeOn(AndroidSchedulers.mainThread());
        // The single parsed list is passed to the view once, after which the stream completes.
        Disposable disposable = flowable.subscribe(list -> mCustomerTagContractView.loadJsonSuccess(list),
                throwable -> {
                    //读取错误
                },
                () -> {
                    //读取完成
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetMyCustomers(String account, OnDataRefreshListener onDataRefreshListener) {
        // Indicator 1 is set only when no listener is passed; a caller with a listener sees no
        // state change until the answer arrives.
        if (onDataRefreshListener == null) {
            mCustomerTagContractView.setSFLStateIndicator(1);
        }
        // The account string is sent as-is to getCustomersByPhone; no check is made for null or
        // empty input.
        Flowable<Response<CustomerResult>> listFlowable = RestApi.getInstance().getApiService().getCustomersByPhone(account);
        Disposable disposable = listFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customerResultResponse -> {
                    CustomerResult customerResult = customerResultResponse.body();
                    if (customerResult != null) {
                        if (customerResult.isSuccessful()) {
                            // A null or empty list sets indicator 3, while a missing body (a
                            // non-2xx answer) or a result that is not successful sets 2, the same
                            // as a request failure.
                            if (customerResult.getData() != null && !customerResult.getData().isEmpty()) {
                                // The indicator is set before the list is handed over, so the view
                                // updates its state first and then receives the data.
                                mCustomerTagContractView.setSFLStateIndicator(0);
                                mCustomerTagContractView.getMyCustomersSuccess(customerResult.getData());
                            } else {
                                mCustomerTagContractView.setSFLStateIndicator(3);
                            }
                        } else {
                            mCustomerTagContractView.setSFLStateIndicator(2);
                        }
                    } else {
                        mCustomerTagContractView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    // The listener is told to finish on failure as well, so a refresh spinner
                    // stops even when indicator 2 is shown.
                    if (onDataRefreshListener != null) {
                        onDataRefreshListener.onComplete();
                    }
                    mCustomerTagContractView.setSFLStateIndicator(2);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                    // On success this runs after the response handler, so for a non-empty list the
                    // order is indicator 0, then getMyCustomersSuccess, then onComplete.
                    if (onDataRefreshListener != null) {
                        onDataRefreshListener.onComplete();
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLog(final int customerId) {
        // customerId is captured so the view can tie the returned logs to the customer that asked
        // for them.
        Flowable<Response<CallLogsResult>> listFlowable = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customerId);
        Disposable disposable = listFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callLogsResultResponse -> {
                    CallLogsResult callLogsResult = callLogsResultResponse.body();
                    // A missing body or an unsuccessful result is dropped without any view call,
                    // unlike apiGetMyCustomers, which reports state 2.
                    if (callLogsResult != null && callLogsResult.isSuccessful()) {
                        mCustomerTagContractView.apiGetCallLogSuccess(customerId, callLogsResult.getData());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkUpdateCustomer() {
        // subscribeOn only affects where the bus subscription is made; observeOn still moves every
        // event to the main thread before the view is touched.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferUpdateCustomer -> {
                    // Null events are skipped; otherwise the customer carried by the event is
                    // passed straight to updateCustomer.
                    if (eventTransferUpdateCustomer != null) {
                        mCustomerTagContractView.updateCustomer(eventTransferUpdateCustomer.getCustomer());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkStartCallCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferStartCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferStartCallCustomer -> {
                    if (eventTransferStartCallCustomer != null) {
                        // Both the customer and the call type from the event are forwarded, so the
                        // view decides how to start the call.
                        mCustomerTagContractView.startCallCustomer(eventTransferStartCallCustomer.getCustomer(),
                                eventTransferStartCallCustomer.getType());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkCallCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferCallCustomer -> {
                    if (eventTransferCallCustomer != null) {
                        // The event's customer, list and type reach callCustomer together in one
                        // main-thread call.
                        mCustomerTagContractView.callCustomer(eventTransferCallCustomer.getCustomer(),
                                eventTransferCallCustomer.getList(),
                                eventTransferCallCustomer.getType());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void checkChangeCustomerUpdate() {
        // Only the arrival of this event matters; the view's changeCustomerUpdate() takes no data
        // from it.
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferChangeCustomerUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTransferChangeCustomer -> {
                    if (eventTransferChangeCustomer != null) {
                        mCustomerTagContractView.changeCustomerUpdate();
                    }
                }, throwable -> {
                    // An error ends this subscription, so later events of this type are not
                    // delivered until subscribe() is called again.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
