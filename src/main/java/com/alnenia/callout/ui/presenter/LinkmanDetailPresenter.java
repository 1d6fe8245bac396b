/*
 * Presenter for a contact-detail screen that fetches one user's profile by account from the REST
 * service and passes the returned data to the view. The request runs on the io scheduler and its
 * reply is handled on the main thread; the subscription is kept in a CompositeDisposable that
 * unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.UserResult;
import com.alnenia.callout.ui.contract.LinkmanDetailContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class LinkmanDetailPresenter implements LinkmanDetailContract.Presenter {

    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private final LinkmanDetailContract.View mLinkmanDetailView;

    public LinkmanDetailPresenter(@NonNull LinkmanDetailContract.View LinkmanDetailView) {
        mLinkmanDetailView = LinkmanDetailView;

        mLinkmanDetailView.setPresenter(this);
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
     * 查看用户信息
     **/
    @Override
    public void getUserInfoData(String account) {

        mLinkmanDetailView.setProgressIndicator(true);
        JSONObject jsonObject = new JSONObject();
        // The body carries only the account key, which identifies whose profile to fetch.
        jsonObject.put("account", account);

        Flowable<Response<UserResult>> searchResultFlowable = RestApi.getInstance().getApiService().getUserInfo(jsonObject);
        Disposable disposable = searchResultFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Hidden before the result is examined, so every delivered reply ends the
                    // spinner, whether it carries data, a failure message or a null body.
                    mLinkmanDetailView.setProgressIndicator(false);
                    UserResult result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // Only a body flagged successful reaches the view; a null body from a
                            // non-2xx reply gives the generic server-error toast.
                            mLinkmanDetailView.getUserInfoSuccess(result.getData());
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mLinkmanDetailView.setProgressIndicator(false);
                    // Errors print a stack trace and hide the indicator, with no message shown to
                    // the user.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
