/*
 * Looks up staff by phone number, type and company id through the REST service and passes a
 * successful reply to the view. A progress indicator stays on while the request runs. The
 * constructor registers the presenter with the view, each request is tracked in a
 * CompositeDisposable, and unsubscribe cancels them all. The call runs on the io scheduler and the
 * callbacks run on the main thread. Unsuccessful replies and null bodies are reported as toasts
 * rather than as a screen state.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.contract.AllotStaffContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class AllotStaffPresenter implements AllotStaffContract.Presenter {

    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private final AllotStaffContract.View mAllotStaffView;

    public AllotStaffPresenter(@NonNull AllotStaffContract.View allotStaffView) {
        mAllotStaffView = allotStaffView;
        mAllotStaffView.setPresenter(this);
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
    public void apiGetStaffs(String phone, int type, int companyId) {
        // Both callbacks turn this off again at their end, so the indicator clears whatever the
        // outcome.
        mAllotStaffView.setProgressIndicator(true);
        Flowable<Response<BindStaffData>> f = RestApi.getInstance().getApiService()
                .getStaffsByPhone(phone, type, companyId);
        Disposable d = f.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            BindStaffData data = response.body();
                            System.out.println(data);
                            if (data != null) {
                                System.out.println(data.isSuccessful());
                                if (data.isSuccessful()) {
                                    // Only a successful reply reaches the view. A failed reply
                                    // toasts the server's message, and a null body toasts a fixed
                                    // server-error text.
                                    mAllotStaffView.getStaffsSuccess(data);
                                } else {
                                    Util.toast(data.getMsg());
                                }
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                            mAllotStaffView.setProgressIndicator(false);
                        },
                        throwable -> {
                        	// A failed call shows no toast: the indicator is reset and the error
                        	// is only logged.
                        	throwable.printStackTrace();
                            mAllotStaffView.setProgressIndicator(false);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(d);
    }

}
