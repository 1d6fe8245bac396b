/*
 * Shows a company's details and lets them be edited, depending on the type extra. onCreate asks
 * the presenter for region data and for the company detail. The callbacks fill the three picker
 * lists and the text rows. Edits are made in place (the region picker and the staff-size sheet) or
 * through child screens whose results come back in onActivityResult. Nothing is sent while
 * editing: onDestroy sends every field through apiModifyCompanyInfo once the detail has loaded.
 * Deleting or unbinding the company resets the cached user, sets a result and finishes the screen,
 * and this also stops that final save.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CompanyDetailData;
import com.alnenia.callout.data.bean.ProvinceBean;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.bean.area.Area;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CompanyInfoContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.CompanyInfoPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoActivity extends MySwipeBackActivity implements CompanyInfoContract.View {

    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.industry)
    TextView industry;
    @BindView(R.id.staffNum)
    TextView staffNum;
    @BindView(R.id.arrowOne)
    ImageView arrowOne;
    @BindView(R.id.arrowTwo)
    ImageView arrowTwo;
    @BindView(R.id.arrowThree)
    ImageView arrowThree;
    @BindView(R.id.arrowFour)
    ImageView arrowFour;
    @BindView(R.id.arrowFive)
    ImageView arrowFive;
    @BindView(R.id.arrowSix)
    ImageView arrowSix;
    @BindView(R.id.btnCompany)
    TextView btnCompany;
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;
    @BindView(R.id.joinCreateLayout)
    LinearLayout joinCreateLayout;
    @BindView(R.id.companyID)
    TextView companyID;

    private CompanyInfoContract.Presenter presenter;

    /**
     * getCompanyName and detailAddress are kept as fields, taken from the detail and from child
     * screens. The other edited values are read back from the view texts only in onDestroy.
     */
    private String getCompanyName;// 公司名称
    private String detailAddress;// 详细地址
    private String companyAddress;// 公司所在区域
    private String companyIndustry;// 公司所属行业
    private String common;
    private String lower;
    /**
     * type defaults to 2 when the extra is absent. init leaves the layout unchanged for 2, but
     * onDestroy still saves.
     */
    private int type;   // 0---创建者进入    1---普通用户进入
    private int companyId;  // 公司id
    private int isPass;
    /**
     * isPass comes from the intent and isquit from the company detail. A member (type 1) sees the
     * unbind button only when both are 1.
     */
    private int isquit;
    private String createUser; // 创建者

    /**
     * These are parallel lists indexed by province, then city, then area. loadLocationSuccess
     * gives every province at least one city entry and every city at least one area list, so any
     * index the picker returns is valid.
     */
    private List<ProvinceBean> provinces = new ArrayList<>();
    private List<List<String>> citys = new ArrayList<>();
    private List<List<List<String>>> areas = new ArrayList<>();

    /**
     * Stays false until the region data has been turned into the picker lists, and the picker
     * refuses to open until then.
     */
    private boolean locationIsClick = false;
    private boolean isDelete = false;
    /**
     * Set once the company detail has loaded, so that onDestroy only saves real data.
     */
    private boolean detailLoaded = false;

    // 请求和返回码
    public static final int REQUEST_CODE = 106;
    /**
     * Returned instead of RESULT_OK when the creator (type 0) deletes or unbinds the company.
     */
    public static final int RESULT_CODE_FINISH = 107;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        App.addActivity(this);//加入活动管理器管理
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // The reload listener reads presenter only when it is clicked, so building these views
        // first does not depend on presenter being set yet.
        initStateView();
        new CompanyInfoPresenter(this);
        type = getIntent().getIntExtra("type", 2); // 创建者进入还是普通用户进入
        companyId = getIntent().getIntExtra("companyId", 0);
        isPass = getIntent().getIntExtra("isPass", 0);

        // The two requests run independently. The picker is gated by locationIsClick, and the save
        // in onDestroy is gated by detailLoaded, so neither depends on which reply comes first.
        presenter.loadLocationData();
        presenter.apiGetCompanyDetail(companyId);

        // At this point isquit is still 0, so a member sees no button. getCompanyDetailSuccess
        // calls init again once isquit is known.
        init();

        setResult(-1);
    }

    private void initStateView() {
        // 加载中
        View loadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        // 加载失败
        View errorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        // Retries only the detail request. Region data is not reloaded here.
        errorView.findViewById(R.id.reload).setOnClickListener(view -> {
            presenter.apiGetCompanyDetail(companyId);
        });
        View emptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.title)).setText("没有更多内容");
        emptyView.findViewById(R.id.action).setVisibility(View.GONE);

        sflLytState.setStateViews(loadingView, errorView, emptyView);
    }

    @Override
    public void setSFLStateIndicator(int state) {
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    /**
     * A creator gets arrows on the first five rows and the delete-company button. A member gets no
     * arrows and sees the unbind button only when isPass and isquit are both 1. Any other type
     * keeps the layout defaults.
     */
    private void init() {
        switch (type) {
            case 0:
                arrowOne.setVisibility(View.VISIBLE);
                arrowTwo.setVisibility(View.VISIBLE);
                arrowThree.setVisibility(View.VISIBLE);
                arrowFour.setVisibility(View.VISIBLE);
                arrowFive.setVisibility(View.VISIBLE);
                arrowSix.setVisibility(View.INVISIBLE);
                btnLayout.setVisibility(View.VISIBLE);
                btnCompany.setText("注销公司");
                break;
            case 1:
                arrowOne.setVisibility(View.GONE);
                arrowTwo.setVisibility(View.GONE);
                arrowThree.setVisibility(View.GONE);
                arrowFour.setVisibility(View.GONE);
                arrowFive.setVisibility(View.GONE);
                arrowSix.setVisibility(View.GONE);
                if (isPass == 1 && isquit == 1) {
                    btnLayout.setVisibility(View.VISIBLE);
                    btnCompany.setText("解除企业绑定");
                } else {
                    btnLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                break;
        }
    }

    @OnClick({R.id.back, R.id.companyNameLayout, R.id.locationLayout, R.id.addressLayout,
            R.id.industryLayout, R.id.staffNumLayout, R.id.introLayout, R.id.btnCompany, R.id.companyID})
    public void onViewClicked(View view) {
        // The chosen label itself becomes the row text, and onDestroy sends that text as lower.
        String[] staffNums = {"0-5人", "5-10人", "10-20人", "20-50人", "50-100人", "100-200人", "200-500人", "500人以上"};
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.companyID:
                break;
            case R.id.companyNameLayout:
                // Only members (type 1) are blocked from editing. Types 0 and 2 can open each
                // editor.
                if (type != 1) {
                    Intent intent = new Intent(CompanyInfoActivity.this, CompanyNameActivity.class);
                    intent.putExtra("data", getCompanyName == null ? "" : getCompanyName);
                    startActivityForResult(intent, 50);
                }
                break;
            case R.id.locationLayout:
                if (type != 1) {
                    // 获取公司区域
                    if (!locationIsClick) {
                        Util.toast("数据正在加载中");
                    } else {
                        // The three indices address the parallel lists. A level whose name equals
                        // the one below it is dropped. For example, province "A", city "A" and
                        // area "B" display as "AB".
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                            String province = provinces.get(options1).getPickerViewText();
                            String city = citys.get(options1).get(options2);
                            String area = areas.get(options1).get(options2).get(options3);
                            if (province.equals(city)) {
                                province = "";
                            }
                            if (city.equals(area)) {
                                city = "";
                            }
                            location.setText(province + city + area);
                        }).setTitleText("区域选择")
                                .setDividerColor(Color.BLACK)
                                .setTextColorCenter(Color.BLACK)
                                .setContentTextSize(20)
                                .build();
                        // The lists are passed as they stand, including the "" entries added for
                        // provinces and cities with no children.
                        pvOptions.setPicker(provinces, citys, areas);
                        pvOptions.show();
                    }
                }
                break;
            case R.id.addressLayout:
                if (type != 1) {
                    Intent intent = new Intent(CompanyInfoActivity.this, AddressActivity.class);
                    intent.putExtra("data", detailAddress == null ? "" : detailAddress);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.staffNumLayout:
                if (type != 1) {
                    new UIActionSheetDialog.ListIOSBuilder(this)
                            .addItems(staffNums)
                            .setItemsTextColor(Color.parseColor("#4F4F4F"))
                            .setTitle("请选择")
                            .setCancel(R.string.cancel)
                            .setCancelMarginTop(Util.dip2px(CompanyInfoActivity.this, 8))
                            .setCancelTextColorResource(R.color.colorPrimary)
                            .setOnItemClickListener((dialog, itemView, position) -> staffNum.setText(staffNums[position]))
                            .create()
                            .setDimAmount(0.6f)
                            .setAlpha(1.0f)
                            .show();
                }
                break;
            case R.id.industryLayout:
                if (type != 1) {
                    Intent intent = new Intent(CompanyInfoActivity.this, IndustryActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.introLayout:
                // Opens for every type, and passes type on. The placeholder text is sent as "", so
                // the child never receives the placeholder as content.
                Intent intent = new Intent(CompanyInfoActivity.this, IntroActivity.class);
                intent.putExtra("data", intro.getText().toString().equals("请填写") ? "" : intro.getText().toString());
                intent.putExtra("type", type);
                startActivityForResult(intent, 4);
                break;
            case R.id.btnCompany:
                // The creator deletes the whole company, while a member unbinds only their own
                // account. Both calls pass createUser from the loaded detail. Any other type does
                // nothing on tap.
                if (type == 0) {
                    new TipDialog(CompanyInfoActivity.this, "注销公司", "注销公司后，所有员工也退出该公司",
                            (dialog, which) -> {
                                presenter.deleteCompany(companyId, createUser);
                            }).show();
                } else if (type == 1) {
                    new TipDialog(CompanyInfoActivity.this, "解绑企业绑定", "确定解除？", (dialog, which) -> {
                        presenter.commonUserCancelCompany(AppHelper.getInstance().getAccount(), createUser);
                    }).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100, 50, 3 and 4 match the child screens started in onViewClicked. -1 is
        // RESULT_OK.
        if (requestCode == 100 && resultCode == -1) {
            // The two parts are joined with a dash. For example, "A" and "B" become "A-B".
            industry.setText(data.getStringExtra("industry1") + "-" + data.getStringExtra("industry2"));
        } else if (requestCode == 50 && resultCode == -1) {
            // If the child returns no name, the previous value is kept and shown again.
            if (data.getStringExtra("companyName") == null) {
                companyName.setText("" + getCompanyName);
            } else {
                getCompanyName = data.getStringExtra("companyName");
                companyName.setText("" + getCompanyName);
            }
        } else if (requestCode == 3 && resultCode == -1) {
            if (data.getStringExtra("address") == null) {
                address.setText("" + detailAddress);
            } else {
                detailAddress = data.getStringExtra("address");
                address.setText("" + detailAddress);
            }
        } else if (requestCode == 4 && resultCode == -1) {
            intro.setText("" + data.getStringExtra("intro"));
        } else if (requestCode == 13 && resultCode == -2) {
            setResult(-1);
            finish();
        } else if (requestCode == 16 && resultCode == -3) {
            setResult(-1);
            finish();
        }
    }

    @Override
    public void setPresenter(CompanyInfoContract.Presenter presenter) {
        this.presenter = presenter;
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
    public void loadLocationSuccess(List<Province> provinces) {
        // Each province adds one entry to all three lists at the same position, which keeps the
        // indices aligned.
        for (Province province : provinces) {
            List<String> cityList = new ArrayList<>();
            List<List<String>> areaList = new ArrayList<>();
            this.provinces.add(new ProvinceBean(province.getProvinceName()));

            // A province with no cities gets city list [""] and area list [[""]], and a city with
            // no areas gets [""]. In both cases the picker still has an entry at index 0.
            if (province.getCityList() != null && province.getCityList().size() > 0) {

                for (City city : province.getCityList()) {
                    cityList.add(city.getCityName());// 添加城市
                    if (city.getAreaList() != null && city.getAreaList().size() > 0) {
                        List<String> list = new ArrayList<>();
                        for (Area area : city.getAreaList()) {
                            list.add(area.getAreaName()); // 存放区域
                        }
                        areaList.add(list);
                    } else {
                        List<String> list = new ArrayList<>();
                        list.add("");
                        areaList.add(list);
                    }
                }
            } else {
                cityList.add("");
                List<String> list = new ArrayList<>();
                list.add("");
                areaList.add(list);
            }
            citys.add(cityList);
            areas.add(areaList);
        }
        // Set only after every province has been added, so the picker never sees partly built
        // lists.
        locationIsClick = true;
    }

    @Override
    public void getUserInfoSuccess(User userInfoData) {

    }

    @Override
    public void getCompanyDetailSuccess(CompanyDetailData companyDetailData) {
        // isquit must be stored before init runs, because init uses it to decide whether a member
        // sees the unbind button.
        CompanyDetailData.DataBean data = companyDetailData.getData();
        getCompanyName = data.getCompanyName();
        detailAddress = data.getDetailAddress();
        isquit = data.getIsquit();
        init();
        // The name is checked only for null, while the other rows also treat an empty string as
        // unset and show their placeholder.
        companyName.setText(getCompanyName == null ? "请填写" : getCompanyName);
        // onDestroy sends an untouched placeholder as "", so an empty value shows the placeholder.
        address.setText(TextUtils.isEmpty(detailAddress) ? "请填写" : detailAddress);
        location.setText(TextUtils.isEmpty(data.getCompanyAddress()) ? "请选择" : data.getCompanyAddress());
        staffNum.setText(TextUtils.isEmpty(data.getLower()) ? "请选择" : data.getLower());
        industry.setText(TextUtils.isEmpty(data.getCompanyIndustry()) ? "请选择" : data.getCompanyIndustry());
        intro.setText(TextUtils.isEmpty(data.getCommon()) ? "请填写" : data.getCommon());
        // A company id of 0 is shown as blank.
        companyID.setText(data.getCompanyId() == 0 ? "" : "" + data.getCompanyId());
        createUser = data.getCreatUser();
        // Set last, after every row holds either data or its placeholder, so onDestroy saves only
        // filled-in rows.
        detailLoaded = true;
    }

    /**
     * Turns a row still showing its placeholder back into "" so the placeholder is never saved as
     * data. For example, staffNum showing "请选择" gives "".
     */
    private String fieldText(TextView view, String placeholder) {
        String text = view.getText().toString();
        return text.equals(placeholder) ? "" : text;
    }

    @Override
    public void deleteCompanySuccess() {
        // Setting isDelete stops onDestroy from saving. The cached user is reset to company id 0
        // and type 2, and its label list is emptied.
        isDelete = true;
        User userInfoData = AppHelper.getInstance().getUserInfoData();
        userInfoData.setCompanyId(0);
        userInfoData.setType(2);
        AppHelper.getInstance().setUserInfoData(userInfoData);
        AppHelper.getInstance().setLabelList(new JSONArray());

        if (type == 0) {
            setResult(RESULT_CODE_FINISH);
        } else {
            setResult(-1);
        }
        finish();
    }

    @Override
    public void commonUserCancelCompanySuccess() {
        // Does the same as deleteCompanySuccess. The result is still chosen by type, so a member
        // gets RESULT_OK.
        isDelete = true;
        User userInfoData = AppHelper.getInstance().getUserInfoData();
        userInfoData.setCompanyId(0);
        userInfoData.setType(2);
        AppHelper.getInstance().setUserInfoData(userInfoData);
        AppHelper.getInstance().setLabelList(new JSONArray());

        if (type == 0) {
            setResult(RESULT_CODE_FINISH);
        } else {
            setResult(-1);
        }
        finish();
    }

    @Override
    public void modifyCompanyInfoSuccess() {
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and the save request is issued after it.
        super.onDestroy();
        // The save runs on every destroy after the detail has loaded, including a back press,
        // unless the company was deleted or unbound. Placeholder texts are sent as empty values.
        if (!isDelete && detailLoaded) {
            companyAddress = fieldText(location, "请选择");
            common = fieldText(intro, "请填写");
            companyIndustry = fieldText(industry, "请选择");
            lower = fieldText(staffNum, "请选择");
            // 修改企业信息
            if (type == 0 || type == 2) {
                // The company id here comes from the cached user, not from the companyId extra
                // used to load the detail. fieldText never returns null, so the concatenations
                // always yield real text.
                presenter.apiModifyCompanyInfo(AppHelper.getInstance().getUserInfoData().getCompanyId(), AppHelper.getInstance().getAccount(),
                        getCompanyName == null ? "" : getCompanyName, "" + companyAddress,
                        detailAddress == null ? "" : detailAddress, "" + companyIndustry, "" + common, "" + lower);
            }
        }
    }
}
