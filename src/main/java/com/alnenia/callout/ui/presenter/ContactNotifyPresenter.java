/*
 * Sends one account's message-update request to the server and reports the outcome to the bound
 * view. The constructor registers the presenter with the view and creates the disposable
 * container. Each updateMsgByAccount call runs the request on the IO scheduler, handles the reply
 * on the Android main thread, and adds its subscription to that container so unsubscribe can
 * cancel any request still in flight. subscribe does nothing.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ContactNotifyContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ContactNotifyPresenter implements ContactNotifyContract.Presenter {

    @NonNull
    private final ContactNotifyContract.View mContactNotifyActivityView;

    private   CompositeDisposable mCompositeDisposable;

    public ContactNotifyPresenter(@NonNull ContactNotifyContract.View contactNotifyActivityView) {
        mContactNotifyActivityView = contactNotifyActivityView;
        mContactNotifyActivityView.setPresenter(this);
        mCompositeDisposable=new CompositeDisposable();
    }

    @Override
    public void subscribe() {


    }

    @Override
    public void unsubscribe() {
        // clear() disposes every tracked subscription but keeps the container usable, so requests
        // made after unsubscribe are still tracked.
        mCompositeDisposable.clear();
    }


    @Override
    public void updateMsgByAccount(String account) {
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().updateMsgByAccount(account);
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // body() is null when the HTTP status is not successful or the body is empty;
                    // that case shows the fixed server-error toast instead of the reply message.
                    Result entry = response.body();
                    System.out.println(entry);
                    if (entry != null) {
                        System.out.println(entry.isSuccessful());
                        if (entry.isSuccessful()) {
                            mContactNotifyActivityView.updateMsgByAccountSuccess();
                        } else {
                            Util.toast(entry.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // Network or parsing errors are only logged; the view gets no callback and no
                    // toast is shown.
                    Timber.d(throwable, throwable.getMessage());

                });
        mCompositeDisposable.add(disposable);
    }



}
