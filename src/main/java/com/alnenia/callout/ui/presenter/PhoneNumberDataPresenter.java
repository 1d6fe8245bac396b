/*
 * Loads two kinds of data for the phone-number screen: a list of provinces read from a bundled
 * JSON asset, and phone-number records fetched from the REST service (all of them, filtered by
 * province, city and corp, or filtered by corp alone). Each load reads or requests off the main
 * thread and hands the results to the view on the Android main thread. The three network loads
 * also drive the view's state indicator: 1 while loading, 0 when data is shown, 3 for an empty
 * list, and 2 for any failure. Every subscription goes into one CompositeDisposable, and
 * unsubscribe clears it so pending results stop reaching the view.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.PhoneNumberDataResult;
import com.alnenia.callout.ui.contract.PhoneNumberDataContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

/**
 * MVP 之 Presenter 层.
 */
public class PhoneNumberDataPresenter implements PhoneNumberDataContract.Presenter {

    /**
     * Asset name passed to Util.readAssets by loadLocationData.
     */
    private static final String CITIES_JSON = "city_num.json";

    @NonNull
    private final PhoneNumberDataContract.View mPhoneNumberDataView;

    /**
     * Holds every subscription started by the load methods; clear() disposes them but keeps the
     * container usable, so loads started later can still be added.
     */
    private CompositeDisposable mCompositeDisposable;

