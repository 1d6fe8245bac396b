/*
 * Saves edits to a customer record from the call screen. apiEditCustomer packs the screen's fields
 * into a JSON object and sends it through the shared RestApi service. The request runs on an io
 * thread and the reply is handled on the main thread, where a missing or unsuccessful result
 * becomes a toast and a success calls customerEditSuccess. The subscription is held in a
 * CompositeDisposable that unsubscribe() clears, so replies that arrive after the screen
 * unsubscribes are not delivered.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.EditCallCustomerContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EditCallCustomerPresenter implements EditCallCustomerContract.Presenter{

    @NonNull
    private final EditCallCustomerContract.View mEditCustomerView;
    private CompositeDisposable mCompositeDisposable;

    public EditCallCustomerPresenter(@NonNull EditCallCustomerContract.View mEditCustomerView) {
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
        // clear() disposes in-flight requests but keeps the container reusable if the view
        // subscribes again.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiEditCustomer(int id, String account, int flagStatus, String phone, int sex, String remark, String name, String companyName) {
        // Turned off in both the result and the error branch below.
        mEditCustomerView.setProgressIndicator(true);
        // Builds the full record that updateCustomerInfoById takes. Only id, account, name, phone,
        // flagStatus, remark, sex and companyName come from the caller; every other text field is
        // sent as an empty string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",id);
        jsonObject.put("account",account);
        jsonObject.put("name",name);
        jsonObject.put("phone",phone);
        jsonObject.put("flagStatus",flagStatus);
        jsonObject.put("remark",remark);
        jsonObject.put("sex",sex);
        jsonObject.put("birthday","");
        jsonObject.put("qq","");
        jsonObject.put("email","");
        jsonObject.put("companyName",companyName);
        jsonObject.put("companyAddress","");
        jsonObject.put("companyArea","");
        jsonObject.put("firstIndusty","");
        jsonObject.put("secondIndusty","");
        jsonObject.put("followPerson","");
        jsonObject.put("flowStatus","");
        jsonObject.put("customerSource","");
        jsonObject.put("customerLevel","");
        // status is 0 here, while EditCustomerPresenter sends 1 for the same endpoint.
        jsonObject.put("status",0);
        // Writes the whole payload, including the phone number, to standard output before sending.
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

                    // A non-2xx status or an empty reply gives a null body, which leads to the
                    // generic server-error toast.
                    if (result != null) {
                        if (result.isSuccessful()){
                            mEditCustomerView.customerEditSuccess();
                        }else{
                            // The server reported failure, so its message is shown and
                            // customerEditSuccess is not called.
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // 隐藏提示
                    mEditCustomerView.setProgressIndicator(false);
                    // Errors are only logged through Timber at debug level; the user sees the
                    // indicator disappear but gets no toast.
                    Timber.d(throwable, throwable.getMessage());
                });
        // 将addCustomerDisposable添加到mCompositeDisposable
        // 防止框架内存泄露
        mCompositeDisposable.add(addCustomerDisposable);

    }
}
