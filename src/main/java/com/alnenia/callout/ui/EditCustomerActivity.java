/*
 * Lets the user edit an existing customer passed in the starting intent under "data", pre-filling
 * the form from it and sending changes through the presenter. onCreate binds views, asks the
 * presenter for region data and fills the fields. The presenter answers through
 * loadLocationSuccess, which builds the three parallel lists the region picker reads. Pickers,
 * action sheets and the industry screen only write text into the form; nothing is saved until
 * confirm runs the Saripaar validator. On success, onValidationSucceeded copies every field into
 * the same customer object and calls apiEditCustomer, and customerEditSuccess returns that object
 * as the result and notifies other listeners.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.api.validate.OptionalEmail;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.ProvinceBean;
import com.alnenia.callout.data.bean.SexBean;
import com.alnenia.callout.data.bean.area.Area;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.EditCustomerContract;
import com.alnenia.callout.ui.fragment.CustomerFragment;
import com.alnenia.callout.ui.presenter.EditCustomerPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the contract view the presenter calls back and as the listener the validator
 * reports to.
 */
public class EditCustomerActivity extends MySwipeBackActivity implements EditCustomerContract.View, Validator.ValidationListener {


    @BindView(R.id.title)
    TextView title;

    /**
     * The email rule is read from this annotation by Validator; a failure comes back to
     * onValidationFailed with this view attached.
     */
    @OptionalEmail(message = "邮箱格式不正确！")
    @BindView(R.id.email_text)
    XEditText emailText;
    @BindView(R.id.qq_text)
    EditText qqText;
    /**
     * Only a minimum length of 11 is declared here; onValidationSucceeded repeats the empty and
     * length checks before anything is saved.
     */
    @Length(message = "手机号不正确！", min = 11)
    @BindView(R.id.phone_text)
    EditText phoneText;
    @BindView(R.id.name_text)
    XEditText nameText;
    @BindView(R.id.company_name_text)
    XEditText companyNameText;
    @BindView(R.id.company_address_text)
    XEditText companyAddressText;
    @BindView(R.id.follow_text)
    XEditText followText;
    @BindView(R.id.moreLayout)
    PercentLinearLayout moreLayout;
    @BindView(R.id.remark)
    XEditText remark;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.company_location_text)
    TextView companyLocationText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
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

    /**
     * Request code for the industry screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 100;

    private Validator validator;
    /**
     * Sex code 0, 1 or 2 matching sexBeanList; it starts from the customer, is replaced by the sex
     * picker, and is what gets saved, not the label text.
     */
    private int sex = 0;
    private Customer customer;

    /**
     * Picker options whose position equals their code, so position 0 is unknown, 1 male and 2
     * female.
     */
    private List<SexBean> sexBeanList = new ArrayList<>();
    /**
     * Parallel region lists filled by loadLocationSuccess: index i of provinces, citys and areas
     * describes the same province, and citys.get(i).get(j) pairs with areas.get(i).get(j).
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<List<String>> citys = new ArrayList<>();
    private List<List<List<String>>> areas = new ArrayList<>();

    /**
     * Assigned only in setPresenter; onCreate relies on it being set before loadLocationData is
     * called.
     */
    private EditCustomerContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused input stays visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_customer_edit);
        // Binding must follow setContentView and come before initContent, which writes into the
        // bound views, and before the validator reads the annotated fields.
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // The new presenter is not kept here; the call to presenter a few lines down needs
        // setPresenter to have run during this construction.
        new EditCustomerPresenter(this);
        sexBeanList.add(new SexBean(0, "未知"));
        sexBeanList.add(new SexBean(1, "男"));
        sexBeanList.add(new SexBean(2, "女"));
        title.setText("编辑客户");
        // Region data arrives later through loadLocationSuccess; until then the region picker's
        // lists are empty.
        presenter.loadLocationData();
        // initContent reads this object without a null check, so the starting intent must carry a
        // Customer under "data".
        customer = (Customer) getIntent().getSerializableExtra("data");
        initContent();
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void initContent() {
        // Seeding sex from the customer keeps the saved code unchanged when the user never opens
        // the sex picker.
        sex = customer.getSex();
        if (nameText != null) nameText.setText(customer.getName());
        // Codes other than 1 and 2 fall to the unknown label, the same label as code 0 in
        // sexBeanList.
        switch (customer.getSex()) {
            case 1:
                sexText.setText("男");
                break;
            case 2:
                sexText.setText("女");
                break;
            default:
                sexText.setText("未知");
        }
        phoneText.setText(customer.getPhone());
        // A birthday of 0 means none and leaves the field empty; onValidationSucceeded writes 0
        // back when the text is empty.
        if (customer.getBirthday() != 0)
            birthdayText.setText(DateUtil.dateToStr(new Date(customer.getBirthday())));
        // A null value leaves whatever text the layout gives the view.
        if (customer.getQq() != null) qqText.setText(customer.getQq());
        if (customer.getEmail() != null) emailText.setText(customer.getEmail());
        if (customer.getCompanyName() != null) companyNameText.setText(customer.getCompanyName());
        if (customer.getCompanyArea() != null)
            companyLocationText.setText(customer.getCompanyArea());
        if (customer.getCompanyAddress() != null)
            companyAddressText.setText(customer.getCompanyAddress());
        if (customer.getFollowPerson() != null) followText.setText(customer.getFollowPerson());
        if (customer.getFlowStatus() != null) followStatusText.setText(customer.getFlowStatus());
        if (customer.getCustomerSource() != null)
            customerSourceText.setText(customer.getCustomerSource());
        if (customer.getCustomerLevel() != null)
            customerLevelText.setText(customer.getCustomerLevel());
        if (customer.getFirstIndusty() != null)
            industryLevel1Text.setText(customer.getFirstIndusty());
        if (customer.getSecondIndusty() != null)
            industryLevel2Text.setText(customer.getSecondIndusty());
        if (customer.getRemark() != null) remark.setText(customer.getRemark());

    }


    @OnClick({R.id.cancel, R.id.confirm, R.id.sex, R.id.birthday, R.id.company_location, R.id
            .follow_status, R.id.customer_source, R.id.customer_level, R.id.industry_level_1,
            R.id.industry_level_2})
    public void onViewClicked(View view) {
        // The option arrays are rebuilt on each click; the action-sheet lambdas below index them
        // by the tapped position, so array order is display order.
        String[] customerLevels = new String[]{"意向度20%", "意向度40%", "意向度" +
                "60%", "意向度80%", "意向度100%"};
        String[] followStatuss = new String[]{"初步沟通", "见面拜访", "确定意向", "正式报价", "商务洽谈", "签约成交", "售后服务", "停滞客户", "流失客户"};
        String[] customerSources = new String[]{"电话销售", "陌拜", "转介绍", "线上询价", "线上注册", "预约上门", "招商资源", "公司资源", "展会资源", "个人资源", "来电咨询", "邮件咨询", "其他"};

        switch (view.getId()) {
            //按钮响应
            case R.id.cancel:
                finish();
                break;

            case R.id.confirm:
                // The outcome arrives through onValidationSucceeded or onValidationFailed; nothing
                // is saved here.
                validator.validate();
                break;

            case R.id.sex:
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2,
                                                                              options3, v) -> {
                    // Only options1 matters because the picker is given a single list.
                    String tx = sexBeanList.get(options1).getPickerViewText();
                    sexText.setText(tx);
                    // The numeric code, not the label, is what onValidationSucceeded saves.
                    sex = sexBeanList.get(options1).getSex();
                })
                        .setTitleText("性别选择")
                        .setContentTextSize(20)
                        .setSelectOptions(0, 1)
                        .build();
                pvOptions.setPicker(sexBeanList);
                pvOptions.show();
                break;
            case R.id.birthday:
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
                    // This text is later passed to DateUtil.strToDate on save, so the two must
                    // agree on the date format.
                    birthdayText.setText(DateUtil.dateToStr(date));
                }).build();
                pvTime.setTitleText("日期选择");
                pvTime.show();
                break;
            case R.id.company_location:
                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, (options1, options2,
                                                                               options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    String province = provinces.get(options1).getPickerViewText();
                    // These lookups stay in range because loadLocationSuccess gives every province
                    // at least one city and every city at least one area, using "" when none
                    // exist.
                    String city = citys.get(options1).get(options2);
                    String area = areas.get(options1).get(options2).get(options3);
                    // Repeated names are dropped: province "P", city "P", area "Q" shows "PQ"; a
                    // province with no cities has city "" and area "", so only "P" is shown.
                    if (province.equals(city)) province = "";
                    if (city.equals(area)) city = "";
                    companyLocationText.setText(province + city + area);
                })
                        .setTitleText("区域选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK)
                        .setContentTextSize(20)
                        .build();
                // The three lists must be the aligned ones from loadLocationSuccess, so this
                // picker's options come only from whatever region data has arrived so far.
                pvOptions1.setPicker(provinces, citys, areas);//三级选择器
                pvOptions1.show();
                break;
            case R.id.follow_status:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(followStatuss)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))//设置 item文字颜色
                        .setTitle("请选择").setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> {
                            // position indexes followStatuss directly, so the stored text is
                            // exactly the tapped entry.
                            followStatusText.setText(followStatuss[position]);
                        })
                        .create()
                        .setDimAmount(0.6f)
                        .setAlpha(1f)
                        .show();
                break;
            case R.id.customer_source:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(customerSources)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))//设置 item文字颜色
                        .setTitle("请选择").setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> {
                            customerSourceText.setText(customerSources[position]);
                        })
                        .create()
                        .setDimAmount(0.6f)
                        .setAlpha(1f)
                        .show();
                break;
            case R.id.customer_level:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(customerLevels)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))//设置 item文字颜色
                        .setTitle("请选择").setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> {
                            customerLevelText.setText(customerLevels[position]);
                        })
                        .create()
                        .setDimAmount(0.6f)
                        .setAlpha(1f)
                        .show();
                break;
            case R.id.industry_level_1:
            case R.id.industry_level_2:
                // Both industry rows open the same screen, whose result fills both levels at once.
                startActivityForResult(new Intent(this, IndustryActivity.class), REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request leaves both industry fields unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // Both levels are taken from the one result, so they always come from the same pick.
            industryLevel1Text.setText(data.getStringExtra("industry1"));
            industryLevel2Text.setText(data.getStringExtra("industry2"));
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void loadLocationSuccess(List<Province> provinces) {
        // Each province adds exactly one entry to each of the three lists, which keeps them
        // aligned by index.
        for (Province province : provinces) {
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            this.provinces.add(new ProvinceBean(province.getProvinceName()));
            // A null or empty city list is treated the same way, by the placeholder branch below.
            if (province.getCityList() != null && !province.getCityList().isEmpty()) {
                for (City city : province.getCityList()) {
                    cityList.add(city.getCityName());
                    // 该城市所有地区列表
                    ArrayList<String> cityAreaList = new ArrayList<>();
                    if (city.getAreaList() != null && !city.getAreaList().isEmpty()) {
                        for (Area area : city.getAreaList()) {
                            cityAreaList.add(area.getAreaName());
                        }
                        // One area list per city, added in the same order as cityList, so city j
                        // and its areas share index j.
                        areaList.add(cityAreaList);
                    } else {
                        // A city without areas gets a single "" area so the picker's third column
                        // still has a row to select.
                        List<String> list = new ArrayList<>();
                        list.add("");
                        areaList.add(list);
                    }
                }
            } else {
                //用""占位
                cityList.add("");
                // A province without cities gets one "" city holding one "" area, keeping both
                // inner indices valid for the picker.
                List<String> list = new ArrayList<>();
                list.add("");
                areaList.add(list);
            }
            // Added after the inner loop so the province's full city and area lists land at the
            // same index as its ProvinceBean.
            citys.add(cityList);
            areas.add(areaList);
        }
    }

    @Override
    public void customerEditSuccess() {
        // Returns the same customer object, already updated in onValidationSucceeded, to the
        // starting activity.
        Intent intent = new Intent();
        intent.putExtra("data", customer);
        setResult(RESULT_OK, intent);
        finish();
        // Besides the activity result, the customer list fragment is refreshed and an update event
        // carrying the customer is posted for other subscribers.
        CustomerFragment.getInstance().refreshAll();
        RxBus2.getDefault().post(new EventTransferUpdateCustomer(customer));
    }

    @Override
    public void setPresenter(EditCustomerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValidationSucceeded() {
        // Separate messages for an empty number and one shorter than 11 characters; either one
        // stops the save.
        if (TextUtils.isEmpty(phoneText.getText().toString())) {
            Util.toast("请填写手机号");
        } else if (phoneText.getText().toString().length() < 11) {
            Util.toast("手机号填写错误");
        } else {
            // The local customer is updated before the request is sent, so customerEditSuccess can
            // return it without re-reading the form.
            customer.setPhone(phoneText.getText().toString());
            customer.setName(nameText.getText().toString());
            customer.setSex(sex);
            customer.setRemark(remark.getText().toString());
            customer.setCompanyName(companyNameText.getText().toString());
            // Empty birthday text saves 0, matching initContent, which shows nothing for 0;
            // otherwise the text is parsed back to epoch milliseconds.
            customer.setBirthday(birthdayText.getText().equals("") ? 0 : DateUtil.strToDate
                    (birthdayText.getText().toString()).getTime());
            customer.setQq(qqText.getText().toString());
            customer.setEmail(emailText.getText().toString());
            customer.setCompanyAddress(companyAddressText.getText().toString());
            customer.setCompanyArea(companyLocationText.getText().toString());
            customer.setFlowStatus(followStatusText.getText().toString());
            customer.setFollowPerson(followText.getText().toString());
            customer.setCustomerSource(customerSourceText.getText().toString());
            customer.setCustomerLevel(customerLevelText.getText().toString());
            customer.setFirstIndusty(industryLevel1Text.getText().toString());
            customer.setSecondIndusty(industryLevel2Text.getText().toString());

            // The server call gets the raw form strings, including the birthday as text rather
            // than the millisecond value stored on customer, plus the account from AppHelper.
            presenter.apiEditCustomer(customer.getId(), AppHelper.getInstance().getAccount(),
                    phoneText.getText().toString(), sex, remark.getText().toString(), nameText
                            .getText().toString(),
                    birthdayText.getText().toString(), qqText.getText().toString(), emailText
                            .getText().toString(),
                    companyNameText.getText().toString(), companyAddressText.getText().toString(),
                    companyLocationText.getText().toString(), followText.getText().toString(),
                    followStatusText.getText().toString(), customerSourceText.getText().toString(),
                    customerLevelText.getText().toString(), industryLevel1Text.getText().toString
                            (), industryLevel2Text.getText().toString());
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is reported on its own view: EditText instances show the collated message
        // inline, any other view gets a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
