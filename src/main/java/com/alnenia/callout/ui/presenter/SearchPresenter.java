/*
 * Bridges events posted on the RxBus2 default bus to the search view. Each check method subscribes
 * to one event class, moves delivery to the Android main thread and forwards the event's payload
 * to the matching view callback. All subscriptions share one CompositeDisposable, so unsubscribe()
 * releases them together. No event reaches the view until the matching check method has been
 * called.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.contract.SearchContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchPresenter implements SearchContract.Presenter {

    @NonNull
    private final SearchContract.View mSearchView;

    /**
     * Holds every bus subscription made by the check methods. clear() disposes them but keeps the
     * container usable, so check methods can be called again after unsubscribe().
     */
    private CompositeDisposable mCompositeDisposable;

    public SearchPresenter(@NonNull SearchContract.View searchView) {
        this.mSearchView = searchView;
        // The view gets this presenter before the disposable container is created, so a check
        // method called from inside setPresenter would find it still null.
        this.mSearchView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    /**
     * check updateCustomer method
     */
    @Override
    public void checkUpdateCustomer() {
        // Each call adds a new subscription and leaves earlier ones in place, so calling a check
        // method twice keeps two subscriptions alive until unsubscribe().
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferUpdateCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        mSearchView.updateCustomer(event.getCustomer());
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }

    /**
     * check startCallCustomer method
     */
    @Override
    public void checkStartCallCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferStartCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        // Customer and type go to the view exactly as the event carries them.
                        mSearchView.startCallCustomer(event.getCustomer(), event.getType());
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }

    /**
     * check callCustomer method
     */
    @Override
    public void checkCallCustomer() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferCallCustomer.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        // Customer, list and type are all taken from the same event, so the view
                        // gets one consistent set.
                        mSearchView.callCustomer(event.getCustomer(), event.getList(), event.getType());
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }

    /**
     * check changeCustomerUpdate method
     */
    @Override
    public void checkChangeCustomerUpdate() {
        Disposable disposable = RxBus2.getDefault().toObservable(EventTransferChangeCustomerUpdate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        // Nothing is read from the event; only its arrival triggers the view
                        // refresh.
                        mSearchView.changeCustomerUpdate();
                    }
                }, Throwable::printStackTrace);
        mCompositeDisposable.add(disposable);
    }
}
