/*
 * Fetches an estimate for an account and phone number and passes the successful result object to
 * the calling view. The progress indicator is shown while the request runs on the io scheduler. On
 * the main thread, both callbacks hide it first, before the result is inspected. unsubscribe
 * clears the CompositeDisposable that holds any pending request.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.ui.contract.CallingContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CallingPresenter implements CallingContract.Presenter {

    @NonNull
    private final CallingContract.View mCallingView;

    private CompositeDisposable mCompositeDisposable;

    public CallingPresenter(@NonNull CallingContract.View callingView) {
        mCallingView = callingView;
        mCallingView.setPresenter(this);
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
    public void getEstimateCustom(String account, String phone) {
        mCallingView.setProgressIndicator(true);
        Flowable<Response<ResultData>> request = RestApi
                .getInstance()
                .getApiService()
                .getEstimateCustom(account, phone);

        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Hiding the indicator before any branch ensures it goes off whatever the body
                    // contains, including null.
                    mCallingView.setProgressIndicator(false);
                    ResultData result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // The whole ResultData object is handed to the view.
                            mCallingView.getEstimateCustomSuccess(result);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mCallingView.setProgressIndicator(false);
                    // Failures only print a stack trace, and no toast or view callback follows.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
