/*
 * Asks the server for the latest app information of a given version type and reports the outcome
 * to the setting view. apiUpdateCheck shows the progress indicator, runs the Retrofit request on
 * the IO scheduler and handles the reply on the main thread. A body flagged successful goes to
 * updateCheckSuccess; otherwise a toast shows either the server's message or a fixed fallback
 * text. The request's disposable is kept so unsubscribe() can cancel it.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.ui.contract.SettingContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * is to operator setting UI
 *
 */
public class SettingPresenter implements SettingContract.Presenter {

    @NonNull
    private final SettingContract.View mSettingView;

    private CompositeDisposable mCompositeDisposable;

    public SettingPresenter(@NonNull SettingContract.View settingView) {
        this.mSettingView = settingView;
        this.mSettingView.setPresenter(this);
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
        // Turned on before the request starts; both the success and the error handler turn it off
        // again.
        mSettingView.setProgressIndicator(true);
        Flowable<Response<App>> request = RestApi.getInstance().getApiService().getAppByType(versionType);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mSettingView.setProgressIndicator(false);
                    // Retrofit leaves body() null for non-2xx replies, so those take the fallback
                    // toast below.
                    App app = response.body();
                    if (app != null) {
                        if (app.isSuccessful()) {
                            mSettingView.updateCheckSuccess(app);
                        } else {
                            Util.toast(app.getMsg());
                        }
                    } else {
                        Util.toast("\u670d\u52a1\u5668\u5f02\u5e38,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
                    }
                }, throwable -> {
                    mSettingView.setProgressIndicator(false);
                    // Network or parsing failures only print a trace; the user sees no toast, just
                    // the indicator disappearing.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
