/*
 * Loads one page of clue groups that match a key for a group list view, and shows each outcome as
 * a number on the view's state indicator. The constructor binds the presenter to the view and
 * creates the composite disposable that unsubscribe clears. getClueGroupMain runs the request on
 * the io scheduler, handles it on the Android main thread and adds its subscription to that
 * container.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ClueGroupData;
import com.alnenia.callout.ui.contract.ClueGroupContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ClueGroupPresenter implements ClueGroupContract.Presenter {

    @NonNull
    private final ClueGroupContract.View mClueGroupActivityView;
    private CompositeDisposable mCompositeDisposable;

    public ClueGroupPresenter(@NonNull ClueGroupContract.View view) {
        this.mClueGroupActivityView = view;
        mClueGroupActivityView.setPresenter(this);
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
    public void getClueGroupMain(String key, int pageNo) {
        // 1 is set before each request and is always overwritten by one of the callbacks below.
        mClueGroupActivityView.setSFLStateIndicator(1);
        Flowable<Response<ClueGroupData>> clueGroupDataFlowable = RestApi.getInstance().getApiService().getClueGroupMain(key, pageNo);
        Disposable disposable = clueGroupDataFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ClueGroupData cd = response.body();
                    System.out.println(cd);
                    if (cd != null) {
                        System.out.println(cd.isSuccessful());
                        if (cd.isSuccessful()) {
                            // An empty page sets 3 and skips getClueGroupMainSuccess; a non-empty
                            // page is delivered to the view before the indicator turns to 0.
                            if (cd.getData().isEmpty()) {
                                mClueGroupActivityView.setSFLStateIndicator(3);
                            } else {
                                mClueGroupActivityView.getClueGroupMainSuccess(cd);
                                mClueGroupActivityView.setSFLStateIndicator(0);
                            }
                        } else {
                            // A body the server marks unsuccessful sets 2 without showing its
                            // message.
                            mClueGroupActivityView.setSFLStateIndicator(2);
                        }
                    } else {
                        // A null body, as Retrofit gives for non-2xx responses, shows the error
                        // state 2, not the empty state.
                        mClueGroupActivityView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    // Errors thrown by the request also end in 2 and are logged only at debug
                    // level.
                    mClueGroupActivityView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                });
        // Tracking the subscription lets unsubscribe cancel a pending page load.
        mCompositeDisposable.add(disposable);

    }



}
