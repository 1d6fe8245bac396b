/*
 * Loads a province list from a bundled JSON asset and submits the new-company form to the server
 * for one view. loadLocationData reads the asset on the IO scheduler, parses it on the computation
 * scheduler and delivers the list on the main thread. apiCreateNewCompany shows the progress
 * indicator, calls the API on IO and handles the reply on the main thread. Both methods add their
 * subscriptions to one CompositeDisposable, which unsubscribe clears. The constructor binds the
 * presenter to the view before either method can be called.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.CreateNewCompanyData;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.contract.CreateNewCompanyContract;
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

public class CreateNewCompanyPresenter implements CreateNewCompanyContract.Presenter {

    /**
     * Asset name handed to Util.readAssets as the only item of the location stream.
     */
    private static final String CITIES_JSON = "cities.json";

    @NonNull
    private final CreateNewCompanyContract.View mCreateNewCompanyActivityView;
    private   CompositeDisposable mCompositeDisposable;



    public CreateNewCompanyPresenter(@NonNull CreateNewCompanyContract.View createNewCompanyActivityView) {
        mCreateNewCompanyActivityView = createNewCompanyActivityView;
        mCreateNewCompanyActivityView.setPresenter(this);
        mCompositeDisposable=new CompositeDisposable();
    }

    @Override
    public void subscribe() {


    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }


    @Override
    public void loadLocationData() {
        // just() emits the asset name once, so the chain runs a single time per call.
        Flowable<String> flowable = Flowable.just(CITIES_JSON);
        // The file is read on an IO thread. observeOn then moves JSON.parseArray to the
        // computation scheduler and hands the resulting List<Province> to loadLocationSuccess on
        // the main thread. The error and completion handlers are empty, so a missing or malformed
        // asset produces no callback and no log.
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .map(path -> {
                    byte[] bytes = Util.readAssets(path);
                    // new String(bytes) decodes the file with the platform default charset.
                    return new String(bytes);
                })
                .observeOn(Schedulers.computation())
                .map(json -> JSON.parseArray(json, Province.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCreateNewCompanyActivityView::loadLocationSuccess, throwable -> {
                }, () -> {
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiCreateNewCompany(String companyName, String companyAddress, String detailAddress, String lower, String companyIndustry, String common, String creatUser) {
        // The indicator is switched off at the end of the success handler and in the error
        // handler, covering both outcomes that reach the subscriber.
        mCreateNewCompanyActivityView.setProgressIndicator(true);
        Flowable<Response<CreateNewCompanyData>> flowable = RestApi.getInstance().getApiService().createNewCompany(companyName,companyAddress,detailAddress,lower,companyIndustry,common,creatUser);
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CreateNewCompanyData entry = response.body();
                    System.out.println(entry);
                    if (entry != null) {
                        System.out.println(entry.isSuccessful());
                        if (entry.isSuccessful()) {
                            mCreateNewCompanyActivityView.createNewCompanySuccess(entry);
                        } else {
                            Util.toast(entry.getMsg());
                        }
                    } else {
                        // A null body, as from a non-success HTTP status, shows the fixed
                        // server-error toast instead of the reply message.
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    mCreateNewCompanyActivityView.setProgressIndicator(false);
                }, throwable -> {
                    mCreateNewCompanyActivityView.setProgressIndicator(false);
                    // Errors only hide the indicator and log; the view is not told and no toast is
                    // shown.
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                });
        mCompositeDisposable.add(disposable);
    }
}
