/*
 * Backs the full customer-edit screen with two independent jobs. The first loads the province,
 * city and district list from a bundled JSON asset. The second saves the edited customer record to
 * the server. Both run off the main thread and deliver to the view on the main thread, and both
 * subscriptions go into one CompositeDisposable that unsubscribe() clears. The save sends the same
 * JSON shape as EditCallCustomerPresenter, but it fills every field from the caller, fixes
 * flagStatus to 0 and sets status to 1.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.EditCustomerContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class EditCustomerPresenter implements EditCustomerContract.Presenter{

    // 读取省市区json文件
    private static final String CITIES_JSON = "cities.json";

    @NonNull
    private final EditCustomerContract.View mEditCustomerView;
    private CompositeDisposable mCompositeDisposable;

    public EditCustomerPresenter(@NonNull EditCustomerContract.View mEditCustomerView) {
        // 初始化View
        this.mEditCustomerView = mEditCustomerView;
        // 设置当前的Presenter
        mEditCustomerView.setPresenter(this);
        // RxJava中的，统一管理所有的RX订阅事件的东西。防止内存泄漏
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public void subscribe() {

    }

    // 为了防止内存泄露
    @Override
    public void unsubscribe() {
        // Disposes both a pending location load and a pending save, and leaves the container
        // usable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadLocationData() {

        // Runs on three schedulers: the asset is read on an io thread, parsed into a list of
        // Province on a computation thread, and then passed to loadLocationSuccess on the main
        // thread.
        Disposable loadLocDisposable = Flowable.just("cities.json")
                .subscribeOn(Schedulers.io())
                .map(filename -> {
                    byte[] data = Util.readAssets(filename);
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String json = new String(data);
                    return json;
                })
                .observeOn(Schedulers.computation())
                .map(json -> JSON.parseArray((String) json, Province.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mEditCustomerView::loadLocationSuccess, throwable -> {

                }, () -> {

                });

        // 将Disposable添加到mCompositeDisposable
        // 防止框架内存泄露
        mCompositeDisposable.add(loadLocDisposable);
    }

    @Override
    public void apiEditCustomer(int id, String account, String phone,int sex,String remark,String name,String birthday,String qq,String email,String companyName,
                                String companyAddress,String companyArea,String followPerson,String flowStatus,String customerSource,String customerLevel,String firstIndusty,String secondIndusty ) {

        // Turned off again in both the result branch and the error branch.
        mEditCustomerView.setProgressIndicator(true);

        // Every field is supplied by the caller except flagStatus, fixed at 0, and status, fixed
        // at 1. EditCallCustomerPresenter instead takes flagStatus from its caller and sends
        // status 0.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        jsonObject.put("account",account);
        jsonObject.put("name",name);
        jsonObject.put("phone",phone);
        jsonObject.put("flagStatus",0);
        jsonObject.put("remark",remark);
        jsonObject.put("sex",sex);
        jsonObject.put("birthday",birthday);
        jsonObject.put("qq",qq);
        jsonObject.put("email",email);
        jsonObject.put("companyName",companyName);
        jsonObject.put("companyAddress",companyAddress);
        jsonObject.put("companyArea",companyArea);
        jsonObject.put("firstIndusty",firstIndusty);
        jsonObject.put("secondIndusty",secondIndusty);
        jsonObject.put("followPerson",followPerson);
        jsonObject.put("flowStatus",flowStatus);
        jsonObject.put("customerSource",customerSource);
        jsonObject.put("customerLevel",customerLevel);
        jsonObject.put("status",1);
        // Writes the full payload, personal fields included, to standard output before the
        // request.
        System.out.println(jsonObject);

        Flowable<Response<Result>> repoListFb = RestApi.getInstance().getApiService().updateCustomerInfoById(jsonObject);

        Disposable addCustomerDisposable = repoListFb
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 隐藏提示
                    mEditCustomerView.setProgressIndicator(false);
                    // 通过请求回来的结果加载数据
                    Result result = response.body();

                    // A non-2xx status or an empty reply leaves the body null and shows the
                    // generic server-error toast.
                    if (result != null) {
                        if (result.isSuccessful()){
                            mEditCustomerView.customerEditSuccess();
                        }else{
                            // The server's own failure message is shown, and customerEditSuccess
                            // is skipped.
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // 隐藏提示
                    mEditCustomerView.setProgressIndicator(false);
                    // Failures are only logged through Timber at debug level; no toast is shown.
                    Timber.d(throwable, throwable.getMessage());
                });
        // 将addCustomerDisposable添加到mCompositeDisposable
        // 防止框架内存泄露
        mCompositeDisposable.add(addCustomerDisposable);

    }

}
