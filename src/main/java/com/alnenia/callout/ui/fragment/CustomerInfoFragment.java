/*
 * Shows one customer's details in a fragment and lets the user text or call that customer.
 * newInstance packs the customer and an int type into the arguments, onCreate reads them back, and
 * onCreateView inflates the layout once, binds the views with ButterKnife and fills them through
 * iniContent. The inflated rootView outlives onDestroyView, which only unbinds, so a later
 * onCreateView rebinds the same view tree and its text stays. The customer field is shared by the
 * display and both buttons, and iniContent replaces it whenever it is called. Calling a customer
 * owned by the current account goes through a permission request, an RxBus2 event and
 * CallingActivity.
 */
package com.alnenia.callout.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferCallCustomer;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.listener.PermissionListener;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Date;

public class CustomerInfoFragment extends Fragment {
    /**
     * Inflated once and kept after the view is destroyed; onCreateView detaches it from any old
     * parent before returning it.
     */
    private View rootView;

    /**
     * Customer both shown and dialled; set from the arguments in onCreate and replaced by every
     * iniContent call.
     */
    private Customer customer;
    /**
     * Int from the arguments, 0 when the bundle has no "type" entry.
     */
    private int type;
    @BindView(R.id.mBtn_send_msg)
    PercentLinearLayout mBtnSendMsg;
    @BindView(R.id.mBtn_call)
    PercentLinearLayout mBtnCall;
    /**
     * Binding from the latest ButterKnife.bind call; onCreateView makes a new one each time and
     * onDestroyView releases it, so each binding is unbound once.
     */
    Unbinder unbinder;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.qq_text)
    TextView qqText;
    @BindView(R.id.email_text)
    TextView emailText;
    @BindView(R.id.company_name_text)
    TextView companyNameText;
    @BindView(R.id.company_location_text)
    TextView companyLocationText;
    @BindView(R.id.company_address_text)
    TextView companyAddressText;
    @BindView(R.id.follow_text)
    TextView followText;
    @BindView(R.id.follow_status_text)
    TextView followStatusText;
    @BindView(R.id.customer_source_text)
    TextView customerSourceText;
    @BindView(R.id.customer_level_text)
    TextView customerLevelText;
    @BindView(R.id.industry_level_1_text)
    TextView industryLevel1Text;
    @BindView(R.id.industry_level_2_text)
    TextView industryLevel2Text;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.create_time_text)
    TextView createTimeText;

    public CustomerInfoFragment() {
        // Required empty public constructor
    }

    /**
     * The data travels in the arguments because Android re-creates fragments through the empty
     * constructor and restores their arguments; the customer must be Serializable for
     * putSerializable.
     */
    public static CustomerInfoFragment newInstance(Customer customer,int type) {
        CustomerInfoFragment fragment = new CustomerInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("customer",customer);
        args.putInt("type",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, customer stays null and type stays 0.
        if (bundle != null) {
            customer = (Customer) bundle.getSerializable("customer");
            type = bundle.getInt("type",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so filling the fields happens only on the first
        // call. Later calls bind the same view again, since onDestroyView unbinds it, and hand it
        // back.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_customer_info, container, false);
            unbinder = ButterKnife.bind(this,rootView);
            iniContent(customer);
        }else {
            unbinder = ButterKnife.bind(this,rootView);
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    /**
     * Copies the customer's fields into the bound text views, so it must run while the views are
     * bound. A null string or a zero timestamp leaves its view unchanged, so calling this again
     * with a second customer keeps the first customer's text there. Sex code 1 and 2 each get
     * their own label, and any other code, e.g. 0, gets the default label.
     */
    public void iniContent(Customer customer){
        // The shown customer (e.g. the edited copy) is also the one the SMS and call buttons use.
        this.customer = customer;

        if (nameText != null){
            nameText.setText(customer.getName());
        }

        switch (customer.getSex()){
            case 1:
                sexText.setText("男");
                break;
            case 2:
                sexText.setText("女");
                break;
            default:
                sexText.setText("未知");
                break;
        }

        phoneText.setText(this.customer.getPhone());

        // Birthday and creation time are epoch milliseconds where 0 means not set: 0 skips the
        // view, any other value goes through new Date(long) and DateUtil.
        if (customer.getBirthday() != 0){
            birthdayText.setText(DateUtil.dateToStr(new Date(customer.getBirthday())));
        }

        if (customer.getQq() != null){
            qqText.setText(customer.getQq());
        }

        if (customer.getEmail() != null){
            emailText.setText(customer.getEmail());
        }

        if (customer.getCompanyName() != null){
            companyNameText.setText(customer.getCompanyName());
        }

        if (customer.getCompanyArea() != null){
            companyLocationText.setText(customer.getCompanyArea());
        }

        if (customer.getCompanyAddress() != null){
            companyAddressText.setText(customer.getCompanyAddress());
        }

        if (customer.getFollowPerson() != null){
            followText.setText(customer.getFollowPerson());
        }

        if (customer.getFlowStatus() != null){
            followStatusText.setText(customer.getFlowStatus());
        }

        if (customer.getCustomerSource() != null){
            customerSourceText.setText(customer.getCustomerSource());
        }

        if (customer.getCustomerLevel() != null){
            customerLevelText.setText(customer.getCustomerLevel());
        }

        if (customer.getFirstIndusty() != null){
            industryLevel1Text.setText(customer.getFirstIndusty());
        }

        if (customer.getSecondIndusty() != null){
            industryLevel2Text.setText(customer.getSecondIndusty());
        }

        if (customer.getRemark() != null){
            remark.setText(customer.getRemark());
        }

        if (customer.getGmtCreate() != 0){
            createTimeText.setText(DateUtil.dateToStrLong(new Date(customer.getGmtCreate())));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners; rootView itself is kept for the
        // next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.mBtn_send_msg, R.id.mBtn_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtn_send_msg:
                Util.msgPhone(getContext(),customer.getPhone());
                break;
            case R.id.mBtn_call:
                // A customer whose account equals the logged-in account goes through callPhone and
                // CallingActivity; any other customer's number goes straight to Util.callPhone2.
                if(AppHelper.getInstance().getAccount().equals(customer.getAccount())){
                    callPhone(customer);
                }else {
                    Util.callPhone2(customer.getPhone());
                }
                break;
        }
    }

    public void callPhone(Customer customer) {
        // Nothing below runs until MainActivity reports that the permission request completed; it
        // relies on MainActivity.getInstance returning the live activity.
        MainActivity.getInstance().requestCallPermissions(new PermissionListener() {
            @Override
            public void onComplete() {
                // One list instance goes both into the event and into DataHolder under "list", so
                // both hold the same object; it is empty when posted.
                ArrayList<Customer> list = new ArrayList<>();
                // The status is changed before the event is posted and before the intent extra is
                // written, so both carry call status 2.
                customer.setCallStatus(2);
                RxBus2.getDefault().post(new EventTransferCallCustomer(customer, list,1));
                DataHolder.getInstance().setData("list", list);
                Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
                intent.putExtra("data", customer);
                intent.putExtra("isSeqCall", false);
                // The customer travels as the "data" extra with isSeqCall false; 101 is the
                // request code the result comes back with.
                startActivityForResult(intent, 101);
            }
        });
    }
}
