/*
 * Loads the province list from a bundled JSON asset and sends a card-user application form.
 * loadLocationData reads the asset on an IO thread and parses it into Province objects on a
 * computation thread. It then gives the list to the view on the main thread. apiSaveCardUser sends
 * the form fields through the REST service, with a progress indicator shown for the length of the
 * call. Both methods add their subscriptions to one container, and unsubscribe cancels any still
 * running.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.UnicomApplyContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class UnicomApplyPresenter implements UnicomApplyContract.Presenter {
    /**
     * Asset file name passed to Util.readAssets; its contents must be a JSON array of Province
     * objects.
     */
    private static final String CITIES_JSON = "cities.json";

    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final UnicomApplyContract.View mUnicomApplyActivityView;

    public UnicomApplyPresenter(@NonNull UnicomApplyContract.View forecastView) {
        mUnicomApplyActivityView = forecastView;
        mUnicomApplyActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void loadLocationData() {
        // The Flowable is raw, so each stage casts its value back to String or List.
        Flowable flowable = Flowable.just(CITIES_JSON)
                .subscribeOn(Schedulers.io())
                .map(file -> {
                    byte[] bs = Util.readAssets((String) file);
                    // new String(bytes) uses the platform default charset, which is UTF-8 on
                    // Android.
                    return new String(bs);
                })
                .observeOn(Schedulers.computation())
                .map(json -> {
                    // Produces a List<Province>, which the success consumer casts back to List for
                    // the view.
                    return JSON.parseArray((String) json, Province.class);
                })
                .observeOn(AndroidSchedulers.mainThread());
        Disposable disposable = flowable.subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mUnicomApplyActivityView.loadLocationSuccess((List) o);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }, new Action() {
            // Flowable.just emits a single item, so completion follows right after the list is
            // delivered and needs no handling.
            @Override
            public void run() throws Exception {
            }
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiSaveCardUser(
            String realname,
            String phone,
            String bookTime,
            String address,
            String street,
            String message
    ) {
        // Shown before the request and hidden once in every success-path outcome, after the result
        // is handled.
        mUnicomApplyActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> flowable = RestApi.getInstance()
                .getApiService()
                .saveCardUser(
                        realname,
                        phone,
                        bookTime,
                        address,
                        street,
                        message
                );
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseResult -> {
                            // The body is null for non-2xx replies, which leads to the generic
                            // server-error toast.
                            Result result = responseResult.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                if (result.isSuccessful()) {
                                    mUnicomApplyActivityView.saveCardUserSuccess();
                                } else {
                                    // Shows the message the server sent with its failure result.
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            // Runs after whichever branch above ran, so the indicator is hidden
                            // after success, server failure and empty body alike.
                            mUnicomApplyActivityView.setProgressIndicator(false);
                        },
                        throwable -> {
                            // Network or conversion errors are printed and logged, and the
                            // indicator is hidden, but no toast is shown.
                            throwable.printStackTrace();
                            mUnicomApplyActivityView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        });
        // Tracked so unsubscribe can cancel the request before its reply reaches the view.
        mCompositeDisposable.add(disposable);
    }

}
