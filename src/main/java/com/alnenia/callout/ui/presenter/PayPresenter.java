/*
 * Fetches pay order info for the TheAlipayBack and TheWeiXinBack channels through RestApi and
 * shows the view's progress indicator while each request runs. When the server reports success,
 * the returned expiry time is written into the cached User held by AppHelper before the view hears
 * of it, and the VIP flag is set when that time is still ahead. Network work runs on the io
 * scheduler and view callbacks run on the main thread. checkWeiXinPayStatus listens on RxBus2 and
 * forwards each status code to the view. All subscriptions share one CompositeDisposable, which
 * unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.result.pay.TheAlipayBack;
import com.alnenia.callout.data.result.pay.TheWeiXinBack;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferWeiXinPayStatus;
import com.alnenia.callout.ui.contract.PayContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class PayPresenter implements PayContract.Presenter {

    @NonNull
    private final PayContract.View mTargetView;
    /**
     * Holds every request and bus subscription; clear() disposes them but leaves the container
     * usable, so later api calls still register after an unsubscribe.
     */
    private CompositeDisposable mCompositeDisposable;

    public PayPresenter(@NonNull PayContract.View mTargetView) {
        this.mTargetView = mTargetView;
        // Registering here hands the view its presenter as soon as the presenter is built.
        this.mTargetView.setPresenter(this);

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
    public void apiGetAlipayInfo(JSONObject params) {
        // Contract calls always pass true, so the indicator is shown for them.
        this.getAlipayInfo(params, true);
    }

    @Override
    public void apiGetWeiXinInfo(JSONObject params) {
        this.apiGetWeiXinInfo(params, true);
    }

    @Override
    public void checkWeiXinPayStatus() {
        // Each call adds a new bus subscription that lives until unsubscribe, so calling it twice
        // delivers each event to the view twice.
        Disposable disposable = RxBus2.getDefault()
                .toObservable(EventTransferWeiXinPayStatus.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        mTargetView.weiXinPayStatus(event.getCode());
                    }
                }, Throwable::printStackTrace);

        mCompositeDisposable.add(disposable);
    }

    /**
     * Public overload: passing false skips showing the indicator, but every outcome below still
     * sets it to false.
     */
    public void apiGetWeiXinInfo(JSONObject params, boolean showLoadingUI) {
        if (showLoadingUI) {
            mTargetView.setProgressIndicator(true);
        }

        Flowable<Response<TheWeiXinBack>> request = RestApi.getInstance().getApiService().getWeiXinOrderInfo(params);
        // Update the cached VIP expiry on the io thread before the UI is notified
        Disposable disposable = request.subscribeOn(Schedulers.io()).doOnNext(stringResponse -> {
            TheWeiXinBack result = stringResponse.body();
            if (result.isSuccessful()) {
                User userInfo = AppHelper.getInstance().getUserInfoData();
                if (userInfo != null) {
                    userInfo.setVip_time_out(result.getTime());
                    // Compared as epoch milliseconds: an expiry 10,000 ms after now sets VIP to
                    // true, while a past expiry leaves the existing flag unchanged, because it is
                    // never set to false here.
                    if (userInfo.getVip_time_out() > System.currentTimeMillis()) {
                        AppHelper.getInstance().setIsVIP(true);
                    }
                    // The user is stored back even when not VIP, so the new expiry is kept either
                    // way.
                    AppHelper.getInstance().setUserInfoData(userInfo);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResponse -> {
                    TheWeiXinBack result = stringResponse.body();
                    // A null body skips both view callbacks, but the indicator is still hidden
                    // below.
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // The whole result goes to the view, whereas the TheAlipayBack path
                            // passes only getInfo().
                            mTargetView.weixinMoney(result);
                        } else {
                            Util.toast(result.getMsg());
                        }
                    }
                    mTargetView.setProgressIndicator(false);
                }, throwable -> {
                    mTargetView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * Reached only through apiGetAlipayInfo, so the indicator is always shown for it.
     */
    private void getAlipayInfo(JSONObject params, boolean showLoadingUI) {
        if (showLoadingUI) {
            mTargetView.setProgressIndicator(true);
        }
        Flowable<Response<TheAlipayBack>> request = RestApi.getInstance().getApiService().getAlipayOrderInfo(params);
        // Update the cached VIP expiry on the io thread before the UI is notified
        Disposable disposable = request.subscribeOn(Schedulers.io()).
                doOnNext(stringResponse -> {
                    TheAlipayBack result = stringResponse.body();
                    if (result.isSuccessful()) {
                        User userInfo = AppHelper.getInstance().getUserInfoData();
                        if (userInfo != null) {
                            userInfo.setVip_time_out(result.getTime());
                            if (userInfo.getVip_time_out() > System.currentTimeMillis()) {
                                AppHelper.getInstance().setIsVIP(true);
                            }
                            AppHelper.getInstance().setUserInfoData(userInfo);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResponse -> {
                    TheAlipayBack result = stringResponse.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mTargetView.alipayMoney(result.getInfo());
                        } else {
                            Util.toast(result.getMsg());
                        }
                    }
                    mTargetView.setProgressIndicator(false);
                }, throwable -> {
                    mTargetView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }
}
