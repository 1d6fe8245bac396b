/*
 * Sends a task target to the REST service as a JSON object, either to create it (save) or to
 * change it (update), and tells the view when the call succeeds. Both calls show the view's
 * progress indicator before the request, run the request on the io scheduler, and handle the reply
 * on the main thread, hiding the indicator whether the reply succeeds or errors. Each subscription
 * is added to a CompositeDisposable, but unsubscribe leaves that container untouched, so replies
 * can still reach the view after it stops.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.PublishTaskContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * MVP 之 Presenter 层.
 */
public class PublishTaskPresenter implements PublishTaskContract.Presenter {
    @NonNull
    private final PublishTaskContract.View mPublishTaskView;

    /**
     * Collects each request's subscription; nothing in this class ever clears or disposes it.
     */
    private CompositeDisposable mCompositeDisposable;

    public PublishTaskPresenter(@NonNull PublishTaskContract.View publishTaskView) {
        mPublishTaskView = publishTaskView;
        // Hands this presenter to the view so the view can call apiSaveTarget and apiUpdateTarget.
        mPublishTaskView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void apiSaveTarget(JSONObject jsonObject) {
        // The indicator is switched on before the request; the reply consumer and the error
        // consumer below each switch it off again.
        mPublishTaskView.setProgressIndicator(true);

        Flowable<Response<Result>> load = RestApi.getInstance().getApiService()
                .saveTarget(jsonObject);
        Disposable disposable = load.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Result>>() {
                    @Override
                    public void accept(@NonNull Response<Result> response) throws Exception {
                        // Hiding the indicator first means every reply path, including a null
                        // body, leaves the indicator off.
                        mPublishTaskView.setProgressIndicator(false);

                        Result result = response.body();
                        // A null body, which Retrofit gives for non-2xx responses, shows a generic
                        // server-error toast.
                        if (result != null) {
                            if (result.isSuccessful()) {
                                mPublishTaskView.apiSaveTargetSuccess();
                            } else {
                                // A save the server rejects only prints its reason to standard
                                // output; the user sees no message.
                                System.out.println("发布任务不成功原因:" + result.getMsg());
                            }
                        } else {
                            Util.toast("服务器异常,请稍后再试!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mPublishTaskView.setProgressIndicator(false);
                        // Failures and exceptions thrown in the reply consumer end here; the stack
                        // trace is printed and no toast is shown.
                        e.printStackTrace();
                    }
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiUpdateTarget(JSONObject jsonObject) {
        mPublishTaskView.setProgressIndicator(true);

        Flowable<Response<Result>> load = RestApi.getInstance().getApiService()
                .updateTarget(jsonObject);
        Disposable disposable = load.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Result>>() {
                    @Override
                    public void accept(@NonNull Response<Result> response) throws Exception {
                        mPublishTaskView.setProgressIndicator(false);

                        Result result = response.body();
                        if (result != null) {
                            if (result.isSuccessful()) {
                                mPublishTaskView.apiUpdateTargetSuccess();
                            } else {
                                System.out.println("修改任务不成功原因:" + result.getMsg());
                                // Only this exact server message is shown to the user; any other
                                // rejection reason is only printed.
                                if("修改时间不能小于当前目标最后执行时间".equals(result.getMsg())){
                                    Util.toast(result.getMsg());
                                }
                            }
                        } else {
                            Util.toast("服务器异常,请稍后再试!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        mPublishTaskView.setProgressIndicator(false);
                        e.printStackTrace();
                    }
                });

        mCompositeDisposable.add(disposable);
    }
}
