/*
 * Presenter for a department picker that asks the REST service to move a user into, or out to,
 * another department or company, then notifies the view on success. The single request runs on the
 * io scheduler, is handled on the main thread, and is tracked in a CompositeDisposable that
 * unsubscribe clears.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.LinkmanSelectDeptContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Response;

public class LinkmanSelectDeptPresenter implements LinkmanSelectDeptContract.Presenter {

    private CompositeDisposable mCompositeDisposable;
    @NonNull
    private final LinkmanSelectDeptContract.View mLinkmanSelectDeptView;

    public LinkmanSelectDeptPresenter(@NonNull LinkmanSelectDeptContract.View LinkmanSelectDeptView) {
        mLinkmanSelectDeptView = LinkmanSelectDeptView;

        mLinkmanSelectDeptView.setPresenter(this);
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
     * 普通用户从部门中转或移出到另外一个部门或公司
     **/
    @Override
    public void adminPushOrOutUser(int type, String deptId, String deptName, String adminUser,
                                   String account, int companyId, int id) {
        mLinkmanSelectDeptView.setProgressIndicator(true);
        // All parameters are forwarded unchanged, including type and id, and a fresh empty list
        // fills the list-typed argument on every call.
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().adminPushOrOutUser(type, deptId, deptName, adminUser, account,
                companyId, new ArrayList<>(), id);
        Disposable disposable = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Cleared before the body is inspected, so the spinner stops for every reply,
                    // including failures and null bodies.
                    mLinkmanSelectDeptView.setProgressIndicator(false);
                    Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // Called only when the body is non-null and flagged successful;
                            // otherwise either the server message or the generic error text is
                            // toasted.
                            mLinkmanSelectDeptView.adminPushOrOutUserSuccess();
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    mLinkmanSelectDeptView.setProgressIndicator(false);
                    // Network and parsing errors only print a stack trace after hiding the
                    // indicator.
                    throwable.printStackTrace();
                });
        mCompositeDisposable.add(disposable);
    }
}
