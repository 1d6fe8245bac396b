/*
 * Loads contact data for a company id and account and hands it to the view it was built with,
 * driving the view's numeric state indicator from the reply. The request runs on the io scheduler,
 * replies arrive on the Android main thread, and the subscription is kept in a CompositeDisposable
 * cleared by unsubscribe.
 */
package com.alnenia.callout.ui.presenter;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.ui.contract.EnterpriseContactContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EnterpriseContactPresenter implements EnterpriseContactContract.Presenter {

    @NonNull
    private final EnterpriseContactContract.View mEnterpriseContactActivityView;

    private CompositeDisposable mCompositeDisposable;

    public EnterpriseContactPresenter(@NonNull EnterpriseContactContract.View view) {
        // The view receives this presenter through setPresenter during construction.
        mEnterpriseContactActivityView = view;
        mEnterpriseContactActivityView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getContactData(int comId, String account) {
        // State 1 is set before the request and replaced by 0 or 2 once it ends.
        mEnterpriseContactActivityView.setSFLStateIndicator(1);
        Flowable<Response<ContactData>> observable = RestApi.getInstance().getApiService().getContactData(comId, account);
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            ContactData result = response.body();
                            // The body and its success flag are printed to standard output before
                            // any branching.
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                if (result.isSuccessful()) {
                                    // When a successful result has null data, the view receives a
                                    // newly constructed ContactData instead of the result, so it
                                    // always gets a non-null object on success.
                                    if (result.getData() == null) {
                                        mEnterpriseContactActivityView.getContactDataSuccess(new ContactData());
                                        // Here the data is handed over before state 0 is set, the
                                        // reverse of the order in the department presenters.
                                        mEnterpriseContactActivityView.setSFLStateIndicator(0);
                                    } else {
                                        mEnterpriseContactActivityView.getContactDataSuccess(result);
                                        mEnterpriseContactActivityView.setSFLStateIndicator(0);
                                    }
                                } else {
                                    mEnterpriseContactActivityView.setSFLStateIndicator(2);
                                }
                            } else {
                                // A null body (a non-2xx answer) sets 2 here, the same as a
                                // rejected result or a thrown error.
                                mEnterpriseContactActivityView.setSFLStateIndicator(2);
                            }
                        }
                        , throwable -> {
                            // A thrown error sets state 2 and is logged through Timber.
                            mEnterpriseContactActivityView.setSFLStateIndicator(2);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes the pending request while keeping the container reusable.
        mCompositeDisposable.clear();
    }
}
