/*
 * Loads target task lists for a fragment, either by id and type or by id, type and phone, and
 * reports state codes to the view. The codes are 1 when a request starts, 0 with data, 3 for an
 * empty list, and 2 for an unsuccessful result, a missing body or an error. Each request records a
 * retry Runnable in mPendingRequest and removes it when its answer or error arrives. If
 * unsubscribe() clears the CompositeDisposable before a request finishes, the Runnable stays, and
 * the next subscribe() reruns that request with the same arguments.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.ui.contract.TargetTaskFragmentContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class TargetTaskFragmentPresenter implements TargetTaskFragmentContract.Presenter {


    private CompositeDisposable mCompositeDisposable;

    /**
     * Holds the latest request that has not finished, as a closure over its arguments. It is null
     * once that request has finished or when none was made.
     */
    private Runnable mPendingRequest;

    @NonNull
    private final TargetTaskFragmentContract.View mTargetTaskFragmentView;

    public TargetTaskFragmentPresenter(@NonNull TargetTaskFragmentContract.View targetTaskFragmentView) {
        this.mTargetTaskFragmentView = targetTaskFragmentView;
        mTargetTaskFragmentView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        // Null means no request was cut off, so subscribe() starts nothing of its own.
        if (mPendingRequest != null) {
            mPendingRequest.run();
        }
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void getTargetList(int id, int type) {
        mTargetTaskFragmentView.setSFLStateIndicator(1);//开始刷新
        Flowable<Response<TargetTaskData>> request = RestApi.getInstance().getApiService().getTargetList(id,type);
        Runnable retry = () -> getTargetList(id, type);
        // The retry is set before subscribing, so a request cancelled by unsubscribe() keeps its
        // retry even though no callback ever runs.
        mPendingRequest = retry;
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The field is cleared only if no newer request has replaced it. For example,
                    // after getTargetList(1, 2) and then getIndividualTargetList(1, 2, p), the
                    // first answer leaves the second retry in place.
                    if (mPendingRequest == retry) mPendingRequest = null;
                    TargetTaskData result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // Only a non-empty list reaches getTargetListSuccess. An empty one
                            // gives code 3; a missing body gives code 2.
                            if (!result.getData().isEmpty()) {
                                mTargetTaskFragmentView.setSFLStateIndicator(0);
                                mTargetTaskFragmentView.getTargetListSuccess(result);
                            }else {
                                mTargetTaskFragmentView.setSFLStateIndicator(3);
                            }
                        } else {
                            mTargetTaskFragmentView.setSFLStateIndicator(2);
                        }
                    } else {
                        mTargetTaskFragmentView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    // An error also counts as finished, so subscribe() does not repeat a request
                    // that failed.
                    if (mPendingRequest == retry) mPendingRequest = null;
                    mTargetTaskFragmentView.setSFLStateIndicator(2);
                    throwable.printStackTrace();
                });

        // A request disposed through this container calls neither callback, which is what leaves
        // mPendingRequest set for subscribe().
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getIndividualTargetList(int id, int type, String phone) {
        mTargetTaskFragmentView.setSFLStateIndicator(1);//开始刷新
        Flowable<Response<TargetTaskData>> request = RestApi.getInstance().getApiService().getIndividualTargetList(id,type,phone);
        // A rerun goes back through this method, which records a fresh retry and sets code 1
        // again.
        Runnable retry = () -> getIndividualTargetList(id, type, phone);
        mPendingRequest = retry;
        Disposable disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (mPendingRequest == retry) mPendingRequest = null;
                    TargetTaskData result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            if (!result.getData().isEmpty()) {
                                mTargetTaskFragmentView.setSFLStateIndicator(0);
                                mTargetTaskFragmentView.getIndividualTargetListSuccess(result);
                            }else {
                                mTargetTaskFragmentView.setSFLStateIndicator(3);
                            }
                        } else {
                            mTargetTaskFragmentView.setSFLStateIndicator(2);
                        }
                    } else {
                        mTargetTaskFragmentView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    if (mPendingRequest == retry) mPendingRequest = null;
                    mTargetTaskFragmentView.setSFLStateIndicator(2);
                    throwable.printStackTrace();
                });

        mCompositeDisposable.add(disposable);
    }

}
