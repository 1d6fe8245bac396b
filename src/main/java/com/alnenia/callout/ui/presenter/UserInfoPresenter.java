/*
 * Fetches and updates a user's profile over the REST service and loads a bundled province list,
 * handing each result to the bound view. The constructor registers this presenter with the view
 * and creates the disposable container that every later call adds to. Each method builds an RxJava
 * Flowable that does its work off the main thread and switches to the Android main thread before
 * touching the view. unsubscribe() cancels all in-flight work at once, while subscribe() does
 * nothing.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.data.result.UserResult;
import com.alnenia.callout.ui.contract.UserInfoContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    private static final String CITIES_JSON = "cities.json";
    /**
     * Shared by all requests so that one clear() stops every pending callback into the view.
     */
    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final UserInfoContract.View mUserInfoActivityView;

    public UserInfoPresenter(@NonNull UserInfoContract.View mBindView) {
        mUserInfoActivityView = mBindView;
        // The view receives this presenter before the container below exists, so it must not start
        // a load from inside setPresenter.
        mUserInfoActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes everything added so far but leaves the container usable, so later calls
        // can still add to it.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadLocationData() {
        // The asset is read on the IO scheduler, parsed on the computation scheduler and delivered
        // on the main thread. The bytes are turned into text with the platform default charset.
        Flowable<List<Province>> locationData = Flowable.just(CITIES_JSON).subscribeOn(Schedulers.io())
                .map(filename -> {
                    final byte[] data = Util.readAssets(filename);
                    return new String(data);
                }).observeOn(Schedulers.computation()).map(json -> {
                    List<Province> provinces = JSON.parseArray(json, Province.class);
                    return provinces;
                }).observeOn(AndroidSchedulers.mainThread());
        // Only a parsed list reaches the view; the error and completion handlers take no action.
        Disposable disposable = locationData.subscribe(mUserInfoActivityView::loadLocationSuccess, throwable -> {

        }, () -> {

        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetUserInfo(String account) {
        // The indicator is set to 1 before the request, and each outcome then sets its own value:
        // 0 on success, 2 when the server reports failure or the request throws, and 3 when the
        // body is missing.
        mUserInfoActivityView.setSFLStateIndicator(1);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        Flowable<Response<UserResult>> request =  RestApi.getInstance().getApiService().getUserInfo(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Retrofit gives a null body for non-2xx responses, so those responses take the else
            // branch below.
            UserResult user = response.body();
            System.out.println(user);
            if (user != null) {
                System.out.println(user.isSuccessful());
                if (user.isSuccessful()) {
                    mUserInfoActivityView.setSFLStateIndicator(0);
                    mUserInfoActivityView.getUserInfoSuccess(user.getData());
                } else {
                    mUserInfoActivityView.setSFLStateIndicator(2);
                    Util.toast(user.getMsg());
                }
            } else {
                mUserInfoActivityView.setSFLStateIndicator(3);
                Util.toast("服务器异常,请稍后再试!");
            }

        }, throwable -> {
            mUserInfoActivityView.setSFLStateIndicator(2);
            Timber.d(throwable, throwable.getMessage());

        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiUpdateUserInfo(String account,String name, String iceCode, String area, String industry, int sex, String
            position, String birthday) {
        // Only name and iceCode are left out when null; every other field is always put, whatever
        // its value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        if (name != null) {
            jsonObject.put("name", name);
        }
        if (iceCode != null) {
            jsonObject.put("iceCode", iceCode);
        }
        jsonObject.put("area",area);
        jsonObject.put("industry", industry);
        jsonObject.put("sex", sex);
        jsonObject.put("position", position);
        jsonObject.put("birthday", birthday);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().updateUser(jsonObject);
        // A successful update gives the view no callback; only failures show a toast.
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Result user = response.body();
            System.out.println(user);
            if (user != null) {
                System.out.println(user.isSuccessful());
                if (!user.isSuccessful()) {
                    Util.toast(user.getMsg());
                }

            } else {
                Util.toast("服务器异常,请稍后再试!");
            }

        }, throwable -> {
            // A thrown error shows the same fixed message as a missing body.
            Util.toast("服务器异常,请稍后再试!");
            Timber.d(throwable, throwable.getMessage());

        });
        mCompositeDisposable.add(disposable);
    }

}
