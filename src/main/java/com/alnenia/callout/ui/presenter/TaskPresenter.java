/*
 * Passes network-state changes from the app's event bus to the task view. checkNetworkChange
 * listens for EventTransferNetworkState events and hands each event's network type to the view on
 * the main thread. The subscription stays in the shared container until unsubscribe clears it.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferNetworkState;
import com.alnenia.callout.ui.contract.TaskContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class TaskPresenter implements TaskContract.Presenter{
    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final TaskContract.View mTaskView;

    public TaskPresenter(@android.support.annotation.NonNull TaskContract.View forecastView) {
        mTaskView = forecastView;
        mTaskView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Stops the network listener started by checkNetworkChange.
        mCompositeDisposable.clear();
    }

    //监听 网络 状态
    @Override
    public void checkNetworkChange() {
        // The listener keeps receiving events until unsubscribe clears the container.
        Disposable disposable = RxBus2
                .getDefault()
                .toObservable(EventTransferNetworkState.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    // A null event is skipped, so the view is only called with a real network
                    // type.
                    if (event != null) {
                        mTaskView.networkChange(event.getNetworkType());
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }
}
