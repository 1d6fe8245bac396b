/*
 * Drives a new-colleague screen: it sends a staff check for an account with a pass flag, and it
 * loads contact data for a company and account. Both requests run on an IO thread, report back on
 * the main thread and are kept in one CompositeDisposable that unsubscribe clears. apiCheckStaff
 * drives a boolean progress indicator and shows toasts on failure. getContactData reports through
 * numbered state codes.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.NewColleagueContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class NewColleaguePresenter implements NewColleagueContract.Presenter {

    @NonNull
    private final NewColleagueContract.View mNewColleagueActivityView;

    private CompositeDisposable mCompositeDisposable;
    public NewColleaguePresenter(@NonNull NewColleagueContract.View mNewColleagueActivityView) {
        this.mNewColleagueActivityView = mNewColleagueActivityView;
        this.mNewColleagueActivityView.setPresenter(this);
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
    public void apiCheckStaff(String account, int isPass, String msgFromAccount, String companyName) {
        // The indicator is switched off in both the response and the error callback, so it does
        // not stay on once the request ends.
        mNewColleagueActivityView.setProgressIndicator(true);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().checkStaff(account, isPass, msgFromAccount, companyName);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mNewColleagueActivityView.setProgressIndicator(false);
                    Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mNewColleagueActivityView.checkStaffSuccess();
                        } else {
                            // A body reporting failure shows the server's own message. A missing
                            // body, as Retrofit gives for a non-2xx status, shows a fixed
                            // server-error message instead.
                            Util.toast(result.getMsg());
        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
        }
                }, throwable -> {
                    // Network or parsing errors only print a stack trace; the indicator disappears
                    // but no toast is shown.
                    mNewColleagueActivityView.setProgressIndicator(false);
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }

    // State indicator values: 0 success, 1 loading, 2 error, 3 no data
    @Override
    public void getContactData(int companyId, String account) {
        // Loading state 1 is always set here, unlike the staff check, which uses the boolean
        // progress indicator.
        mNewColleagueActivityView.setSFLStateIndicator(1);
        Flowable<Response<ContactData>> request = RestApi.getInstance().getApiService().getContactData(companyId, account);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ContactData result = response.body();
                    System.out.println(result);
                    if (result != null) {
                        System.out.println(result.isSuccessful());
                        if (result.isSuccessful()) {
                            // Null data on a successful body maps to state 3 (no data), kept apart
                            // from state 2, which is used for refusals, missing bodies and errors.
                            // Any non-null data is passed on.
                            if (result.getData()==null){
                                mNewColleagueActivityView.setSFLStateIndicator(3);
                            } else {
                                mNewColleagueActivityView.setSFLStateIndicator(0);
                                mNewColleagueActivityView.getContactDataSuccess(result);
                            }
                        }else {
                            mNewColleagueActivityView.setSFLStateIndicator(2);
                        }
                    } else {
                        mNewColleagueActivityView.setSFLStateIndicator(2);
        }
                }, throwable -> {
                    mNewColleagueActivityView.setSFLStateIndicator(2);
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                });
        mCompositeDisposable.add(disposable);
    }
}
