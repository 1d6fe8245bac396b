/*
 * Backs a contact-detail edit screen. It loads the province list from a bundled JSON asset, and it
 * sends profile-update and company-unbinding requests to the REST service, reporting each outcome
 * to the view it was built with. Each request shows the view's progress indicator, runs the
 * network call on the io scheduler and handles the reply on the Android main thread. Every
 * subscription goes into one shared CompositeDisposable, so unsubscribe cancels all pending work
 * at once. The constructor creates that container, so it must run before any load or request
 * method.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.LinkmanDetailEditContract;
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

public class LinkmanDetailEditPresenter implements LinkmanDetailEditContract.Presenter {

    private static final String CITIES_JSON = "cities.json";
    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private final LinkmanDetailEditContract.View mLinkmanDetailEditActivityView;


    public LinkmanDetailEditPresenter(@NonNull LinkmanDetailEditContract.View LinkmanDetailEditActivityView) {
        mLinkmanDetailEditActivityView = LinkmanDetailEditActivityView;

        // Registers this presenter with the view so the view can call back into it; the view
        // reference is held for the presenter's whole life.
        mLinkmanDetailEditActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending subscription but, unlike dispose, leaves the container
        // usable, so requests made after unsubscribe are still tracked.
        mCompositeDisposable.clear();
    }


    @Override
    public void loadLocationData() {
        // The file read and the byte-to-string step run on the io scheduler chosen by subscribeOn,
        // JSON parsing runs on computation, and the parsed list is delivered on the main thread so
        // the view can touch its widgets.
        Flowable<List<Province>> listFlowable =
                Flowable.just(CITIES_JSON)
                        .subscribeOn(Schedulers.io())
                        .map(fileName -> Util.readAssets(fileName))
                        .map(bytes -> new String(bytes))
                        .observeOn(Schedulers.computation())
                        .map(locationJson -> JSON.parseArray(locationJson, Province.class))
                        .observeOn(AndroidSchedulers.mainThread());

        // A read or parse failure ends the stream in the empty error handler, so the view then
        // gets neither a list nor any other signal.
        Disposable disposable = listFlowable.subscribe(mLinkmanDetailEditActivityView::loadLocationSuccess,
                throwable -> {

                },
                () -> {

                });
        mCompositeDisposable.add(disposable);
    }


    /**
     * 更新用户信息
     **/
    @Override
    public void apiUpdateUserInfo(String account, String name, String iceCode,
                                  String area, String industry, int sex,
                                  String position, String birthday) {
        // Shown before the request starts; every completion path below, including the error
        // handler, hides it again.
        mLinkmanDetailEditActivityView.setProgressIndicator(true);
        // The request body maps each argument to a same-named key, and sex stays an int in the
        // JSON.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("name", name);
        jsonObject.put("iceCode", iceCode);
        jsonObject.put("area", area);
        jsonObject.put("industry", industry);
        jsonObject.put("sex", sex);
        jsonObject.put("position", position);
        jsonObject.put("birthday", birthday);

        Flowable<Response<Result>> searchResultFlowable = RestApi.getInstance().getApiService().updateUser(jsonObject);
        Disposable disposable = searchResultFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Retrofit gives a null body for a non-2xx reply or an empty one, which falls
                    // to the generic server-error toast; a parsed body whose success flag is false
                    // shows the server's own message instead.
                    Result result = response.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            mLinkmanDetailEditActivityView.updateUserInfoSuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    mLinkmanDetailEditActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mLinkmanDetailEditActivityView.setProgressIndicator(false);
                    // Transport or conversion errors are only logged at debug level, so the user
                    // sees no toast.
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }


    /**
     * 普通用户解除公司绑定状态
     **/
    @Override
    public void commonUserCancelCompany(String account) {
        mLinkmanDetailEditActivityView.setProgressIndicator(true);

        // The second argument is always an empty string; only the account varies from call to
        // call.
        Flowable<Response<Result>> searchResultFlowable = RestApi.getInstance().getApiService().commonUserCancelCompany(account, "");
        Disposable disposable = searchResultFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            mLinkmanDetailEditActivityView.commonUserCancelCompanySuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    mLinkmanDetailEditActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mLinkmanDetailEditActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

}
