/*
 * Presenter for a bind screen: it loads leader and staff lists by phone and sends bind and
 * cancel-bind requests, reporting results back to the view. Each method sets a view indicator,
 * runs a Retrofit Flowable, handles its response or error, and adds the Disposable to one shared
 * CompositeDisposable that unsubscribe clears. The two list loads drive a numeric state indicator,
 * while the three actions toggle a boolean progress indicator. Server messages from unsuccessful
 * results are shown as toasts, and thrown errors are only logged.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.BindLeaderData;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.BindContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class BindPresenter implements BindContract.Presenter {

    @NonNull
    private final BindContract.View mBindView;
    /**
     * Holds the Disposable of every request started here, so clearing it stops pending callbacks
     * from reaching the view.
     */
    private CompositeDisposable mCompositeDisposable;

    public BindPresenter(@NonNull BindContract.View mBindView) {
        this.mBindView = mBindView;
        // The presenter hands itself to the view during construction, so the view can call back
        // into it; the view reference is final and never replaced.
        mBindView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes every added request but, unlike dispose(), leaves the container usable,
        // so later api calls can still add to it.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiGetLeaders(String phone) {
        // State 1 is set before the request. Each outcome below replaces it: 0 for non-empty data,
        // 3 for an empty list, 2 for a null body (a non-2xx answer) or a failure.
        mBindView.setSFLStateIndicator(1);
        Flowable<Response<BindLeaderData>> request = RestApi.getInstance().getApiService().getLeadersByPhone(phone);
        // The request runs on the IO scheduler and both callbacks run on the Android main thread,
        // so every view call below happens on the UI thread.
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            BindLeaderData result = response.body();
            System.out.println(result);
            if (result != null) {
                System.out.println(result.isSuccessful());
                if (result.isSuccessful()) {
                    // getData() is used without a null check, so a successful response must carry
                    // a list. An empty list gives state 3.
                    if (!result.getData().isEmpty()) {
                        mBindView.setSFLStateIndicator(0);
                        mBindView.getLeadersSuccess(result);
                    } else {
                        mBindView.setSFLStateIndicator(3);
                    }
                } else {
                    mBindView.setSFLStateIndicator(2);
                    Util.toast(result.getMsg());
                }
            } else {
                // Retrofit returns a null body for non-2xx responses. Here that only sets state 2,
                // while apiGetStaffs also shows a toast.
                mBindView.setSFLStateIndicator(2);
            }
        }, throwable -> {
            mBindView.setSFLStateIndicator(2);
            // Failures such as network errors only change the state and reach the debug log; no
            // toast is shown.
            Timber.d(throwable, throwable.getMessage());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetStaffs(String phone, int pageNo, int pageSize, int type, int companyId) {
        // Same state sequence as apiGetLeaders: 1 first, then 0, 3 or 2 depending on the outcome.
        mBindView.setSFLStateIndicator(1);
        // All five arguments go to the service unchanged; no page position is kept here, so the
        // caller supplies each pageNo and pageSize.
        Flowable<Response<BindStaffData>> request = RestApi.getInstance().getApiService().getStaffsByPhoneAndPage(phone, pageNo, pageSize, type, companyId);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            BindStaffData result = response.body();
            System.out.println(result);
            if (result != null) {
                System.out.println(result.isSuccessful());
                if (result.isSuccessful()) {
                    if (!result.getData().isEmpty()) {
                        mBindView.setSFLStateIndicator(0);
                        // The view receives the whole result object, not just the list, only when
                        // that list is non-empty.
                        mBindView.getStaffsSuccess(result);
                    } else {
                        mBindView.setSFLStateIndicator(3);
                    }
                } else {
                    mBindView.setSFLStateIndicator(2);
                    Util.toast(result.getMsg());
                }
            } else {
                mBindView.setSFLStateIndicator(2);
                Util.toast("服务器异常,请稍后再试!");
            }
        }, throwable -> {
            mBindView.setSFLStateIndicator(2);
            Timber.d(throwable, throwable.getMessage());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiCancelLeaderBind(String account, String phone) {
        // Unlike the list loads, the action calls use a boolean indicator: it is shown here and
        // hidden at the end of both the response and the error callback, so it is cleared on every
        // outcome.
        mBindView.setProgressIndicator(true);
        // The request body is a fastjson object with two string fields, account and phone; the
        // other two action methods build the same shape.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("phone", phone);
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().cancelLeaderBind(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Result result = response.body();
            System.out.println(result);
            if (result != null) {
                if (result.isSuccessful()) {
                    // Only a body whose isSuccessful() is true notifies the view; an unsuccessful
                    // result shows its server message as a toast instead.
                    mBindView.cancelLeaderBindSuccess();
                } else {
                    Util.toast(result.getMsg());
                }
            } else {
                // A null body, such as a non-2xx answer, gets a fixed error toast rather than a
                // server message.
                Util.toast("服务器异常,请稍后再试!");
            }
            // Placed after all three branches so the indicator is hidden whether or not the action
            // succeeded.
            mBindView.setProgressIndicator(false);
        }, throwable -> {
            mBindView.setProgressIndicator(false);
            // The error path hides the indicator first, then only logs; the user sees no message
            // for a thrown error.
            Timber.d(throwable, throwable.getMessage());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiCancelStaffBind(String account, String phone) {
        mBindView.setProgressIndicator(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("phone", phone);
        // Same flow as apiCancelLeaderBind; only the service endpoint and the success callback
        // differ.
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().cancelStaffBind(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Result result = response.body();
            System.out.println(result);
            if (result != null) {
                if (result.isSuccessful()) {
                    mBindView.cancelStaffBindSuccess();
                } else {
                    Util.toast(result.getMsg());
                }
            } else {
                Util.toast("服务器异常,请稍后再试!");
            }
            mBindView.setProgressIndicator(false);
        }, throwable -> {
            mBindView.setProgressIndicator(false);
            Timber.d(throwable, throwable.getMessage());
        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void bindLeader(String account, String phone) {
        mBindView.setProgressIndicator(true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("phone", phone);
        // Same body and flow as the cancel methods, calling the bind endpoint and
        // bindLeaderSuccess on success.
        Flowable<Response<Result>> request = RestApi.getInstance().getApiService().leaderBind(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            Result result = response.body();
            System.out.println(result);
            if (result != null) {
                if (result.isSuccessful()) {
                    mBindView.bindLeaderSuccess();
                } else {
                    Util.toast(result.getMsg());
                }
            } else {
                Util.toast("服务器异常,请稍后再试!");
            }
            mBindView.setProgressIndicator(false);
        }, throwable -> {
            mBindView.setProgressIndicator(false);
            Timber.d(throwable, throwable.getMessage());
        });
        // Registering the disposable lets unsubscribe cancel this request if it is still pending.
        mCompositeDisposable.add(disposable);
    }
}
