/*
 * Main-screen presenter that sends customer, contact, call-record, app-update and usage-time
 * requests to the backend and routes the replies to the view. Each public method builds a JSON
 * object, JSON array, query arguments or a multipart body, then calls the RestApi service and
 * subscribes on the I/O scheduler. Results are observed on the Android main thread, so view
 * callbacks, listener calls and toasts run on the UI thread. Every reply is checked for a null
 * body and then for isSuccessful before it is handed to the view, an AddContactListener or a
 * toast. The view reference and the CompositeDisposable are shared by all requests, and
 * unsubscribe cancels those tracked in the field.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.api.RecordAPI;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.App;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.UpdateCustomerStatus;
import com.alnenia.callout.data.result.AddResult;
import com.alnenia.callout.data.result.CallLogsResult;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.contract.MainContract;
import com.alnenia.callout.util.Util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import timber.log.Timber;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Holds the subscription of each request started through the field, so unsubscribe can cancel
     * requests still in flight when the screen goes away.
     */
    private CompositeDisposable mCompositeDisposable;

    @NonNull
    private final MainContract.View mMainView;

    /**
     * Wires the two sides together: the view gets this presenter through setPresenter, and the
     * disposable set is created before any API method can add to it.
     */
    public MainPresenter(@NonNull MainContract.View addCustomerView) {
        this.mMainView = addCustomerView;
        this.mMainView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        // NOP
    }

    @Override
    public void unsubscribe() {
        // clear() disposes every tracked subscription but, unlike dispose(), leaves the set
        // usable, so the same presenter can start new requests after a later subscribe.
        mCompositeDisposable.clear();
    }

    @Override
    public void apiUpdateCustomerStatus(Customer customer, boolean isChangeCustomer, boolean isCall, File file, int labelId) {
        // This local set hides the field of the same name, so the status-update request is not
        // cancelled by unsubscribe; the completion callback below clears this local set instead.
        CompositeDisposable mCompositeDisposable = new CompositeDisposable();
        // Turned off again in both the success and error callbacks, but not while the I/O retry
        // loop is still waiting.
        mMainView.setProgressIndicator(true);

        JSONObject param = new JSONObject();
        // The logged-in user's account from AppHelper goes under "phone", while the customer's own
        // account goes under "account".
        param.put("phone", AppHelper.getInstance().getAccount());
        param.put("account", customer.getAccount());
        param.put("id", customer.getId());
        param.put("callStatus", customer.getCallStatus());
        param.put("flowStatus", customer.getFlowStatus());
        param.put("flagStatus", customer.getFlagStatus());
        param.put("gmtFlag", customer.getGmtFlag());
        // The server receives the boolean status as an integer flag: true becomes 1, false becomes
        // 0.
        param.put("status", customer.isStatus() ? 1 : 0);
        param.put("customerLevel", customer.getCustomerLevel());
        param.put("labelId", labelId);
        // Only the newest call-log entry is sent; a null or empty log list leaves the "log" key
        // out of the payload entirely.
        if (customer.getLogs() != null && !customer.getLogs().isEmpty()) {
            param.put("log", customer.getLogs().get(customer.getLogs().size() - 1));
        }
        Flowable<Response<UpdateCustomerStatus>> request = RestApi.getInstance().getApiService().updateCustomerStatusById(param);
        // I/O failures are retried every 5 seconds with no limit, so while offline the request
        // keeps retrying and the progress indicator stays visible. Any other error is wrapped in
        // a new Throwable that keeps the original error as its cause.
        Disposable disposable = request.subscribeOn(Schedulers.io())
                // retry after 5 seconds on I/O errors, fail on anything else
                .retryWhen(errors -> errors.flatMap(error -> {
                    // Emitting a value after the delay tells retryWhen to resubscribe, which sends
                    // the whole HTTP request again with the same param object.
                    if (error instanceof IOException) {
                        Log.d("Robin", "属于IO异常，需重试");
                        return Flowable.just(1).delay(5000, TimeUnit.MILLISECONDS);
                    }
                    return Flowable.error(new Throwable("发生了非网络异常（非I/O异常）", error));
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Retrofit's body() is null when the HTTP status is not successful or the body
                    // could not be read, so the null branch covers server-side failures.
                    UpdateCustomerStatus result = response.body();
                    System.out.println(result);
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // The customer returned by the server, not the one passed in, is given
                            // to the view together with the caller's two flags.
                            mMainView.customerStatusUpdateSuccess(result.getCustomer(), isChangeCustomer, isCall, true);
                            // The recording upload needs all four conditions: record flag set, VIP
                            // account, a sign value of exactly 2 and a non-null file; otherwise
                            // only the status is updated.
                            if (AppHelper.getInstance().isHasRecord() && AppHelper.getInstance().isVip() && AppHelper.getInstance().getIsSign() == 2 && file != null) {
                                // The server-assigned result id is passed along with the customer
                                // so the upload can be linked to this status update.
                                RecordAPI.uploadFile(mMainView.getContext(), file, result.getCustomer(), result.getId());
                            }
                        } else {
                            Util.toast(result.getMsg());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                    // Runs after every handled reply, whether the update succeeded, was refused or
                    // returned no body.
                    mMainView.setProgressIndicator(false);
                }, throwable -> {
                    // Reached only for non-I/O errors, which arrive wrapped with the original
                    // error as cause; I/O errors never get here because they are retried.
                    mMainView.setProgressIndicator(false);
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                }, () -> {
                    // Completion comes after the single reply has been delivered, so clearing the
                    // local set here only drops a subscription that has already finished.
                    mCompositeDisposable.clear();
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiAddCustomer(String account, int customerId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        jsonObject.put("id", customerId);
        // The dialled customer is added to the given account by its id; the fully qualified Result
        // type is used because the short name Result is not imported.
        Flowable<Response<com.alnenia.callout.data.result.Result>> request = RestApi.getInstance().getApiService().addCustomerByCallCustomerId(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    com.alnenia.callout.data.result.Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // On success no view method is called; the update is broadcast on
                            // RxBus2 so any subscriber to EventTransferChangeCustomerUpdate can
                            // refresh. A refused request shows nothing.
                            RxBus2.getDefault().post(new EventTransferChangeCustomerUpdate());
                        }
                    } else {
                        Util.toast("服务器异常,请稍后再试!");
                    }
                }, throwable -> {
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiUpdateCheck(int type) {
        // The type argument is passed through unchanged to select which app record the server
        // returns.
        Flowable<Response<App>> request = RestApi.getInstance().getApiService().getAppByType(type);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            App result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // The view gets the whole App result and decides on its own
                                    // whether an update is needed.
                                    mMainView.updateCheckSuccess(result);
                                } else {
                                    Util.toast(result.getMsg());
                                }
                            } else {
                                Util.toast("服务器异常,请稍后再试!");
                            }
                        },
                        throwable -> {
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiUploadCallCustomerRecord(int id, File file) {
        // Builds a multipart form with two parts: the record id as a plain-text field and the
        // recording itself as a file part.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // "" + id turns the int into its decimal text, so an id of 42 is sent as the string "42";
        // passing a null filename makes it an ordinary form field.
        builder.addFormDataPart("id", null, RequestBody.create(MediaType.parse("text/plain"), "" + id));
        // The file part keeps the local file name as its filename; the file must exist and be
        // readable when OkHttp writes the body.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // FORM sets the content type to multipart/form-data, which the server needs in order to
        // read the parts as form fields.
        builder.setType(MultipartBody.FORM);
        // The same File object is passed on so the view can be told which recording finished
        // uploading.
        uploadCallCustomerRecord(builder.build(), file);
    }

    private void uploadCallCustomerRecord(MultipartBody body, File file) {
        Flowable<Response<com.alnenia.callout.data.result.Result>> request = RestApi.getInstance().getApiService().uploadCallCustomerRecord(body);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    com.alnenia.callout.data.result.Result result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // The view is told only on success; a refused upload, a null body or
                            // an error leaves the view without a callback.
                            mMainView.uploadCallCustomerRecord(file);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }


    @Override
    public void apiAddContact(int status, String account, String phone, MainContract.AddContactListener addContactListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", account);
        // Single contacts are created with fixed defaults: unknown name, flag status 0, empty
        // remark and sex 0; only account, phone and status come from the caller.
        jsonObject.put("name", "未知");
        jsonObject.put("phone", phone);
        jsonObject.put("flagStatus", 0);
        jsonObject.put("remark", "");
        jsonObject.put("sex", 0);
        jsonObject.put("status", status);

        Flowable<Response<com.alnenia.callout.data.result.AddResult>> request = RestApi.getInstance().getApiService().addCustomer(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            AddResult result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // The listener gets one of three codes: 1 for success, 2 when
                                    // the error message mentions the limit text, and 3 for any
                                    // other refusal.
                                    addContactListener.importResult(1);
                                } else {
                                    if (result.getMsg() != null && result.getMsg().contains("超出")) {
                                        addContactListener.importResult(2);
                                    } else {
                                        addContactListener.importResult(3);
                                    }
                                }
                            } else {
                                // For the single-contact add, a missing body is reported as code
                                // 2, the same as an error in the error callback below.
                                addContactListener.importResult(2);
                            }
                        },
                        throwable -> {
                            addContactListener.importResult(2);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiGetCallLogByCustomerId(int index, int customerId) {
        Flowable<Response<CallLogsResult>> request = RestApi.getInstance().getApiService().getCallLogsByCustomerId(customerId);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CallLogsResult result = response.body();
                    if (result != null) {
                        if (result.isSuccessful()) {
                            // The caller's index is passed back unchanged with the logs, so the
                            // view can match the reply to the row or page that asked for it.
                            mMainView.getCallLogSuccess(index, result.getData());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Timber.d(throwable, throwable.getMessage());
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Sends every phone in one request as a JSON array; an empty list still sends an empty array,
     * and each entry repeats the group, status, account and the same defaults used for a single
     * contact.
     */
    @Override
    public void apiAddContacts(int groupId, int status, String account, List<String> phones, MainContract.AddContactListener addContactListener) {
        JSONArray jsonArray = new JSONArray();
        for (String phone : phones) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("status", status);
            jsonObject.put("account", account);
            jsonObject.put("name", "未知");
            jsonObject.put("phone", phone);
            jsonObject.put("flagStatus", 0);
            jsonObject.put("remark", "");
            jsonObject.put("sex", 0);
            jsonArray.add(jsonObject);
        }
        Flowable<Response<com.alnenia.callout.data.result.Result>> request = RestApi.getInstance().getApiService().addCustomers(jsonArray);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            com.alnenia.callout.data.result.Result result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    addContactListener.importResult(1);
                                } else {
                                    // Result codes match the single-contact path for success and
                                    // the limit message, giving 1 or 2.
                                    if (result.getMsg() != null && result.getMsg().contains("超出")) {
                                        addContactListener.importResult(2);
                                    } else {
                                        addContactListener.importResult(3);
                                    }
                                }
                            } else {
                                // Unlike the single-contact path, a missing body or a thrown error
                                // here gives code 3 instead of 2.
                                addContactListener.importResult(3);
                            }
                        },
                        throwable -> {
                            addContactListener.importResult(3);
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void apiIsBingUser(String phone) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        Flowable<Response<com.alnenia.callout.data.result.Result>> request = RestApi.getInstance().getApiService().isBingUser(jsonObject);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            com.alnenia.callout.data.result.Result result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // The answer comes in the message text: only a successful
                                    // reply whose msg equals "true", ignoring case, counts as
                                    // bound, so "TRUE" gives true and "yes" or null gives false.
                                    if ("true".equalsIgnoreCase(result.getMsg())) {
                                        mMainView.isBingUser(true);
                                    } else {
                                        mMainView.isBingUser(false);
                                    }
                                } else {
                                    mMainView.isBingUser(false);
                                }
                            } else {
                                mMainView.isBingUser(false);
                            }
                        },
                        throwable -> {
                            // A network error reports nothing to the view, so the caller receives
                            // neither true nor false in this case.
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    //添加开始使用时间
    @Override
    public void addStartUtilityTime(String account, int companyId, int utilityTime) {
        // The values are sent as separate call arguments rather than a JSON body, and the trailing
        // constant 1 is always sent with them.
        Flowable<Response<com.alnenia.callout.data.result.Result>> request = RestApi.getInstance().getApiService().addStartUtilityTime(account, companyId, utilityTime, 1);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            com.alnenia.callout.data.result.Result result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    // The outcome is only printed to standard output; the view is
                                    // not informed of either success or failure.
                                    System.out.println("lmn:APP使用开始时间上传成功::" + "时间==" + utilityTime);
                                } else {
                                    System.out.println("lmn:APP使用开始时间上传失败");
                                }
                            } else {
                                System.out.println("lmn:APP使用开始时间上传失败");
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                        });
        mCompositeDisposable.add(disposable);
    }

    //添加结束使用时间
    @Override
    public void addEndUtilityTime(String account, int companyId, int utilityTime) {
        // Same request shape as the start-time call, with the same constant 1 as the last
        // argument.
        Flowable<Response<com.alnenia.callout.data.result.Result>> request = RestApi.getInstance().getApiService().addEndUtilityTime(account, companyId, utilityTime, 1);
        Disposable disposable = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            com.alnenia.callout.data.result.Result result = response.body();
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    System.out.println("lmn:APP使用,结束时间上传成功:" + "时间" + utilityTime);
                                    // Only on success does the view get a callback, and it is then
                                    // up to the view to finish any pending exit.
                                    mMainView.addEndUtilityTimeSuccess();
                                } else {
                                    System.out.println("lmn:APP使用结束时间上传失败");
                                    // When MainActivity.isExit is set, a refused upload ends the
                                    // process at once, so a failed end-time report does not stop
                                    // the app from closing.
                                    if (MainActivity.isExit)
                                        System.exit(0);
                                }
                            } else {
                                System.out.println("lmn:APP使用结束时间上传失败");
                                // A missing body counts as a failure too, and follows the same
                                // exit check as a refused reply.
                                if (MainActivity.isExit)
                                    System.exit(0);
                            }
                        },
                        throwable -> {
                            System.out.println("lmn:APP使用结束时间上传失败");
                            throwable.printStackTrace();
                            Timber.d(throwable, throwable.getMessage());
                            // Network errors also end the process when an exit is pending; without
                            // isExit the failure is only logged and the app keeps running.
                            if (MainActivity.isExit)
                                System.exit(0);
                        });
        mCompositeDisposable.add(disposable);
    }
}
