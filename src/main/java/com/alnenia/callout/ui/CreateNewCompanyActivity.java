/*
 * Runs a form for registering a new company: the user types a name and a detailed address, picks a
 * region from a three-level picker, picks a staff-count range from an action sheet, and picks an
 * industry returned by IndustryActivity. Region data arrives asynchronously through the
 * presenter's loadLocationSuccess callback. That callback flattens the data into three parallel
 * lists and only then unlocks the region picker. Confirm checks each field against its layout
 * placeholder text and, when all are filled, hands the values to the presenter. The presenter's
 * success callback updates the cached user with the new company and closes the screen with a
 * custom result code.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CreateNewCompanyData;
import com.alnenia.callout.data.bean.ProvinceBean;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.bean.area.Area;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CreateNewCompanyContract;
import com.alnenia.callout.ui.presenter.CreateNewCompanyPresenter;
import com.alnenia.callout.util.Util;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : 创建新公司
 */
public class CreateNewCompanyActivity extends MySwipeBackActivity implements
        CreateNewCompanyContract.View {

    @BindView(R.id.editCompanyName)
    XEditText editCompanyName;
    @BindView(R.id.companyLocation)
    TextView companyLocation;
    @BindView(R.id.editCompanyAddress)
    XEditText editCompanyAddress;
    @BindView(R.id.staffNumber)
    TextView staffNumber;
    @BindView(R.id.industry)
    TextView industry;

    /**
     * Assigned only through setPresenter. onCreate uses it right after constructing the presenter,
     * so that construction must lead to the setPresenter call or loadLocationData would hit null.
     */
    private CreateNewCompanyContract.Presenter presenter;
    /**
     * Stays false until region data has been converted into the picker lists; while false, tapping
     * the region row only shows a loading toast instead of opening an empty picker.
     */
    private boolean locationIsClick = false;

    // 创建公司成功的结果码
    public final static int RESULT_CODE = -2;
    // 活动请求码
    public final static int COMPANY_INFO_REQUEST_CODE = 13;
    public final static int COMPLETE_REQUEST_CODE = 14;

    // 三级城市列表
    private List<ProvinceBean> provinces = new ArrayList<>(); // 省名
    /**
     * The three lists are indexed in parallel: provinces.get(i) pairs with citys.get(i), and
     * areas.get(i).get(j) holds the districts of city j of province i, which is the shape the
     * three-level picker expects.
     */
    private List<List<String>> citys = new ArrayList<>(); // 城市
    private List<List<List<String>>> areas = new ArrayList<>(); // 县/区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_company);
        App.addActivity(this);
        ButterKnife.bind(this);

        // The new presenter is not kept here; its reference reaches this activity through
        // setPresenter.
        new CreateNewCompanyPresenter(this);
        // Starts the region load whose result arrives in loadLocationSuccess.
        presenter.loadLocationData();

    }
    @OnClick({R.id.back,R.id.industryLayout,R.id.companyLocationLayout,
            R.id.staffNumberLayout,R.id.btnConfirm})
    public void onViewClicked(View view) {

        // Staff-count ranges shown in the action sheet; the tapped position indexes straight back
        // into this array.
        String[] staffNums = {"0-5人", "5-10人", "10-20人", "20-50人", "50-100人", "100-200人", "200-500人", "500人以上"};

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnConfirm:
                // 提交开始
                if (TextUtils.isEmpty(editCompanyName.getText().toString())) {
                    Util.toast("请填写企业名称");
                } else if (companyLocation.getText().toString().equals("所在地区")) {
                    Util.toast("请选择企业所在地区");
                } else if (TextUtils.isEmpty(editCompanyAddress.getText().toString())) {
                    Util.toast("请填写企业详细地址");
                } else if (staffNumber.getText().toString().equals("员工人数")) {
                    Util.toast("请选择企业员工人数");
                } else if (industry.getText().toString().equals("所属行业")) {
                    Util.toast("请选择所在行业");
                } else {
                    presenter.apiCreateNewCompany(editCompanyName.getText().toString(),
                            companyLocation.getText().toString(),
                            editCompanyAddress.getText().toString(),
                            staffNumber.getText().toString(),
                            industry.getText().toString(), "", AppHelper.getInstance().getAccount());
                }
                break;
            case R.id.industryLayout:

                Intent intent = new Intent(this, IndustryActivity.class);
                // Request code 100 is matched in onActivityResult to read back the chosen
                // industry.
                startActivityForResult(intent, 100);

                break;
            case R.id.companyLocationLayout: // 区域选择代码
                if (!locationIsClick) {
                    Util.toast("数据正在加载中");
                    break;
                }
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
                        new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                //返回的分别是三个级别的选中位置
                                String province = provinces.get(options1).getPickerViewText();
                                // options1 to options3 index the parallel lists, which works
                                // because loadLocationSuccess gave every province at least one
                                // city and every city at least one area entry.
                                String city = citys.get(options1).get(options2);
                                String area = areas.get(options1).get(options2).get(options3);

                                // Drops a level that repeats the one above it, so province A, city
                                // A, area B shows as AB; placeholder empty strings add nothing to
                                // the text.
                                if (province.equals(city)) { // 省市相等
                                    province = "";
                                }
                                if (city.equals(area)) {
                                    city = "";
                                }

                                // Replacing the placeholder text is what lets the confirm check
                                // accept the location, and the darker colour marks it as a real
                                // choice.
                                companyLocation.setText(province + city + area);
                                companyLocation.setTextColor(Color.parseColor("#4f4f4f"));
                            }
                        })
                        .setTitleText("区域选择")
                        .setDividerColor(Color.BLACK)
                        .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                        .setContentTextSize(20)
                        .build();

                pvOptions.setPicker(provinces, citys, areas);//三级选择器
                pvOptions.show();
                break;
            case R.id.staffNumberLayout:
                UIActionSheetDialog.ListIOSBuilder staffBuilder = new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(staffNums)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                            @Override
                            public void onClick(BasisDialog dialog, View itemView, int position) {
                                // position comes from the same staffNums array passed to addItems,
                                // so it always falls within its bounds.
                                staffNumber.setText(staffNums[position]);
                                staffNumber.setTextColor(Color.parseColor("#4f4f4f"));
                            }
                        });
                UIActionSheetDialog staffDialog = staffBuilder.create();
                staffDialog.setDimAmount(0.6f);
                staffDialog.setAlpha(1f);
                staffDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the industry request updates the field; the two extras are
        // joined with a hyphen, so industry1 X and industry2 Y show as X-Y.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            industry.setText(data.getStringExtra("industry1") + "-" + data.getStringExtra("industry2"));
            industry.setTextColor(Color.parseColor("#4f4f4f"));
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Shows or hides the shared loading dialog while the presenter's request is running.
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void loadLocationSuccess(List<Province> provinces) {
        // Flattens the Province, City and Area tree into the three parallel lists. A province with
        // no cities gets one empty city with one empty area, and a city with no areas gets one
        // empty area, so each picker column has an item at every index the picker can select.
        for (Province p : provinces) {
            List<String> citysML = new ArrayList<>();
            List<List<String>> areasML = new ArrayList<>();
            this.provinces.add(new ProvinceBean(p.getProvinceName()));
            if(p.getCityList()==null || p.getCityList().isEmpty()){
                citysML.add("");
                List<String> areasML2 = new ArrayList<>();
                areasML2.add("");
                areasML.add(areasML2);
            }else {
                for (City c : p.getCityList()) {
                    citysML.add(c.getCityName());
                    if(c.getAreaList()==null || c.getAreaList().isEmpty()){
                        List<String> areasML2 = new ArrayList<>();
                        areasML2.add("");
                        areasML.add(areasML2);
                    }else{
                        List<String> xians = new ArrayList<>();
                        for (Area a : c.getAreaList()) {
                            xians.add(a.getAreaName());
                        }
                        areasML.add(xians);
                    }

                }
            }
            // Added once per province, keeping citys and areas aligned with provinces.
            citys.add(citysML);
            areas.add(areasML);
        }
        // Set only after every province has been added, so the picker opens on complete lists.
        locationIsClick = true;

    }

    @Override
    public void createNewCompanySuccess(CreateNewCompanyData newCompanyData) {
        Util.toast("创建完成");

        // The cached user object is changed in place and stored again, so the new company id and
        // the name typed in this form replace the previous values.
        User userInfoData = AppHelper.getInstance().getUserInfoData(); // 属于更新，而不是赋值
        userInfoData.setType(0);
        userInfoData.setCompanyId(newCompanyData.getData().getCompanyId());
        userInfoData.setCompanyName(editCompanyName.getText().toString());
        AppHelper.getInstance().setUserInfoData(userInfoData);

        // 关闭Activity
        setResult(RESULT_CODE);
        finish();

    }


    @Override
    public void setPresenter(CreateNewCompanyContract.Presenter  presenter) {
        // Called by the presenter to hand itself to this view; onCreate depends on this having
        // happened before it calls loadLocationData.
        this.presenter = presenter;
    }


}
