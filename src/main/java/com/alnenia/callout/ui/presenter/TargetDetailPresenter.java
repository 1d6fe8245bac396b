/*
 * Drives the target detail screen. Each of the two request methods turns on the view's progress
 * indicator, fetches a TargetDetailTotalData from the REST service on the IO scheduler, and
 * handles the answer on the main thread. Both share one CompositeDisposable, so unsubscribe()
 * cancels every request still in flight. The constructor wires the view to this presenter. A
 * successful body reaches the view through the matching success callback; a body marked
 * unsuccessful is only printed, a missing body shows a toast, and an error prints its stack trace.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.TargetDetailTotalData;
import com.alnenia.callout.ui.contract.TargetDetailContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class TargetDetailPresenter implements TargetDetailContract.Presenter {
    /**
     * Holds every request subscription. clear() in unsubscribe() disposes them but leaves the
     * container usable, so later requests still work.
     */
    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final TargetDetailContract.View mTargetDetailView;

    public TargetDetailPresenter(@NonNull TargetDetailContract.View mTargetDetailView) {
        this.mTargetDetailView = mTargetDetailView;
        // The view receives its presenter here, so the view must already exist when this presenter
        // is built.
        mTargetDetailView.setPresenter(this);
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
    public void getTargetDetailTotal(int id, int duration, long endDate) {
        mTargetDetailView.setProgressIndicator(true);//开始刷新
        Flowable<Response<TargetDetailTotalData>> request = RestApi.getInstance().getApiService().getTargetDetailTotal(id, duration, endDate);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The indicator is turned off first on the success path, before the body is
                    // checked, so every answer ends the refresh whatever its content.
                    mTargetDetailView.setProgressIndicator(false);//结束刷新
                    TargetDetailTotalData result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mTargetDetailView.getTargetDetailTotalSuccess(result);
                        } else {
                            // An unsuccessful result gives the view no callback; only the progress
                            // indicator, already off, shows that the load ended.
                            System.out.println("获取目标详情异常：" + result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mTargetDetailView.setProgressIndicator(false);
                    throwable.printStackTrace();
                });

        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getTargetDetail(int id, int duration, long endDate, String phone) {
        // Follows the same flow as getTargetDetailTotal, but also sends phone and reports through
        // getTargetDetailSuccess instead.
        mTargetDetailView.setProgressIndicator(true);//开始刷新
        Flowable<Response<TargetDetailTotalData>> request = RestApi.getInstance().getApiService().getTargetDetail(id, duration, endDate, phone);
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mTargetDetailView.setProgressIndicator(false);
                    TargetDetailTotalData result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mTargetDetailView.getTargetDetailSuccess(result);
                        } else {
                            System.out.println("获取目标详情异常：" + result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mTargetDetailView.setProgressIndicator(false);
                    throwable.printStackTrace();
                });

        mCompositeDisposable.add(disposable);
    }
}
