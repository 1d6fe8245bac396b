/*
 * Sends a group id and an account to the updateCustomRepeat endpoint and, on success, passes the
 * returned ClueUniqResultData to the view. The request runs on the IO scheduler and the reply is
 * handled on the main thread. The subscription is kept in a CompositeDisposable that unsubscribe
 * clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ClueUniqResultData;
import com.alnenia.callout.ui.contract.ClueActivityContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ClueActivityPresenter implements ClueActivityContract.Presenter {
    @NonNull
    private final ClueActivityContract.View mClueActivityView;
    /**
     * Shared by every request this presenter starts, so one clear() cancels them together.
     */
    private CompositeDisposable mCompositeDisposable;

    public ClueActivityPresenter(@NonNull ClueActivityContract.View mClueActivityView) {
        this.mClueActivityView = mClueActivityView;
        this.mClueActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    /**
     * This clears running requests, so no callback reaches the view after unsubscribe.
     */
    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void apiUpdateCustomRepeat(int groupId, String account) {
        mClueActivityView.setProgressIndicator(true);
        Flowable<Response<ClueUniqResultData>> observable = RestApi.getInstance()
                .getApiService()
                .updateCustomRepeat(groupId, account);
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // The indicator is hidden before the body is inspected, so every reply
                            // clears it, including an empty or unsuccessful one.
                            mClueActivityView.setProgressIndicator(false);
                            ClueUniqResultData result = response.body();
                            if (result != null) {
                                // A non-null but unsuccessful result triggers neither a toast nor
                                // a view callback; only a successful one reaches
                                // updateCustomRepeatSuccess, with the whole result.
                                if (result.isSuccessful()) {
                                    mClueActivityView.updateCustomRepeatSuccess(result);
                                }
                            } else {
                                // A null body, which Retrofit returns for a non-2xx reply, shows
                                // the generic server-error toast.
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            // Errors hide the indicator and print the stack trace only; no toast
                            // is shown and nothing goes through Timber.
                            mClueActivityView.setProgressIndicator(false);
                            throwable.printStackTrace();
                        });
        // 订阅事件添加到容器
        mCompositeDisposable.add(disposable);
    }
}
