/*
 * Builds a JSON body from the customer fields passed in and posts it through the REST API's
 * addCustomer call, showing a progress indicator while the request runs. Network work runs on the
 * io scheduler and handling runs on the main thread. A successful result passes its data to the
 * view, an unsuccessful one toasts the server message, and a null body toasts a generic
 * server-error text. Subscriptions are collected and cleared together in unsubscribe.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.AddResult;
import com.alnenia.callout.ui.contract.AddCallCustomerContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class AddCallCustomerPresenter implements AddCallCustomerContract.Presenter {
    @NonNull
    private final AddCallCustomerContract.View mAddCustomerView;

    private CompositeDisposable mCompositeDisposable;


    public AddCallCustomerPresenter(@NonNull AddCallCustomerContract.View addCustomerView) {
        mAddCustomerView = addCustomerView;
        mAddCustomerView.setPresenter(this);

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
     * 添加客户
     */
    @Override
    public void apiAddCustomer(int groupId, int status, String account, String name, String phone,
                               String companyName, String remark, int sex) {
        // The keys are the field names sent in the request; flagStatus is fixed at 0, while
        // status, groupId and the other values come from the caller.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("name", name);
        jsonObject.put("phone", phone);
        jsonObject.put("flagStatus", 0);
        jsonObject.put("companyName", companyName);
        jsonObject.put("remark", remark);
        jsonObject.put("sex", sex);
        jsonObject.put("status", status);
        jsonObject.put("groupId", groupId);
        mAddCustomerView.setProgressIndicator(true);
        Flowable<Response<AddResult>> request = RestApi.getInstance().getApiService().addCustomer(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AddResult result = response.body();
                    System.out.println(result);
                    if (result != null){
                        if (result.isSuccessful()) {
                            // Only the payload from getData is handed to the view, not the whole
                            // result object.
                            mAddCustomerView.customerAddSuccess(result.getData());
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    // Reached on every non-error response, so the indicator is hidden after the
                    // toast or the success callback; the error handler hides it separately.
                    mAddCustomerView.setProgressIndicator(false);
                }, throwable -> {
                    mAddCustomerView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                    throwable.printStackTrace();
                });
        // Tracked so that unsubscribe can dispose a request that is still running.
        mCompositeDisposable.add(disposable);
    }
}
