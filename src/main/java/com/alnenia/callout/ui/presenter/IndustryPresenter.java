/*
 * Loads the industry list from a bundled asset file and gives the parsed list to the industry
 * view. The asset is read on an IO thread, its JSON is parsed into IndustryData objects on the
 * computation scheduler, and the list is delivered on the main thread. The Disposable is held in a
 * composite that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alnenia.callout.data.bean.IndustryData;
import com.alnenia.callout.ui.contract.IndustryContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IndustryPresenter implements IndustryContract.Presenter {
    private CompositeDisposable mCompositeDisposable;
    /**
     * This asset name is the pipeline's only item.
     */
    private static final String TAG_INDUSTRY_JSON = "industry.json";

    private final IndustryContract.View mIndustryContractView;

    public IndustryPresenter(IndustryContract.View bindView) {
        mIndustryContractView = bindView;
        bindView.setPresenter(this);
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
    public void loadJsonData() {
        // subscribeOn puts the asset read on IO. Each observeOn moves only the steps after it, so
        // parsing runs on computation and the callback on the main thread.
        Flowable flowable = Flowable.just(TAG_INDUSTRY_JSON)
                .subscribeOn(Schedulers.io())
                .map(name -> {
                    byte[] bytes = Util.readAssets(name);
                    // The bytes are turned into a String with the platform default charset.
                    return new String(bytes);
                })
                .observeOn(Schedulers.computation())
                .map(result -> JSON.parseArray(result, IndustryData.class))
                .observeOn(AndroidSchedulers.mainThread());

        Disposable d = flowable
                .subscribe((industryDataList) -> {
                            // The Flowable is raw, so the item arrives as Object and is cast back
                            // to the List that parseArray produced.
                            mIndustryContractView.loadJsonDataSuccess((List<IndustryData>) industryDataList);
                        },
                        throwable -> {
                        }, () -> {
                        });

        mCompositeDisposable.add(d);
    }
}
