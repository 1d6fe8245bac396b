/*
 * Submits an array of phones, a count, an account and a group id to the allocation endpoint and
 * tells the view when it succeeds. The call runs on the IO scheduler and replies are handled on
 * the main thread. The subscription is held so unsubscribe can cancel it.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ClueAllotContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ClueAllotPresenter implements ClueAllotContract.Presenter {
    @NonNull
    private final ClueAllotContract.View mClueAllotView;
    /**
     * Holds the allocation subscription for unsubscribe; clear() leaves the container reusable.
     */
    private CompositeDisposable mCompositeDisposable;

    public ClueAllotPresenter(@NonNull ClueAllotContract.View mClueAllotView) {
        this.mClueAllotView = mClueAllotView;
        this.mClueAllotView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        //RxJava 取消订阅
        mCompositeDisposable.clear();
    }

    @Override
    public void apiModifyClueAllot(String[] phone, Integer number, String account, int groupId) {
        mClueAllotView.setProgressIndicator(true);
        Flowable<Response<Result>> observable = RestApi.getInstance()
                .getApiService().allocation(phone, number, account, groupId);
        Disposable disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                // Success calls modifyClueAllotSuccess without a toast; only a
                                // failed result shows the server's message.
                                if (result.isSuccessful()) {
                                    mClueAllotView.modifyClueAllotSuccess();
                                } else {
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                // A null body, as Retrofit gives for a non-2xx reply, shows the
                                // generic server-error toast.
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            // Runs after every non-error reply, so the indicator is cleared
                            // whichever branch was taken.
                            mClueAllotView.setProgressIndicator(false);
                        },
                        throwable -> {
                            // Errors clear the indicator and are logged through Timber, with no
                            // toast for the user.
                            mClueAllotView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        });
        // 订阅事件添加到容器
        mCompositeDisposable.add(disposable);
    }
}
