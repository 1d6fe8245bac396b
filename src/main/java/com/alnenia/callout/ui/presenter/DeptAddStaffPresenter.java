/*
 * Drives a department's add-staff screen. The view calls in, and the presenter shows a progress
 * indicator and sends a request through the RestApi service on an io thread, then hands the reply
 * back to the view on the main thread. Both requests follow one pattern: a missing body or an
 * unsuccessful result becomes a toast, and a success goes to a view callback. Each subscription is
 * kept in a shared CompositeDisposable so that unsubscribe() can dispose pending requests. The
 * constructor registers itself with the view, so the view holds its presenter as soon as one is
 * built.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.AddStaffData;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.DeptAddStaffContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class DeptAddStaffPresenter implements DeptAddStaffContract.Presenter{

    @NonNull
    private final DeptAddStaffContract.View mDeptAddStaffView;
    /**
     * Holds every request subscription. clear() disposes them but, unlike dispose(), leaves the
     * container usable, so requests made after unsubscribe are still tracked.
     */
    private CompositeDisposable mCompositeDisposable;

    public DeptAddStaffPresenter(@NonNull DeptAddStaffContract.View mDeptAddStaffView) {
        // 初始化View
        this.mDeptAddStaffView = mDeptAddStaffView;
        // 设置当前的Presenter
        mDeptAddStaffView.setPresenter(this);
        // RxJava中的，统一管理所有的RX订阅事件的东西。防止内存泄漏
        mCompositeDisposable = new CompositeDisposable();
    }


    /**
     * Nothing is started here; all work comes from the view's explicit calls.
     */
    @Override
    public void subscribe() {

    }

    // 为了防止内存泄漏
    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }


    @Override
    public void getStaffByCompanyId(int companyId) {
        // Shown before the request goes out. Both the result branch and the error branch turn it
        // off again.
        mDeptAddStaffView.setProgressIndicator(true);
        Flowable<Response<AddStaffData>> addStaffDataFb = RestApi.getInstance().getApiService().getStaffByCompanyId(companyId);
            Disposable disposable = addStaffDataFb
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // 通过请求回来的结果加载数据
                        AddStaffData result = response.body();
                        System.out.println(result);
                        // Retrofit gives a null body for a non-2xx status or an empty reply, which
                        // falls through to the generic server-error toast.
                        if(result != null){
                            System.out.println(result.isSuccessful());
                            if(result.isSuccessful()){
                                mDeptAddStaffView.getStaffByCompanyIdSuccess(result);
                            }else{
                                // The server answered but reported failure, so its own message is
                                // shown and the view callback is skipped.
                                Util.toast(result.getMsg());
                            }
                        }else{
                            Util.toast("服务器异常,请稍后再试!");
                        }
                        // 隐藏提示
                        mDeptAddStaffView.setProgressIndicator(false);
                    }, throwable -> {
                        // Network and conversion errors arrive here instead of the result lambda.
                        // No toast is shown on this path; the indicator is turned off and the
                        // error is printed and logged at debug level.
                        throwable.printStackTrace();
                        mDeptAddStaffView.setProgressIndicator(false);
                        Timber.d(throwable, throwable.getMessage());
                    });
            // 将disposable添加到mCompositeDisposable
            // 防止框架内存泄露
            mCompositeDisposable.add(disposable);
    }

    @Override
    public void adminPushOrOutUser(int type, String deptId, String deptName, String adminUser, String account, int companyId, List<String> userIdList) {
        mDeptAddStaffView.setProgressIndicator(true);
        // type, the department fields and userIdList are passed through unchanged, and the final
        // argument is always 0 from this presenter.
        Flowable<Response<com.alnenia.callout.data.result.Result>> addStaffDataFb =
                RestApi.getInstance().getApiService().adminPushOrOutUser(type,deptId,deptName,adminUser,account,companyId,userIdList,0);
        Disposable disposable = addStaffDataFb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 隐藏提示
                    mDeptAddStaffView.setProgressIndicator(false);
                    // 通过请求回来的结果加载数据
                    com.alnenia.callout.data.result.Result result = response.body();
                    if(result != null){
                        if(result.isSuccessful()){
                            mDeptAddStaffView.adminPushOrOutUserSuccess();
                        }else{
                            Util.toast(result.getMsg());
                        }
                    }else{
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    // 隐藏提示
                    mDeptAddStaffView.setProgressIndicator(false);
                    // Only the stack trace is printed here, with no Timber log and no toast.
                    throwable.printStackTrace();
                });
        // 将disposable添加到mCompositeDisposable
        // 防止框架内存泄露
        mCompositeDisposable.add(disposable);
    }

}
