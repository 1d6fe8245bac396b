/*
 * Loads a company's department data and sends save, delete or update requests for it, reporting
 * each outcome to the view it was built with. Each call builds a Retrofit Flowable, runs the
 * request on the io scheduler, delivers the reply on the Android main thread and adds the
 * subscription to a shared CompositeDisposable, which unsubscribe clears. The load path drives the
 * view's state indicator with numeric codes, while the edit path drives a progress indicator and
 * shows toasts.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.DeptInfoEditResult;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.EnterpriseContactDeptEditContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class EnterpriseContactDeptEditPresenter implements EnterpriseContactDeptEditContract.Presenter {

    @NonNull
    private final EnterpriseContactDeptEditContract.View mEnterpriseContactDeptEditView;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Registers itself with the view through setPresenter before creating the disposable
     * container, so the view holds this presenter from construction on.
     */
    public EnterpriseContactDeptEditPresenter(@NonNull EnterpriseContactDeptEditContract.View view) {
        mEnterpriseContactDeptEditView = view;
        mEnterpriseContactDeptEditView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every pending request but leaves the container usable, so later api calls
        // can still add to it.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiFindDeptByCompanyId(int companyId) {
        // State 1 is set before the request; 0 is set only when a non-null body reports success,
        // and 2 covers a null body, a rejected result and a thrown error alike.
        mEnterpriseContactDeptEditView.setSFLStateIndicator(1);
        Flowable<Response<DeptInfoEditResult>> observable = RestApi.getInstance().getApiService().findDeptByCompanyId(companyId);
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            DeptInfoEditResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    mEnterpriseContactDeptEditView.setSFLStateIndicator(0);
                                    // The data is passed on as returned, with no null or empty
                                    // check, unlike the staff detail load.
                                    mEnterpriseContactDeptEditView.findDeptSuccess(result.getData());
                                } else
                                    mEnterpriseContactDeptEditView.setSFLStateIndicator(2);
                            } else
                                mEnterpriseContactDeptEditView.setSFLStateIndicator(2);
                        }
                        , throwable -> {
                            mEnterpriseContactDeptEditView.setSFLStateIndicator(2);
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * 保存 | 删除 | 更新
     */
    @Override
    public void apiSaveOrDeleteOrUpdate(JSONObject jsonObject) {
        // The progress indicator is shown here and hidden only by the error and completion
        // callbacks, so it is hidden after a success, a rejected result or a null body alike.
        mEnterpriseContactDeptEditView.setProgressIndicator(true);
        Flowable<Response<Result>> observable = RestApi.getInstance().getApiService().saveOrDeleteOrUpdate(jsonObject);
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            Result result = response.body();
                            if (result != null) {
                                // A rejected result shows the server's own message as a toast; a
                                // null body shows a fixed server-error toast.
                                if (result.isSuccessful()) {
                                    mEnterpriseContactDeptEditView.saveOrDeleteOrUpdateSuccess();
                                } else Util.toast(result.getMsg());
                            } else Util.toast("服务器错误,请稍后再试!");
                        }
                        , throwable -> {
                            mEnterpriseContactDeptEditView.setProgressIndicator(false);
                            // The thrown error's message is appended to the toast text.
                            Util.toast("请求失败,错误信息=" + throwable.getMessage());
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        }, () -> mEnterpriseContactDeptEditView.setProgressIndicator(false)
                );
        mCompositeDisposable.add(disposable);
    }
}
