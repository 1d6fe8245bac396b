/*
 * Loads label report data either for an account itself or for a lower-level account picked by
 * company, user and account type. Both methods follow one pattern: set the view's state indicator,
 * run the Retrofit request on the IO scheduler, then on the main thread map the outcome to a state
 * code. When the list is non-empty, the whole result also goes to a success callback. Each
 * subscription is added to one CompositeDisposable, which unsubscribe clears so no callback
 * reaches a detached view.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.MainReportLabelData;
import com.alnenia.callout.ui.contract.MainReportLabelContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class MainReportLabelPresenter implements MainReportLabelContract.Presenter {

    @NonNull
    private final MainReportLabelContract.View mMainReportLabelView;
    /**
     * One container for all of this presenter's requests, created once and reused after each
     * clear.
     */
    private CompositeDisposable mCompositeDisposable;

    public MainReportLabelPresenter(@NonNull MainReportLabelContract.View mMainReportLabelView) {
        this.mMainReportLabelView = mMainReportLabelView;
        // The view gets this presenter before mCompositeDisposable is assigned, so it must not
        // start a request from inside setPresenter.
        this.mMainReportLabelView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels pending requests and leaves the container open for later ones.
        mCompositeDisposable.clear();
    }

    @Override
    public void getFlagDataByAccount(String account, long data, int labelId) {
        // State 1 is set before every request, and each outcome below replaces it. Data gives 0,
        // an empty list gives 3, and a null body, a failed result or a stream error gives 2.
        mMainReportLabelView.setSFLStateIndicator(1);
        // The fixed 3 is passed as the third argument in both methods; account, the data value and
        // the label id come from the caller.
        Flowable<Response<MainReportLabelData>> request = RestApi.getInstance()
                .getApiService()
                .getFlagDataByAccount(account, data, 3, labelId);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            MainReportLabelData result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                if (result.isSuccessful()) {
                                    // A successful result with an empty list becomes state 3, so
                                    // the success callback only ever receives a non-empty list.
                                    if (!result.getData().isEmpty()) {
                                        mMainReportLabelView.setSFLStateIndicator(0);
                                        // State 0 is set before the callback, so the content state
                                        // is in place when the view renders the result.
                                        mMainReportLabelView.getFlagDataByAccountSuccess(result);
                                    } else {
                                        mMainReportLabelView.setSFLStateIndicator(3); // 暂无数据
                                    }

                                } else { // 请求成功,但是数据返回出错
                                    mMainReportLabelView.setSFLStateIndicator(2);
                                    // Only a server-reported failure shows a toast; the null-body
                                    // and stream-error cases change the state silently.
                                    Util.toast(result.getMsg());
                                }
                            } else { // 服务器异常
                                // Retrofit gives a null body for a non-2xx response. That case is
                                // shown as an error rather than as no data.
                                mMainReportLabelView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // Network or parse failures reach here and end in state 2, logged but
                            // not shown.
                            mMainReportLabelView.setSFLStateIndicator(2);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Same flow and state codes as getFlagDataByAccount, with extra company, user and account-type
     * arguments and getLowerFlagDataByAccountSuccess as the data callback.
     */
    @Override
    public void getLowerFlagDataByAccount(String account, long data, int labelId, int companyId, int userId, int accountType) {
        mMainReportLabelView.setSFLStateIndicator(1);
        Flowable<Response<MainReportLabelData>> request = RestApi.getInstance()
                .getApiService()
                .getLowerFlagDataByAccount(account, data, 3, labelId, companyId, userId, accountType);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            MainReportLabelData result = response.body();
                            System.out.println(result);
                            if (result != null) {
                                System.out.println(result.isSuccessful());
                                if (result.isSuccessful()) {
                                    // As above, an empty list gives state 3 and no callback; for
                                    // example, zero entries never reach
                                    // getLowerFlagDataByAccountSuccess.
                                    if (!result.getData().isEmpty()) {
                                        mMainReportLabelView.setSFLStateIndicator(0);
                                        mMainReportLabelView.getLowerFlagDataByAccountSuccess(result);
                                    } else {
                                        mMainReportLabelView.setSFLStateIndicator(3); // 暂无数据
                                    }

                                } else { // 请求成功,但是数据返回出错
                                    mMainReportLabelView.setSFLStateIndicator(2);
                                    Util.toast(result.getMsg());
                                }
                            } else { // 服务器异常
                                // A missing body, as for a non-2xx status, is shown as an error,
                                // not as no data.
                                mMainReportLabelView.setSFLStateIndicator(2);
                            }
                        },
                        throwable -> {
                            // A stream error also ends in state 2 and is only logged.
                            mMainReportLabelView.setSFLStateIndicator(2);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }
}
