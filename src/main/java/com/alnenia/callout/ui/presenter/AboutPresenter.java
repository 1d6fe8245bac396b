/*
 * Presenter that registers itself with its view on construction and, on request, fetches the app
 * record for a given type through the REST API. The request runs on the io scheduler and its
 * result is handled on the Android main thread. There the progress indicator is hidden, and then
 * either the view's success callback runs or a toast shows the server's message.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.ui.contract.AboutContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class AboutPresenter implements AboutContract.Presenter {
    @NonNull
    private final AboutContract.View mAboutView;

    private CompositeDisposable mCompositeDisposable;


    public AboutPresenter(@NonNull AboutContract.View aboutView) {
        mAboutView = aboutView;
        // The view receives this presenter during construction, before any request can be made.
        mAboutView.setPresenter(this);

        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * 检查更新
     * @param type 应用类型
     */
    @Override
    public void apiUpdateCheck(int type) {
        // The indicator is turned on before subscribing; both the success and the error handler
        // turn it off again.
        mAboutView.setProgressIndicator(true);
        Flowable<Response<App>> request = RestApi.getInstance().getApiService().getAppByType(type);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mAboutView.setProgressIndicator(false);
                    App result = response.body();
                    // Retrofit leaves the body null for a non-2xx response, so that case only
                    // prints the response message and neither a toast nor a view callback runs.
                    if (result != null){
                        if (result.isSuccessful()) {
                            mAboutView.updateCheckSuccess(result);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        System.out.println("关于我们异常:" + response.message());
                    }
                }, throwable -> {
                    mAboutView.setProgressIndicator(false);
                    throwable.printStackTrace();
                });
        // Collected in the composite so this subscription can be disposed together with any
        // others.
        mCompositeDisposable.add(disposable);
    }
}
