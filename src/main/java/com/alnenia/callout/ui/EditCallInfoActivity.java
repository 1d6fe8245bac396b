/*
 * Edits an existing contact passed as the "data" extra. onCreate fills the form from it, a picker
 * sets the sex, and save checks the phone, writes the form back into the same Customer and asks
 * the presenter to update it. On success the customer is posted on RxBus2 and returned to the
 * caller under "data" before the screen closes.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.SexBean;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.EditCallCustomerContract;
import com.alnenia.callout.ui.presenter.EditCallCustomerPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

public class EditCallInfoActivity extends MySwipeBackActivity implements EditCallCustomerContract.View {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.company_name)
    EditText companyName;

    /**
     * Filled in onCreate in code order, so picker index 0, 1 and 2 map to sex codes 0, 1 and 2.
     */
    private List<SexBean> sexBeanList = new ArrayList<>();

    /**
     * Current sex code: taken from the customer, changed by the picker, written back on save.
     */
    private int sex = 0;
    /**
     * Assigned only in setPresenter, which the presenter constructor in onCreate is expected to
     * trigger.
     */
    private EditCallCustomerContract.Presenter presenter;

    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;
    private Customer customer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        ButterKnife.bind(this);
        App.addActivity(this);
        new EditCallCustomerPresenter(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        sexBeanList.add(new SexBean(0, "未知"));
        sexBeanList.add(new SexBean(1, "男"));
        sexBeanList.add(new SexBean(2, "女"));
        title.setText("编辑联系人");
        // The extra must be present, since its getters are called with no null check.
        customer = (Customer) getIntent().getSerializableExtra("data");
        name.setText(customer.getName());
        phone.setText(customer.getPhone());
        sex = customer.getSex();
        // A code outside 0 to 2 leaves the sex label as the layout set it.
        switch (customer.getSex()) {
            case 0:
                sexText.setText("未知");
                break;
            case 1:
                sexText.setText("男");
                break;
            case 2:
                sexText.setText("女");
                break;
        }
        // A null company name is shown as empty text.
        companyName.setText(customer.getCompanyName() == null ? "" : customer.getCompanyName());
        remark.setText(customer.getRemark());
    }

    @OnClick(R.id.sex)
    void sexSelect() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(EditCallInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen entry in sexBeanList.
                String tx = sexBeanList.get(options1).getPickerViewText();
                sexText.setText(tx);
                sex = sexBeanList.get(options1).getSex();
            }
        }).setTitleText("性别选择").setContentTextSize(20).setSelectOptions(0, 1).build();
        pvOptions.setPicker(sexBeanList);
        pvOptions.show();
    }

    @OnClick(R.id.save)
    void save() {
        // Only emptiness and length are checked: "1381234567" (10 characters) is rejected, any
        // text of 11 or more characters passes.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            Util.toast("请填写手机号");
        } else if (phone.getText().toString().length() < 11) {
            Util.toast("手机号填写错误");
        } else {
            // The same Customer is updated before the request, and the presenter receives the
            // values read back from it.
            customer.setPhone(phone.getText().toString());
            customer.setName(name.getText().toString());
            customer.setSex(sex);
            customer.setRemark(remark.getText().toString());
            customer.setCompanyName(companyName.getText().toString());
            // Keeps the customer's id and flag status unchanged and sends the current user's
            // account.
            presenter.apiEditCustomer(customer.getId(),
                    AppHelper.getInstance().getAccount(),
                    customer.getFlagStatus(),
                    customer.getPhone(),
                    customer.getSex(),
                    customer.getRemark(),
                    customer.getName(),
                    customer.getCompanyName());
        }
    }

    @OnClick(2131755230)
    void back() {
        finish();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void customerEditSuccess() {
        Intent intent = new Intent();
        intent.putExtra("data", customer);
        RxBus2.getDefault().post(new EventTransferUpdateCustomer(customer));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPresenter(EditCallCustomerContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
