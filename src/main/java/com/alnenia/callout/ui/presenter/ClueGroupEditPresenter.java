/*
 * Loads the clue groups of one sales user for an edit view, and posts a JSON body to the save,
 * delete or update endpoint. Both requests run on the io scheduler, deliver on the Android main
 * thread and join one composite disposable that unsubscribe clears. The load drives the view's
 * numeric state indicator. The save call drives a progress indicator and reports failures through
 * toasts.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.ClueGroupEditBean;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ClueGroupEditContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class ClueGroupEditPresenter implements ClueGroupEditContract.Presenter {
    @NonNull
    private final ClueGroupEditContract.View mClueGroupEditView;
    private CompositeDisposable mCompositeDisposable;

    public ClueGroupEditPresenter(@NonNull ClueGroupEditContract.View mBindView) {
        this.mClueGroupEditView = mBindView;
        mClueGroupEditView.setPresenter(this);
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
    public void findClueGroupByUserId(int saleUserId) {

        // Indicator 1 is shown before every load; each outcome replaces it with 0 on success, or
        // with 2 for an unsuccessful body, a null body or a thrown error.
        mClueGroupEditView.setSFLStateIndicator(1);
        Flowable<Response<ClueGroupEditBean>> flowable = RestApi.getInstance().getApiService().findClueGroupByUserId(saleUserId);
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ClueGroupEditBean cd = response.body();
                    if (cd != null) {
                        // Only a successful body reaches findClueGroupSuccess; an unsuccessful one
                        // sets 2 without showing the server's message.
                        if (cd.isSuccessful()) {
                            mClueGroupEditView.setSFLStateIndicator(0);
                            mClueGroupEditView.findClueGroupSuccess(cd);
                        } else {
                            mClueGroupEditView.setSFLStateIndicator(2);
                        }
                    } else {
                        mClueGroupEditView.setSFLStateIndicator(2);
                    }
                }, throwable -> {
                    mClueGroupEditView.setSFLStateIndicator(2);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);


    }

    @Override
    public void apiClueSaveOrDeleteOrUpdate(JSONObject json) {
        // Progress turns on here and off only in the error or completion callback, so it stays
        // visible while the success lambda calls the view or shows a toast.
        mClueGroupEditView.setProgressIndicator(true);
        Flowable<Response<Result>> resultFlowable = RestApi.getInstance().getApiService().clueSaveOrDeleteOrUpdate(json);
        Disposable disposable = resultFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result result = response.body();
                    // A null body gets a fixed server-error toast, while an unsuccessful body
                    // shows the message the server sent back.
                    if (result != null) {
                        if (result.isSuccessful()) {
                            mClueGroupEditView.clueSaveOrDeleteOrUpdateSuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器错误,请稍后再试!");
                    }
                }, throwable -> {
                    mClueGroupEditView.setProgressIndicator(false);
                    // The toast appends the raw exception message after a fixed prefix, so it may
                    // be empty or read as null.
                    Util.toast("请求失败,错误信息=" + throwable.getMessage());
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                    // Hides the progress after a handled response; a failed request hides it in
                    // the error callback instead, because completion is not signalled after an
                    // error.
                    mClueGroupEditView.setProgressIndicator(false);
                });
        // Kept in the shared container so that unsubscribe can cancel an unfinished save along
        // with any load.
        mCompositeDisposable.add(disposable);
    }


}
