/*
 * Requests the newest app information for a version type and passes the result to the setup view.
 * apiUpdateCheck turns on the progress indicator, sends the Retrofit call on the IO scheduler and
 * handles the reply on the main thread. A successful body reaches updateCheckSuccess; any other
 * reply shows a toast with the server message or a fixed fallback text. The subscription is stored
 * so unsubscribe() can cancel a request still in flight.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.ui.contract.SetupContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class SetupPresenter implements SetupContract.Presenter {

    @NonNull
    private final SetupContract.View mSetupView;

    private CompositeDisposable mCompositeDisposable;

    public SetupPresenter(@NonNull SetupContract.View setupView) {
        this.mSetupView = setupView;
        this.mSetupView.setPresenter(this);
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
     * 获取最新的版本信息
     *
     * @param versionType 应用类型
     */
    @Override
    public void apiUpdateCheck(int versionType) {
        // Shown first; each outcome below hides it, so the indicator cannot stay stuck after the
        // request ends.
        mSetupView.setProgressIndicator(true);
        Flowable<Response<App>> request = RestApi.getInstance().getApiService().getAppByType(versionType);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mSetupView.setProgressIndicator(false);
                    // A null body, which Retrofit gives for non-2xx status codes, falls through to
                    // the fallback toast.
                    App app = response.body();
                    if (app != null) {
                        if (app.isSuccessful()) {
                            mSetupView.updateCheckSuccess(app);
                        } else {
                            Util.toast(app.getMsg());
                        }
                    } else {
                        Util.toast("\u670d\u52a1\u5668\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
                    }
                }, throwable -> {
                    mSetupView.setProgressIndicator(false);
                    // Failures are only printed, so the user sees no message apart from the
                    // indicator going away.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
