/*
 * Builds one customer record per phone number and submits the whole batch to the server in a
 * single request, then turns the reply into a numeric import result for the listener. The view's
 * progress indicator goes on before the request and off in both the success and the error handler.
 * The subscription is tracked in a CompositeDisposable that unsubscribe clears. Once it is
 * disposed, neither handler runs, so neither the indicator reset nor the listener call happens.
 * subscribe is empty.
 */
package com.alnenia.callout.ui.presenter;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.ui.contract.ContactContract;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

import timber.log.Timber;

public class ContactPresenter implements ContactContract.Presenter {

    @NonNull
    private final ContactContract.View mContactView;
    private   CompositeDisposable mCompositeDisposable;

    public ContactPresenter(@NonNull ContactContract.View contactView) {
        mContactView = contactView;
        mContactView.setPresenter(this);
        mCompositeDisposable=new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void apiAddContacts(int groupId, int status, String account, List<String> phones, ContactContract.AddContactListener addContactListener) {


        mContactView.setProgressIndicator(true);
        // All records share the same groupId, status and account and get fixed defaults for name,
        // flagStatus, remark and sex. For phones ["a","b"], the array holds two objects that
        // differ only in phone. An empty list still sends a request with an empty array, and
        // duplicate phones are sent as they are.
        JSONArray customers=new JSONArray();
        for(String s:phones){
            JSONObject customer=new JSONObject();
            customer.put("groupId",groupId);
            customer.put("status",status);
            customer.put("account",account);
            customer.put("name", "未知");
            customer.put("phone",s);
            customer.put("flagStatus",0);
            customer.put("remark","");
            customer.put("sex",0);
            customers.add(customer);
        }
        Flowable<Response<Result>> flowable = RestApi.getInstance().getApiService().addCustomers(customers);
        Disposable disposable = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Result entry = response.body();
                    // import result: 1 success, 2 limit exceeded, 3 failure
                    if (entry != null) {
                        if (entry.isSuccessful()) {
                            addContactListener.importResult(1);
                        } else {
                            // The null check guards contains(). A failed reply whose message
                            // includes that substring maps to 2; any other failed reply, including
                            // one with no message, maps to 3.
                            if(entry.getMsg()!=null&&entry.getMsg().contains("超出")){
                                addContactListener.importResult(2);
                            }else{
                                addContactListener.importResult(3);
                            }

                        }
                    } else {
                        // A null body, from a non-success HTTP status or an empty response, is
                        // reported the same as a rejected import.
                        addContactListener.importResult(3);
                    }
                    mContactView.setProgressIndicator(false);
                }, throwable -> {
                    // On a transport error the indicator is cleared first and the listener then
                    // gets 3, the same code as a rejected import.
                    mContactView.setProgressIndicator(false);
                    addContactListener.importResult(3);
                    Timber.d(throwable, throwable.getMessage());

                });
        mCompositeDisposable.add(disposable);




    }

}
