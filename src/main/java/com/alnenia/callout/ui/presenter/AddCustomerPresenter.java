/*
 * Serves a customer-entry view in two ways: it loads a province list from a bundled asset file,
 * and it submits a new customer's details to the REST API. The asset is read on the io scheduler,
 * parsed with fastjson on the computation scheduler and delivered to the view on the main thread.
 * The submit path builds a JSON body and shows the view's progress indicator while the request
 * runs. It then reports success, toasts the server message, or toasts a generic server-error text.
 * Every subscription goes into one CompositeDisposable that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.AddResult;
import com.alnenia.callout.ui.contract.AddCustomerContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class AddCustomerPresenter implements AddCustomerContract.Presenter {
    /**
     * Asset name read by loadLocationData through Util.readAssets; its content must be a JSON
     * array whose elements map onto Province.
     */
    private static final String CITIES_JSON = "cities.json";

    @NonNull
    private final AddCustomerContract.View mCustomerInfoFragmentView;

    private CompositeDisposable mCompositeDisposable;

    public AddCustomerPresenter(@NonNull AddCustomerContract.View customerInfoFragmentView) {
        mCustomerInfoFragmentView = customerInfoFragmentView;
        mCustomerInfoFragmentView.setPresenter(this);

        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * 加载省市区
     */
    @Override
    public void loadLocationData() {
        // Flowable.just emits the file name once, and each map runs on the scheduler set by the
        // observeOn above it. The file is therefore read on io and parsed on computation before
        // the list reaches the main thread.
        Flowable<List<Province>> flowable = Flowable.just(CITIES_JSON)
                .subscribeOn(Schedulers.io())
                .map(filename -> {
                    byte[] data = Util.readAssets(filename);
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    return new String(data);
                })
                .observeOn(Schedulers.computation())
                .map(json -> JSON.parseArray(json, Province.class))
                .observeOn(AndroidSchedulers.mainThread());

        Disposable disposable = flowable
                .subscribe(mCustomerInfoFragmentView::loadLocationSuccess,
                        throwable -> {
                        },
                        () -> {
                        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 添加客户
     */
    @Override
    public void apiAddCustomer(String account, String phone, int sex, String remark, String name,
                               String birthday, String qq, String email, String companyName,
                               String companyAddress, String companyArea, String followPerson, String flowStatus,
                               String customerSource, String customerLevel, String firstIndusty, String secondIndusty) {
        // flagStatus and status are fixed here at 0 and 1; every other key is copied straight from
        // the matching argument.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("flagStatus", 0);
        jsonObject.put("remark", remark);
        jsonObject.put("sex", sex);
        jsonObject.put("birthday", birthday);
        jsonObject.put("qq", qq);
        jsonObject.put("email", email);
        jsonObject.put("companyName", companyName);
        jsonObject.put("companyAddress", companyAddress);
        jsonObject.put("companyArea", companyArea);
        jsonObject.put("firstIndusty", firstIndusty);
        jsonObject.put("secondIndusty", secondIndusty);
        jsonObject.put("followPerson", followPerson);
        jsonObject.put("flowStatus", flowStatus);
        jsonObject.put("customerSource", customerSource);
        jsonObject.put("customerLevel", customerLevel);
        jsonObject.put("status", 1);
        // The indicator is shown before subscribing; the response handler hides it after any toast
        // or callback, and the error handler hides it as well.
        mCustomerInfoFragmentView.setProgressIndicator(true);
        Flowable<Response<AddResult>> request = RestApi.getInstance().getApiService().addCustomer(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AddResult result = response.body();
                    System.out.println(result);
                    if (result != null){
                        if (result.isSuccessful()) {
                            mCustomerInfoFragmentView.addCustomerSuccess(null);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    mCustomerInfoFragmentView.setProgressIndicator(false);
                }, throwable -> {
                    mCustomerInfoFragmentView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                    throwable.printStackTrace();
        });
        // Added to the composite so that unsubscribe can dispose the request if it is still
        // running.
        mCompositeDisposable.add(disposable);
    }
}
