/*
 * Sends a nickname change for one account to the REST service and reports the result to the
 * edit-name view. The constructor registers the presenter with the view and creates the container
 * that holds each request's subscription. apiModifyNickName shows the progress indicator, runs the
 * call on the IO scheduler, handles the reply on the main thread and hides the indicator again.
 * unsubscribe cancels any request still in flight.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.EditNameContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EditNamePresenter implements EditNameContract.Presenter {

    @NonNull
    private final EditNameContract.View mEditNameView;
    private CompositeDisposable mCompositeDisposable;

    public EditNamePresenter(@NonNull EditNameContract.View mEditNameView) {
        this.mEditNameView = mEditNameView;
        this.mEditNameView.setPresenter(this);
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
    public void apiModifyNickName(String phone, String nickName) {
        mEditNameView.setProgressIndicator(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", phone);
        jsonObject.put("nickname", nickName);

        // Retrofit returns a non-2xx HTTP reply as a Response whose body is null, so a server
        // error reaches the null branch below rather than the error callback.
        Flowable<Response<Result>> call = RestApi.getInstance().getApiService().modifyNickName(jsonObject);

        Disposable disposable = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    Result result = (Result) ret.body();
                    System.out.println(result);
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // The view receives the nickname that was sent, not a value read back
                            // from the reply, and no toast is shown on success.
                            mEditNameView.modifyNickNameSuccess(nickName);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    mEditNameView.setProgressIndicator(false);
                }, throwable -> {
                    mEditNameView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });
        // Registering the subscription lets unsubscribe cancel it; a reply arriving after that is
        // dropped, so the indicator is not turned off by this call.
        mCompositeDisposable.add(disposable);
    }
}
