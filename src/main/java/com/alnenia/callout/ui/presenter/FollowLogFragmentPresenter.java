/*
 * Fetches the call logs of one customer and passes the returned data to the view on success. Every
 * other outcome shows the same fixed toast, whether it is an unsuccessful result, a missing body
 * or a request error, so the user sees one message whatever failed. Subscriptions gather in a
 * CompositeDisposable that unsubscribe clears, which stops pending results from reaching the view.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.ui.contract.FollowLogFragmentContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class FollowLogFragmentPresenter implements FollowLogFragmentContract.Presenter{

    @NonNull
    private final FollowLogFragmentContract.View mCustomerInfoView;
    private CompositeDisposable mCompositeDisposable;

    public FollowLogFragmentPresenter(@NonNull FollowLogFragmentContract.View moldCustomerView) {
        this.mCustomerInfoView = moldCustomerView;
        // setPresenter runs before the container below is created, so it must not trigger
        // apiGetCallLog.
        mCustomerInfoView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        this.mCompositeDisposable.clear();
    }


    @Override
    public void apiGetCallLog(int customerId ) {



        Flowable<Response<CallLogsResult>> personInfoFlowable = RestApi
                .getInstance()
                .getApiService()
                .getCallLogsByCustomerId(customerId);

        // The network call runs on the io scheduler, while the toast and the view callback run on
        // the main thread.
        Disposable disposable = personInfoFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            CallLogsResult resultData = response.body();
                            if (null != resultData) {
                                if (resultData.isSuccessful()) {
                                    mCustomerInfoView.apiGetCallLogSuccess(resultData.getData());
                                } else {
                                    Util.toast("服务器异常,请稍后再试!");
                                }
                            }else{
                                // A non-2xx status gives a null body, which is handled here the
                                // same way as an unsuccessful result.
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        }, throwable -> {
                            // Only this error path also logs the cause, after the toast.
                            Util.toast("服务器异常,请稍后再试!");
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }
                );

        // Joining the container lets unsubscribe cancel a request that is still pending.
        mCompositeDisposable.add(disposable);

    }

}
