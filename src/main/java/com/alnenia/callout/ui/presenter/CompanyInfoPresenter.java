/*
 * Loads the province list from a bundled asset and makes the company-info screen's server calls
 * (user info, company detail, company deletion, a user leaving a company, company edits),
 * reporting each outcome to the View. Each call builds an RxJava Flowable, does its I/O off the
 * main thread, and hands results to the View on the Android main thread. Every subscription goes
 * into one shared CompositeDisposable, so unsubscribe() cancels all pending work at once. Server
 * replies are handled the same way throughout: a null body shows a generic toast, an unsuccessful
 * body shows the server's message, and a successful body triggers the matching View callback.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.data.result.UserResult;
import com.alnenia.callout.ui.contract.CompanyInfoContract;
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

public class CompanyInfoPresenter implements CompanyInfoContract.Presenter {

    /**
     * Asset name read by loadLocationData through Util.readAssets.
     */
    private static final String CITIES_JSON = "cities.json";
    @NonNull
    private final CompanyInfoContract.View mCompanyInfoActivityView;
    /**
     * Holds every active subscription; clear() disposes them but leaves the container usable, so
     * requests made after unsubscribe() still get tracked.
     */
    private CompositeDisposable mCompositeDisposable;

    public CompanyInfoPresenter(@NonNull CompanyInfoContract.View demoActivityView) {
        mCompanyInfoActivityView = demoActivityView;
        // The View receives this presenter before mCompositeDisposable is assigned on the next
        // line, so the View must not start a load from inside setPresenter.
        mCompanyInfoActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Nothing starts automatically; work begins only when the View calls one of the load or api
     * methods.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes every pending request, so the View gets no callbacks after this, including
        // progress or indicator resets still owed by in-flight calls.
        mCompositeDisposable.clear();
    }

    /**
     * 获取地区数据
     */
    @Override
    public void loadLocationData() {
        // The asset is read on the io scheduler, parsed on the computation scheduler, and
        // delivered on the main thread, so neither file access nor JSON parsing blocks the UI.
        Flowable<List<Province>> flowable =
                Flowable.just(CITIES_JSON)
                        .subscribeOn(Schedulers.io())
                        .map(filename -> {
                            // new String(bytes) decodes with the platform default charset.
                            byte[] bytes = Util.readAssets(filename);
                            return new String(bytes);
                        })
                        .observeOn(Schedulers.computation())
                        .map(json -> JSON.parseArray(json, Province.class))
                        .observeOn(AndroidSchedulers.mainThread());
        // The error handler is empty, so a failed read or parse ends the stream without calling
        // the View or logging anything.
        Disposable disposable = flowable
                .subscribe(locations -> mCompanyInfoActivityView.loadLocationSuccess(locations),
                        throwable -> {
                        },
                        () -> {
                        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void apiGetUserInfo(String account) {
        // The request body is a JSON object with the single key "account".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        Flowable<Response<UserResult>> flowable = RestApi.getInstance().getApiService()
                .getUserInfo(jsonObject);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    // With Retrofit, body() is null for a non-2xx response, which sends the flow
                    // to the generic toast below.
                    UserResult body = response.body();
                    System.out.println(body);
                    if (body != null) {
                        System.out.println(body.isSuccessful());
                        if (body.isSuccessful()) {
                            mCompanyInfoActivityView.getUserInfoSuccess(body.getData());
                        } else {
                            Util.toast(body.getMsg());
                        }
                    } else Util.toast("服务器异常,请稍后再试!");
                }, throwable -> {
                    // Network or conversion failures are only logged; the user sees no toast and
                    // the View gets no callback.
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 获取公司详情
     */
    @Override
    public void apiGetCompanyDetail(int companyId) {
        // The indicator takes 1 before the request, 0 on success, and 2 when the server reports
        // failure, the response has no body (a non-2xx answer) or the call throws.
        mCompanyInfoActivityView.setSFLStateIndicator(1);
        // This request takes the company id directly rather than a JSON body, and it reports
        // progress through the state indicator instead of setProgressIndicator.
        Flowable<Response<CompanyDetailData>> flowable = RestApi.getInstance().getApiService()
                .getCompanyDetail(companyId);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    CompanyDetailData body = response.body();
                    System.out.println(body);
                    if (body != null) {
                        System.out.println(body.isSuccessful());
                        if (body.isSuccessful()) {
                            mCompanyInfoActivityView.setSFLStateIndicator(0);
                            mCompanyInfoActivityView.getCompanyDetailSuccess(body);
                        } else {
                            mCompanyInfoActivityView.setSFLStateIndicator(2);
                            Util.toast(body.getMsg());
                        }
                    } else {
                        mCompanyInfoActivityView.setSFLStateIndicator(2);
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // The state is set to 2 after the stack trace is printed, so the View leaves
                    // the loading state even when the call throws.
                    throwable.printStackTrace();
                    mCompanyInfoActivityView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 删除公司
     */
    @Override
    public void deleteCompany(int companyId, String creatUser) {
        // The progress indicator is turned off on every path below, both after a response of any
        // kind and in the error handler, so it cannot stay on once the call ends.
        mCompanyInfoActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService()
                .deleteCompany(companyId, creatUser);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result body = response.body();
                    System.out.println(body);
                    if (body != null) {
                        System.out.println(body.isSuccessful());
                        if (body.isSuccessful()) {
                            mCompanyInfoActivityView.deleteCompanySuccess();
                        } else {
                            Util.toast(body.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    // Runs after all three response branches; for example, a 500 reply gives a
                    // null body, shows the generic toast, and then hides the progress indicator
                    // here.
                    mCompanyInfoActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mCompanyInfoActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 普通用户自行与公司解绑
     */
    @Override
    public void commonUserCancelCompany(String account, String createUser) {
        // Same show-then-always-hide progress pattern as deleteCompany, with account and
        // createUser passed straight to the API call.
        mCompanyInfoActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService()
                .commonUserCancelCompany(account, createUser);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result body = response.body();
                    System.out.println(body);
                    if (body != null) {
                        System.out.println(body.isSuccessful());
                        if (body.isSuccessful()) {
                            mCompanyInfoActivityView.commonUserCancelCompanySuccess();
                        } else {
                            Util.toast(body.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    // Hidden whether or not the server accepted the request, so the View only
                    // learns of success through commonUserCancelCompanySuccess.
                    mCompanyInfoActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mCompanyInfoActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }

    /**
     * 修改公司信息
     */
    @Override
    public void apiModifyCompanyInfo(int id, String account, String companyName, String companyAddress, String detailAddress
            , String companyIndustry, String common, String lower) {
        // Each argument is put under a key of the same name, plus "id", so the JSON sent matches
        // the parameter list one to one.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("account", account);
        jsonObject.put("companyName", companyName);
        jsonObject.put("companyAddress", companyAddress);
        jsonObject.put("detailAddress", detailAddress);
        jsonObject.put("companyIndustry", companyIndustry);
        jsonObject.put("common", common);
        jsonObject.put("lower", lower);
        // The whole object, including address, industry, common and lower fields, goes through
        // modifyCompanyName.
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().modifyCompanyName(jsonObject);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    Result body = response.body();
                    System.out.println(body);
                    if (body != null) {
                        if (body.isSuccessful()) {
                            mCompanyInfoActivityView.modifyCompanyInfoSuccess();
                        } else {
                            Util.toast(body.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    // This method never turns the progress indicator on, yet both the response and
                    // error paths turn it off, so any spinner shown for this request has to be
                    // started by the View.
                    mCompanyInfoActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mCompanyInfoActivityView.setProgressIndicator(false);
                    Timber.d(throwable, throwable.getMessage());
                });

        mCompositeDisposable.add(disposable);
    }
}
