/*
 * Fetches the activity list for a client manager through the REST API and reports the outcome to
 * its view as an integer state code, plus the result object when data is present. The request is
 * subscribed on the io scheduler and observed on the main thread. Each subscription is collected
 * in a CompositeDisposable that unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ActivityData;
import com.alnenia.callout.ui.contract.ActivityContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ActivityPresenter implements ActivityContract.Presenter {
    @NonNull
    private final ActivityContract.View mActivityView;

    private CompositeDisposable mCompositeDisposable;



    public ActivityPresenter(@NonNull ActivityContract.View activityView) {
        mActivityView = activityView;
        mActivityView.setPresenter(this);

        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every collected subscription but leaves the composite usable, so later
        // requests can still be added to it.
        mCompositeDisposable.clear();
    }

    /**
     * 客户活动
     * @param clientManager 客户经理
     */
    @Override
    public void getActivityByClient(String clientManager) {
        // State 1 is set before the request; the handlers then replace it with 0 for non-empty
        // data, 3 when the server reports failure or the data is null or empty, and 2 for a null
        // body or a stream error.
        mActivityView.setSFLStateIndicator(1);
        Flowable<Response<ActivityData>> request = RestApi.getInstance().getApiService().getActivityByClient(clientManager);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ActivityData result = response.body();
                    System.out.println(result);
                    if (result != null){
                        if (result.isSuccessful()) {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                // The state is set to 0 before the success callback, so the view's
                                // state is already updated when it receives the data.
                                mActivityView.setSFLStateIndicator(0);
                                mActivityView.getActivityByClientSuccess(result);
                            } else {
                                mActivityView.setSFLStateIndicator(3);
                            }
                        } else {
                            mActivityView.setSFLStateIndicator(3);
                        }
                    } else {
                        mActivityView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    mActivityView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }
}
