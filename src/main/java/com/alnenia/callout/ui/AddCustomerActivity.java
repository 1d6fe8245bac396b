/*
 * Builds the screen for entering a new customer, checks the phone number, and sends every form
 * field to the presenter to be saved. The presenter is created in onCreate. It first loads region
 * data, which comes back through loadLocationSuccess and is flattened into three parallel lists
 * for the cascading region picker. Pickers, action sheets and an industry screen opened for a
 * result fill read-only text views. On confirm, the text of every view is read as it stands. A
 * successful save is broadcast on the event bus and the screen closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.ProvinceBean;
import com.alnenia.callout.data.bean.SexBean;
import com.alnenia.callout.data.bean.area.Area;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.AddCustomerContract;
import com.alnenia.callout.ui.presenter.AddCustomerPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of AddCustomerContract: the presenter calls back into
 * setProgressIndicator, loadLocationSuccess, addCustomerSuccess and setPresenter.
 */
public class AddCustomerActivity extends MySwipeBackActivity implements AddCustomerContract.View {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.phone_text)
    EditText phoneText;
    //性别
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.remark)
    XEditText remark;
    @BindView(R.id.name_text)
    XEditText nameText;
    @BindView(R.id.birthday_text)
    TextView birthdayText;
    @BindView(R.id.qq_text)
    EditText qqText;
    @BindView(R.id.email_text)
    XEditText emailText;
    @BindView(R.id.company_name_text)
    XEditText companyNameText;
    @BindView(R.id.company_address_text)
    XEditText companyAddressText;
    @BindView(R.id.company_location_text)
    TextView companyLocationText;//省市区
    @BindView(R.id.follow_text)
    XEditText followText;
    @BindView(R.id.follow_status_text)
    TextView followStatusText;
    @BindView(R.id.customer_source_text)
    TextView customerSourceText;
    @BindView(R.id.customer_level_text)
    TextView customerLevelText;
    @BindView(R.id.industry_level_1_text)
    TextView industryLevel1Text;//主营行业
    @BindView(R.id.industry_level_2_text)
    TextView industryLevel2Text;//行业
    @BindView(R.id.moreLayout)
    PercentLinearLayout moreLayout;
    @BindView(R.id.mBtn_more)
    LinearLayout mBtnMore;

    /**
     * Sex code sent to the presenter; it starts at 0, which matches the first SexBean entry, so a
     * form saved without opening the sex picker still sends 0.
     */
    private int sex = 0;
    private List<SexBean> sexBeanList = new ArrayList<>();
    /**
     * provinces, citys and areas are indexed in step: citys.get(i) and areas.get(i) belong to
     * provinces.get(i), and areas.get(i).get(j) belongs to citys.get(i).get(j).
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<List<String>> citys = new ArrayList<>();
    private  List<List<List<String>>> areas = new ArrayList<>();

    /**
     * Assigned only in setPresenter; nothing else in this class sets it.
     */
    private AddCustomerContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_customer_add);
        ButterKnife.bind(this);
        App.addActivity(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // The presenter is not stored here; the field is filled only through setPresenter, and the
        // loadLocationData call below relies on it being set by then.
        new AddCustomerPresenter(this);
        sexBeanList.add(new SexBean(0, "未知"));
        sexBeanList.add(new SexBean(1, "男"));
        sexBeanList.add(new SexBean(2, "女"));
        title.setText("添加客户");

        // Region results arrive in loadLocationSuccess; until then the three region lists are
        // empty.
        presenter.loadLocationData();
    }

    @OnClick({R.id.confirm, R.id.cancel, 2131755233,
            R.id.sex, R.id.birthday,
            R.id.follow_status, R.id.customer_source, R.id.customer_level, R.id.industry_level_1, R.id.company_location,
            R.id.mBtn_more})
    public void onViewClicked(View view) {
        // These option arrays are rebuilt on every click; each action sheet writes the chosen
        // string itself into its text view, not an index.
        String[] customerLevels = {"意向度20%", "意向度40%", "意向度60%", "意向度80%", "意向度100%"};
        String[] followStatuss = {"初步沟通", "见面拜访", "确定意向", "正式报价", "商务洽谈", "签约成交", "售后服务", "停滞客户", "流失客户",};
        String[] customerSources = {"电话销售", "陌拜", "转介绍", "线上询价", "线上注册", "预约上门", "招商资源", "公司资源", "展会资源", "个人资源", "来电咨询", "邮件咨询", "其他" };
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.confirm:
                // Validation order: an empty phone gets one message, a phone shorter than 11
                // characters gets another, and only otherwise is the request sent; the other
                // fields are not checked.
                if (TextUtils.isEmpty(phoneText.getText().toString())) {
                    Util.toast("请填写手机号");
                } else if (phoneText.getText().toString().length() < 11) {
                    Util.toast("手机号填写错误");
                } else {
                    // Each optional field is sent as its current text, so any picker the user
                    // never opened sends whatever text that view holds.
                    presenter.apiAddCustomer(AppHelper.getInstance().getAccount(), phoneText.getText().toString(), sex, remark.getText().toString(), nameText.getText().toString(), birthdayText.getText().toString(), qqText.getText().toString(),
                            emailText.getText().toString(), companyNameText.getText().toString(), companyAddressText.getText().toString(), companyLocationText.getText().toString(),
                            followText.getText().toString(),
                            followStatusText.getText().toString(), customerSourceText.getText().toString(), customerLevelText.getText().toString(),
                            industryLevel1Text.getText().toString(), industryLevel2Text.getText().toString());
                }

                break;
            case R.id.sex:
                // options1 indexes sexBeanList directly, so the visible label and the numeric sex
                // code always come from the same entry.
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    String tx = sexBeanList.get(options1).getPickerViewText();
                    sexText.setText(tx);
                    sex = sexBeanList.get(options1).getSex();
                }).setTitleText("性别选择").setContentTextSize(20).setSelectOptions(0, 1).build();
                pvOptions.setPicker(sexBeanList);
                pvOptions.show();
                break;
            case R.id.birthday:
                // The chosen date is stored only as formatted text in birthdayText, and that text
                // is what confirm sends.
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> birthdayText.setText(DateUtil.dateToStr(date))).build();
                pvTime.setTitleText("日期选择");
                pvTime.show();
                break;
            case R.id.company_location:

                OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    String province = provinces.get(options1).getPickerViewText();
                    // These nested lookups stay in range because loadLocationSuccess gives every
                    // province at least one city entry and every city at least one area entry.
                    String city = citys.get(options1).get(options2);
                    String area = areas.get(options1).get(options2).get(options3);
                    // Drops repeated names so the text does not show them twice: province "P",
                    // city "P", area "A" gives "PA", and province "P" with placeholder city "" and
                    // area "" gives "P".
                    if (province.equals(city)) {
                        province = "";
                    }
                    if (city.equals(area)) {
                        city = "";
                    }
                    String tx = province + city + area;
                    companyLocationText.setText(tx);
                }).setTitleText("区域选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
                // All three lists must already be filled; the picker reads them when this runs, so
                // it shows whatever loadLocationSuccess has appended so far.
                pvOptions1.setPicker(provinces, citys, areas);//三级选择器
                pvOptions1.show();

                break;


            case R.id.follow_status:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(followStatuss)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> followStatusText.setText(followStatuss[position]))
                        .create().setDimAmount(0.6f).setAlpha(1.0f).show();
                break;
            case R.id.customer_source:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(customerSources)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> customerSourceText.setText(customerSources[position]))
                        .create().setDimAmount(0.6f).setAlpha(1.0f).show();
                break;
            case R.id.customer_level:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(customerLevels)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> customerLevelText.setText(customerLevels[position]))
                        .create().setDimAmount(0.6f).setAlpha(1.0f).show();
                break;
            case R.id.industry_level_1:
                // Request code 100 is checked again in onActivityResult to pick up the two
                // industry levels.
                startActivityForResult(new Intent(this, IndustryActivity.class), 100);
                break;
            case R.id.mBtn_more:
                // A one-way reveal: the button hides itself and the extra fields stay visible for
                // the rest of the screen's life.
                mBtnMore.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both industry texts are set only when this request returns RESULT_OK; a cancelled pick
        // leaves the earlier values unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            industryLevel1Text.setText(data.getStringExtra("industry1"));
            industryLevel2Text.setText(data.getStringExtra("industry2"));
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The presenter turns the loading dialog on and off around its requests through this
        // single switch.
        if (active) Util.showLoadingDialog(this);
        else Util.dismissLoadingDialog();
    }

    @Override
    public void loadLocationSuccess(List<Province> provinces) {
        // Flattens the province, city and area tree into the three parallel lists the picker
        // needs, appending to whatever the lists already hold.
        for (Province province : provinces) {
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            this.provinces.add(new ProvinceBean(province.getProvinceName()));
            // A province with no cities still gets a city list of [""] and an area list of [[""]],
            // so the picker's get(options1).get(0).get(0) finds an entry.
            if (province.getCityList() == null || province.getCityList().isEmpty()) {
                cityList.add("");
                List<String> list = new ArrayList<>();
                list.add("");
                areaList.add(list);
            } else {
                for (City city : province.getCityList()) {
                    cityList.add(city.getCityName());
                    // A city with no areas gets the single area [""] for the same reason, which
                    // keeps areaList the same length as cityList.
                    if (city.getAreaList() == null || city.getAreaList().isEmpty()) {
                        List<String> list = new ArrayList<>();
                        list.add("");
                        areaList.add(list);
                    } else {
                        List<String> list = new ArrayList<>();
                        for (Area area : city.getAreaList()) {
                            list.add(area.getAreaName());
                        }
                        areaList.add(list);
                    }
                }
            }
            // Adding the city and area lists only after the province's loop keeps their positions
            // aligned with the ProvinceBean added above.
            this.citys.add(cityList);
            this.areas.add(areaList);
        }
    }

    @Override
    public void addCustomerSuccess(Customer customer) {
        // The new customer is posted on the event bus before the screen closes, so other screens
        // that subscribe to this event can refresh their data.
        RxBus2.getDefault().post(new EventTransferChangeCustomerUpdate(customer));
        finish();
    }

    @Override
    public void setPresenter(AddCustomerContract.Presenter presenter) {
        // Called by the presenter to hand itself to this view; every presenter call in this class
        // depends on it having happened first.
        this.presenter = presenter;
    }
}