    public PhoneNumberDataPresenter(@NonNull PhoneNumberDataContract.View phoneNumberDataView) {
        mPhoneNumberDataView = phoneNumberDataView;
        // Hands this presenter to the view so the view can start loads on it.
        mPhoneNumberDataView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing starts here; data is loaded only when one of the load methods below is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes all pending loads so late responses never reach a view that has stopped, while
        // the presenter stays usable for new loads.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadLocationData() {
        // Raw Flowable chain: the asset is read on the io scheduler, parsed on the computation
        // scheduler, and delivered on the main thread; because the type is raw, the subscriber
        // receives Object and must cast.
        Flowable flowable = Flowable.just(CITIES_JSON)
                .subscribeOn(Schedulers.io())
                .map(fileName -> {
                    byte[] data = Util.readAssets(fileName);
                    // Bytes are decoded with the platform default charset.
                    String json = new String(data);
                    return json;
                })
                .observeOn(Schedulers.computation())
                .map(json -> {
                    // fastjson turns the top-level JSON array into one Province per element.
                    List<Province> provincesList = JSON.parseArray(json, Province.class);
                    return provincesList;
                })
                .observeOn(AndroidSchedulers.mainThread());

        // The error and completion handlers do nothing, so only a successful read and parse
        // reaches the view.
        Disposable disposable = flowable.subscribe(data -> {
            // The cast is needed because the raw Flowable loses the List<Province> type.
            mPhoneNumberDataView.loadLocationSuccess((List<Province>) data);
        }, throwable -> {

        }, () -> {

        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetAllPhoneNumberData() {
        // 显示加载动画 (状态: 1 加载中, 0 成功, 3 无数据, 2 出错)
        mPhoneNumberDataView.setSFLStateIndicator(1);

        // The request comes from the shared RestApi instance and is not sent until the subscribe
        // below.
        Flowable<Response<PhoneNumberDataResult>> load = RestApi.getInstance().getApiService().getPhoneNumberDatas();
        // The network call runs on io and the callbacks run on the main thread, where the view can
        // be updated.
        Disposable disposable = load.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<PhoneNumberDataResult>>() {
                    @Override
                    public void accept(@NonNull Response<PhoneNumberDataResult> response) throws Exception {
                        PhoneNumberDataResult phoneNumberDataResult = response.body();
                        System.out.println(phoneNumberDataResult);
                        // A null body (Retrofit returns one for non-2xx responses) shows the
                        // error state 2, not the no-data state 3.
                        if(phoneNumberDataResult != null){
                            // A body the server marks unsuccessful shows state 2 and toasts the
                            // server's message.
                            if (phoneNumberDataResult.isSuccessful()) {
                                //--------------------数据显示到视图界面-----------------------
                                if(!phoneNumberDataResult.getData().isEmpty()){
                                    // A non-empty list sets state 0 and then delivers the data; an
                                    // empty list only sets state 3. If getData() returned null,
                                    // the exception thrown inside this consumer would go to the
                                    // error consumer below and end in state 2.
                                    mPhoneNumberDataView.setSFLStateIndicator(0);
                                    mPhoneNumberDataView.getAllPhoneNumberDataSuccess(phoneNumberDataResult.getData());
                                }
                                else{
                                    mPhoneNumberDataView.setSFLStateIndicator(3);
                                }
                            } else {
                                mPhoneNumberDataView.setSFLStateIndicator(2);
                                Util.toast(phoneNumberDataResult.getMsg());
                            }
                        }
                        else {
                            mPhoneNumberDataView.setSFLStateIndicator(2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Network failures and exceptions thrown in the success consumer both land
                        // here and show state 2; the cause is logged at debug level through
                        // Timber.
                        mPhoneNumberDataView.setSFLStateIndicator(2);
                        Timber.d(e, e.getMessage());
                    }
                });

        // Tracked so unsubscribe can cancel the request.
        mCompositeDisposable.add(disposable);
    }

    /**
     * 根据 province、city和corp查询电话号码数据
     *
     * @param province  省
     * @param city      市
     * @param corp      公司
     */
    @Override
    public void getPhoneNumberDatasByProvinceAndCity(String province, String city, String corp){
        mPhoneNumberDataView.setSFLStateIndicator(1);

        // The province, city and corp values are passed to the API unchanged.
        Flowable<Response<PhoneNumberDataResult>> load = RestApi.getInstance().getApiService().getPhoneNumberDatasByProvinceAndCity(province,city,corp);
        Disposable disposable=load.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<PhoneNumberDataResult>>() {
                    @Override
                    public void accept(@NonNull Response<PhoneNumberDataResult> response) throws Exception {
                        PhoneNumberDataResult phoneNumberDataResult = response.body();
                        System.out.println(phoneNumberDataResult);
                        if(phoneNumberDataResult != null){
                            if (phoneNumberDataResult.isSuccessful()) {
                                //--------------------数据显示到视图界面-----------------------
                                if(!phoneNumberDataResult.getData().isEmpty()){
                                    mPhoneNumberDataView.setSFLStateIndicator(0);
                                    // Same state mapping as the unfiltered load, but the result
                                    // goes to this separate view callback.
                                    mPhoneNumberDataView.getPhoneNumberDatasByProvinceAndCitySuccess(phoneNumberDataResult.getData());
                                }
                                else{
                                    mPhoneNumberDataView.setSFLStateIndicator(3);
                                }
                            } else {
                                mPhoneNumberDataView.setSFLStateIndicator(2);
                                Util.toast(phoneNumberDataResult.getMsg());
                            }
                        }
                        else{
                            mPhoneNumberDataView.setSFLStateIndicator(2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mPhoneNumberDataView.setSFLStateIndicator(2);
                        Timber.d(e, e.getMessage());
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 根据corp查询电话号码数据
     *
     * @param corp 公司
     */
    @Override
    public void apiGetPhoneNumberDatasByCorp(String corp) {
        // 显示加载动画
        mPhoneNumberDataView.setSFLStateIndicator(1);

        // Only the corp filter is sent; province and city are not part of this query.
        Flowable<Response<PhoneNumberDataResult>> load = RestApi.getInstance().getApiService().getPhoneNumberDatasByCorp(corp);
        Disposable disposable = load.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<PhoneNumberDataResult>>() {
                    @Override
                    public void accept(@NonNull Response<PhoneNumberDataResult> response) throws Exception {
                        PhoneNumberDataResult phoneNumberDataResult = response.body();
                        System.out.println(phoneNumberDataResult);
                        if(phoneNumberDataResult != null){
                            if (phoneNumberDataResult.isSuccessful()) {
                                //--------------------数据显示到视图界面-----------------------
                                if(!phoneNumberDataResult.getData().isEmpty()){
                                    mPhoneNumberDataView.setSFLStateIndicator(0);
                                    // Results go to getPhoneNumberDatasSuccess, which is distinct
                                    // from the callbacks used by the other two loads.
                                    mPhoneNumberDataView.getPhoneNumberDatasSuccess(phoneNumberDataResult.getData());
                                }
                                else{
                                    mPhoneNumberDataView.setSFLStateIndicator(3);
                                }

                            } else {
                                mPhoneNumberDataView.setSFLStateIndicator(2);
                                Util.toast(phoneNumberDataResult.getMsg());
                            }
                        }
                        else {
                            mPhoneNumberDataView.setSFLStateIndicator(2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mPhoneNumberDataView.setSFLStateIndicator(2);
                        Timber.d(e, e.getMessage());
                    }
                });

        // Tracked so unsubscribe can cancel the request.
        mCompositeDisposable.add(disposable);
    }
}
