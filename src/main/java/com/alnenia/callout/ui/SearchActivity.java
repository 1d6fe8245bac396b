/*
 * Filters a list handed over through DataHolder under the key "search_data" as the user types, and
 * shows the matches in a RecyclerView whose adapter depends on the "type" extra. Each text change
 * builds a new layout manager and adapter, filling it from a fresh copy of the source list so the
 * source itself is not trimmed by filtering. onCreate starts the presenter's check methods, and
 * the View callbacks below carry a customer call from the tapped result, through a permission
 * request and event posts, to CallingActivity. resultCustomerList keeps the last customer matches,
 * and the call and update callbacks look customers up in it by id.
 */
package com.alnenia.callout.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.data.bean.ContactData;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.rx.event.EventTransferStartCallCustomer;
import com.alnenia.callout.ui.adapter.CallRecyclerViewAdapter;
import com.alnenia.callout.ui.adapter.ContactEmployeeRecyclerViewAdapter;
import com.alnenia.callout.ui.adapter.CustomerRecyclerViewAdapter;
import com.alnenia.callout.ui.adapter.ReportAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.SearchContract;
import com.alnenia.callout.ui.listener.PermissionListener;
import com.alnenia.callout.ui.presenter.SearchPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends MySwipeBackActivity
        implements  CallRecyclerViewAdapter.OnItemCallListener,SearchContract.View, ContactEmployeeRecyclerViewAdapter
        .OnEmployeeItemClickListener {
    public static final int REQUEST_CODE = 0x59;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Source customers for types 1 and 2, replaced in initContent by the DataHolder list;
     * filtering works on copies, so only OnItemCallListener removes items from it.
     */
    ArrayList<Customer> customerList=new ArrayList<>();
    /**
     * Matches from the latest non-empty type 1 or 2 search, cleared and refilled each time;
     * startCallCustomer and updateCustomer search it by id.
     */
    ArrayList<Customer> resultCustomerList=new ArrayList<>();
    /**
     * Source rows for type 3, matched on the user's nickname or account.
     */
    ArrayList<NextReportData.DataBeanX.HonerDataBean> honerDataBeenList=new ArrayList<>();
    /**
     * Source staff for type 4, matched on name, nickname or account.
     */
    ArrayList<ContactData.DataBean.StaffByCompanyIdBean> staffByCompanyIdBeanArrayList=new ArrayList<>();

    @BindView(R.id.search_text)
    XEditText searchText;
    @BindView(R.id.search_cancel)
    ImageView searchCancel;
    /**
     * 1：全部客户
     * 2：全部记录
     * 3：上报统计
     * 4:联系人
     */
    private int type=0;  //1.客户,2.记录,3.上报统计;
    /**
     * Assigned only in setPresenter, yet used in onCreate and onDestroy, so it must be set before
     * those calls run.
     */
    private SearchContract.Presenter presenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // A missing extra gives 1; values outside 1 to 4 leave every list empty and no adapter is
        // ever set.
        type=getIntent().getIntExtra("type",1);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // Must run after type is read, because it picks the target list by type.
        initContent();

        // Nothing here assigns presenter except setPresenter, so the four check calls below depend
        // on that having happened during this construction.
        new SearchPresenter(this);
        presenter.checkStartCallCustomer();
        presenter.checkUpdateCustomer();
        presenter.checkChangeCustomerUpdate();
        presenter.checkCallCustomer();
    }

    /**
     * Types 1 and 2 share customerList; the raw cast is unchecked, so a list of the wrong element
     * type only fails later, when items are read during filtering.
     */
    private void initContent(){
        switch (type){
            case 1:
                customerList=(ArrayList) DataHolder.getInstance().getData("search_data");
                break;
            case 2:
                customerList=(ArrayList) DataHolder.getInstance().getData("search_data");
                break;
            case 3:
                honerDataBeenList=(ArrayList) DataHolder.getInstance().getData("search_data");
                break;
            case 4:
                staffByCompanyIdBeanArrayList=(ArrayList) DataHolder.getInstance().getData("search_data");
            default:
                break;
        }
    }

    /**
     * Runs on every text change. Matching is a plain, case-sensitive substring test: typing "138"
     * keeps a customer whose phone is "13812345678" and drops one named "Li" with phone
     * "13912345678".
     */
    @OnTextChanged(R.id.search_text) void onTextChanged(CharSequence text) {
        // Empty text skips filtering; each type gets a fresh empty adapter so earlier results
        // disappear.
        if(text.toString().equals("")){
            searchCancel.setVisibility(View.GONE);
            if(type==1){
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                CustomerRecyclerViewAdapter sa = new CustomerRecyclerViewAdapter(7);
                recyclerView.setAdapter(sa);
            }else if(type==2){
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                CallRecyclerViewAdapter sa = new CallRecyclerViewAdapter(this,7);
                recyclerView.setAdapter(sa);
            }else if(type==3){
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ReportAdapter adapter = new ReportAdapter(this);
                recyclerView.setAdapter(adapter);
            }
            else if(type==4){
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                ContactEmployeeRecyclerViewAdapter adapter=new ContactEmployeeRecyclerViewAdapter(this);
                recyclerView.setAdapter(adapter);
            }
        }else{
            searchCancel.setVisibility(View.VISIBLE);
            if(type==1){
                // This local copy shadows the field, so removing non-matches never touches the
                // source list.
                List<Customer> customerList=new ArrayList<>();
                customerList.addAll(this.customerList);
                Iterator<Customer> iter = customerList.iterator();
                while (iter.hasNext()) {
                    Customer customer=iter.next();
                    // The empty branches mean "keep": a customer stays if its name or its phone
                    // contains the text, and a null field counts as no match.
                    if(customer.getName()!=null&&customer.getName().contains(text.toString())){

                    }else if(customer.getPhone()!=null&&customer.getPhone().contains(text.toString())){

                    }else{
                        // Removing through the iterator is what lets items be dropped mid-loop
                        // without a ConcurrentModificationException.
                        iter.remove();
                    }
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                CallRecyclerViewAdapter sa = new CallRecyclerViewAdapter(this,7);
                // Only this branch registers a call listener, so only type 1 results reach
                // OnItemCallListener.
                sa.setOnItemCallListener(this);
                // Refreshed before display, so later call and update events search the same
                // matches the user sees.
                resultCustomerList.clear();
                resultCustomerList.addAll(customerList);
                sa.append(customerList);
                recyclerView.setAdapter(sa);
            }else if(type==2){
                List<Customer> customerList=new ArrayList<>();
                customerList.addAll(this.customerList);
                Iterator<Customer> iter = customerList.iterator();
                while (iter.hasNext()) {
                    Customer customer=iter.next();
                    if(customer.getName()!=null&&customer.getName().contains(text.toString())){

                    }else if(customer.getPhone()!=null&&customer.getPhone().contains(text.toString())){

                    }else{
                        iter.remove();
                    }
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                CustomerRecyclerViewAdapter sa = new CustomerRecyclerViewAdapter(7);
                resultCustomerList.clear();
                resultCustomerList.addAll(customerList);
                sa.append(customerList);
                recyclerView.setAdapter(sa);
            } else if(type==3){
                List<NextReportData.DataBeanX.HonerDataBean> usersBeanList=new ArrayList<>();
                usersBeanList.addAll(honerDataBeenList);
                Iterator<NextReportData.DataBeanX.HonerDataBean> iter = usersBeanList.iterator();
                while (iter.hasNext()) {
                    NextReportData.DataBeanX.HonerDataBean ub=iter.next();
                    // A row is dropped only when neither nickname nor account contains the text;
                    // getUser() is dereferenced without a check, so every row needs a user.
                    if(!(ub.getUser().getNickname()!=null&&ub.getUser().getNickname().contains(text.toString()))){
                        if(!(ub.getUser().getAccount()!=null&&ub.getUser().getAccount().contains(text.toString()))){
                            iter.remove();
                        }
                    }
                }
                LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutmanager);
                ReportAdapter adapter = new ReportAdapter(this);
                adapter.append(usersBeanList);
                recyclerView.setAdapter(adapter);
            }
            else if(type==4){
                List<ContactData.DataBean.StaffByCompanyIdBean> staffByCompanyIdBeanArrayList1=new ArrayList<>();
                staffByCompanyIdBeanArrayList1.addAll(staffByCompanyIdBeanArrayList);
                Iterator<ContactData.DataBean.StaffByCompanyIdBean> iter = staffByCompanyIdBeanArrayList1.iterator();
                while (iter.hasNext()) {
                    ContactData.DataBean.StaffByCompanyIdBean ub=iter.next();
                    // The staff member is dropped only if name, nickname and account all fail to
                    // contain the text; with text "li", an account of "lisa" keeps the row even
                    // when name is null.
                    if(!(ub.getName()!=null&&
                            ub.getName().contains(text.toString()))){
                        if(!(ub.getNickname()!=null&&
                                ub.getNickname().contains(text.toString()))){
                            if(!(ub.getAccount()!=null&&
                                    ub.getAccount().contains(text.toString()))){
                                iter.remove();
                            }
                        }
                    }
                }
                LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutmanager);
                ContactEmployeeRecyclerViewAdapter adapter=new ContactEmployeeRecyclerViewAdapter(this);
                // Taps on a result go to onEmployeeItemClick.
                adapter.setmOnEmployeeItemClickListener(this);
                adapter.append(staffByCompanyIdBeanArrayList1);
                recyclerView.setAdapter(adapter);
            }

        }
    }

    /**
     * Setting empty text fires onTextChanged with "", which hides the clear button and resets the
     * list.
     */
    @OnClick({R.id.back, R.id.search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_cancel:
                searchText.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemCallListener(Customer userCustomer,int position) {
        customerList.remove(userCustomer);
        setResult(Activity.RESULT_OK);
        RxBus2.getDefault().post(new EventTransferStartCallCustomer(userCustomer,7));
    }

    @Override
    public void startCallCustomer(Customer customer,int type) {
        // Does nothing while Util.isCalling is set, for any tag other than 7, or for a null
        // customer.
        if(!Util.isCalling&&type==7&&customer!=null){
            // The permission request goes through MainActivity's static instance, so that activity
            // must still exist.
            MainActivity.getInstance().requestCallPermissions(new PermissionListener() {
                @Override
                public void onComplete() {
                    ArrayList<Customer> list=new ArrayList<>();
                    int j=-1;
                    list.addAll(resultCustomerList);
                    // Keeps the last index whose id equals the customer's id; j stays -1 when the
                    // customer is not among the current matches.
                    for (int i = 0,len=resultCustomerList.size(); i < len; i++) {
                        if(resultCustomerList.get(i).getId()==customer.getId()){
                            j=i;
                        }
                    }
                    // Only a customer still among the matches gets call status 2 and is forwarded,
                    // together with the whole source list rather than the matches.
                    if(j!=-1){
                        customer.setCallStatus(2);
                        RxBus2.getDefault().post(new EventTransferCallCustomer(customer,customerList,7));
                    }
                }
            });
        }
    }

    @Override
    public void updateCustomer(Customer customer) {
        // Replaces every match with the same id by the new object; customers outside the current
        // matches, and customerList itself, are left unchanged.
        for (int i = 0,len=resultCustomerList.size(); i < len; i++) {
            if (resultCustomerList.get(i).getId() == customer.getId()) {
                resultCustomerList.set(i, customer);
            }
        }
    }

    @Override
    public void changeCustomerUpdate() {

    }

    @Override
    public void callCustomer(Customer customer,ArrayList<Customer> list,int type) {
        // Only events tagged 7 that carry a customer start a call.
        if(type==7&&customer!=null){
            callPhone(customer,list);
        }
    }

    /**
     * The list travels to CallingActivity through DataHolder under "list" rather than in the
     * intent; the customer goes as the "data" extra, with "isSeqCall" and "isNext" both false. The
     * intent is built with MainActivity's instance as its context but started from this activity.
     */
    public void callPhone(Customer customer, ArrayList<Customer> customerList) {
        DataHolder.getInstance().setData("list",customerList);
        Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("isSeqCall", false);
        intent.putExtra("isNext", false);
        startActivity(intent);
    }


    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy to stop what the presenter's check methods started in
        // onCreate.
        presenter.unsubscribe();
    }

    @Override
    public void onEmployeeItemClick(ContactData.DataBean.StaffByCompanyIdBean staffByCompanyIdBean) {
        // Opens the contact detail by account and finishes the search screen, so Back from the
        // detail skips it.
        Intent intent = new Intent(this, LinkmanDetailActivity.class);
        intent.putExtra("account", staffByCompanyIdBean.getAccount());
        startActivity(intent);
        finish();
    }
}
