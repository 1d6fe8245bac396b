/*
 * Collects a new call customer's phone, name, company, remark and sex, then hands them to an
 * AddCallCustomerContract presenter for saving. The status and group id come from the launching
 * intent and go into the save request unchanged. The sex picker writes into the shared sex field
 * that save later reads. When the presenter reports success, the screen returns a result code,
 * closes, and posts a bus event when status is 0.
 */
package com.alnenia.callout.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.SexBean;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferAddCustomer;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.AddCallCustomerContract;
import com.alnenia.callout.ui.presenter.AddCallCustomerPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

public class AddActivity extends MySwipeBackActivity implements AddCallCustomerContract.View{
    @BindView(R.id.title)
    TextView title ;
    @BindView(R.id.company_name)
    XEditText companyName;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.name)
    XEditText name;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.remark)
    XEditText remark;
    public static final int REQUEST_CODE = 100;
    public static final int RESULT_CODE = 101;
    /**
     * Read from the intent and defaults to 0; only a status of 0 makes a successful save post the
     * bus event.
     */
    private int status;
    private int groupId;
    private AddCallCustomerContract.Presenter presenter;
    /**
     * Numeric sex code sent with the save; it stays 0, matching the first picker entry, until the
     * user picks another option.
     */
    private int sex = 0;
    private List<SexBean> sexBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused field stays visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add);
        ButterKnife.bind(this);
        App.addActivity(this);
        status = getIntent().getIntExtra("status", 0);
        groupId  = getIntent().getIntExtra("groupId", 0);
        // The presenter field is filled only through setPresenter, and save dereferences it.
        new  AddCallCustomerPresenter(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        sexBeanList.add(new SexBean(0, "未知"));
        sexBeanList.add(new SexBean(1, "男"));
        sexBeanList.add(new SexBean(2, "女"));
        title.setText("编辑联系人");
    }


    @OnClick(R.id.sex)
    void sexSelect(){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(AddActivity.this, (options1, options2, options3, v) -> {
           // options1 indexes sexBeanList, so picking the second row gives label 男 and code 1.
           String tx = sexBeanList.get(options1).getPickerViewText();
           sexText.setText(tx);
           sex = sexBeanList.get(options1).getSex();
        })
                .setTitleText("性别选择")
                .setContentTextSize(20)
                .setSelectOptions(0,1)  //设置初始位置  第一个项和第二个项
                .build();
        pvOptions.setPicker(sexBeanList);
        pvOptions.show();
    }

    @OnClick(R.id.save)
    void save(){
        if(TextUtils.isEmpty(phone.getText().toString())){
            Util.toast("请填写手机号");
            return;
        }
        // Only the length is checked: a 10-character entry is rejected, while an 11-character one
        // passes.
        if(phone.getText().toString().length() < 11){
            Util.toast("手机号填写错误");
            return;
        }
        // A blank name is sent as 未知, the same label used for the unknown sex option.
        presenter.apiAddCustomer(groupId,
                status,
                AppHelper.getInstance().getAccount(),
                name.getText().toString().equals("") ? "未知" : name.getText().toString(),
                phone.getText().toString(),
                companyName.getText().toString(),
                remark.getText().toString(), sex);
    }


    @OnClick(R.id.backBtn)
    void back(){
        finish();
    }


    @Override
    public void setProgressIndicator(boolean active) {
        if(active)  {
            Util.showLoadingDialog(this);
        }   else  {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void customerAddSuccess(Customer customer) {
        // The result is set before finishing so a caller that started this screen for a result
        // receives RESULT_CODE.
        setResult(RESULT_CODE);
        finish();
        // finish() does not end this method, so the event below is still posted after the screen
        // is told to close.
        if(status == 0){
            RxBus2.getDefault().post(new EventTransferAddCustomer(customer,1));
        }
    }

    @Override
    public void setPresenter(AddCallCustomerContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
