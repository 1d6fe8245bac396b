/*
 * Sends a status update for one customer to the API and reports the outcome to its view.
 * apiModifyDeleteCustomer turns on the progress indicator, runs the call on the IO scheduler and
 * handles the reply on the main thread. The in-flight request is kept in a composite so
 * unsubscribe can cancel it, and both the reply and the error path turn the indicator back off.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.CustomerInfoContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class CustomerInfoPresenter implements CustomerInfoContract.Presenter {

    @NonNull
    private final CustomerInfoContract.View mCustomerInfoContractView;
    /**
     * Holds each request's subscription; clear() disposes them but leaves the container usable, so
     * requests can start again after unsubscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    public CustomerInfoPresenter(@NonNull CustomerInfoContract.View ibindView) {
        this.mCustomerInfoContractView = ibindView;
        this.mCustomerInfoContractView.setPresenter(this);
        // The view receives the presenter one line earlier, before this composite exists, so the
        // view must not start a request from inside setPresenter.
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
    public void apiModifyDeleteCustomer(int customerId,String account) {

        mCustomerInfoContractView.setProgressIndicator(true);

        JSONObject jsonObject=new JSONObject();
        jsonObject.put("id",customerId);
        jsonObject.put("account",account);
        // The body carries status 1 with the given id and account; only the answer's success flag
        // decides what the view is told.
        jsonObject.put("status",1);

        Flowable<Response<Result>> flowable=RestApi.getInstance().getApiService().delCustomerById(jsonObject);

        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result resultModel = response.body();

                            System.out.println(resultModel);

                            // A null body, which Retrofit gives for a non-2xx answer, shows a
                            // fixed message; a body reporting failure shows the server's own
                            // message instead.
                            if (resultModel!=null) {
                                if (resultModel.isSuccessful()) {
                                    mCustomerInfoContractView.modifyDeleteCustomerSuccess();
                                } else {
                                    Util.toast(resultModel.getMsg());
                                }
                            }else
                                Util.toast("服务器异常,请稍后再试!");

                            mCustomerInfoContractView.setProgressIndicator(false);

                        }
                        , throwable -> {
                            // An error only clears the indicator and logs; the user sees no
                            // message.
                            mCustomerInfoContractView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        });

        mCompositeDisposable.add(disposable);
    }

}
