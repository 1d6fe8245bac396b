/*
 * Edits a colleague's profile in memory and sends it in one request. onCreate checks the extras,
 * fills the fixed fields and asks the presenter for the area tree. Each edit row changes the held
 * User in place and calls show to redraw the editable texts; nothing reaches the server until the
 * save button passes every field to the presenter. The presenter answers through the View
 * callbacks: setProgressIndicator, loadLocationSuccess (which fills the three picker lists),
 * updateUserInfoSuccess and commonUserCancelCompanySuccess.
 */
package com.alnenia.callout.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Dept;
import com.alnenia.callout.data.bean.DeptInfoEditBean;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.bean.area.City;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.data.result.DeptInfoEditResult;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LinkmanDetailEditContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.dialog.TipEditDialog;
import com.alnenia.callout.ui.presenter.LinkmanDetailEditPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑资料 of a colleague (the "userInfoData" User and "account" extras of LinkmanDetailActivity):
 * name, birthday, area, industry, position and sex are saved with updateUser (RESULT_OK). An
 * admin also sets the departments (LinkmanSelectDeptActivity over the company's departments) and
 * may remove a member from the company (result 122).
 */
public class LinkmanDetailEditActivity extends MySwipeBackActivity implements LinkmanDetailEditContract.View {

    /**
     * Request code for IndustryActivity, checked in onActivityResult next to
     * LinkmanSelectDeptActivity.REQUEST_CODE.
     */
    private static final int INDUSTRY_CODE = 100;
    /**
     * Indexed by the sex code 0, 1 or 2; the sex sheet offers only the last two.
     */
    private static final String[] SEX = {"未知", "男", "女"};

    @BindView(R.id.nameText)
    TextView nameText;
    @BindView(R.id.iceCodeText)
    TextView iceCodeText;
    @BindView(R.id.phoneNumberText)
    TextView phoneNumberText;
    @BindView(R.id.birthdayText)
    TextView birthdayText;
    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.industryTExt)
    TextView industryTExt;
    @BindView(R.id.positionText)
    TextView positionText;
    @BindView(R.id.departmentText)
    TextView departmentText;
    @BindView(R.id.sexText)
    TextView sexText;
    @BindView(R.id.deptEditLayout)
    LinearLayout deptEditLayout;
    @BindView(R.id.btnCompany)
    TextView btnCompany;

    private LinkmanDetailEditContract.Presenter presenter;
    /**
     * The colleague's phone number: shown as is, compared with the logged-in account, and sent as
     * the key of the save and remove requests.
     */
    private String account;
    /**
     * Working copy that every edit changes; closing without saving discards the changes.
     */
    private User user;

    /**
     * Parallel picker levels: provinces[i], cities[i][j] and areas[i][j][k] describe one choice.
     * They stay empty until loadLocationSuccess, and pickArea refuses to open before then.
     */
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<List<String>>> areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_detail_edit);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // The instance is not kept, and presenter is assigned only in setPresenter;
        // loadLocationData below needs that call to have happened by then.
        new LinkmanDetailEditPresenter(this);
        account = getIntent().getStringExtra("account");
        user = (User) getIntent().getSerializableExtra("userInfoData");
        // Both extras are needed for every request; without them the screen closes at once.
        if (user == null || account == null) {
            Util.toast("获取数据失败!");
            finish();
            return;
        }

        // Admin means the logged-in account's type is 0; only then is the department row shown.
        boolean admin = AppHelper.getInstance().getUserInfoData().getType() == 0;
        deptEditLayout.setVisibility(admin ? View.VISIBLE : View.GONE);
        // An admin removes members, not himself.
        btnCompany.setVisibility(admin && user.getType() == 1 && !account.equals(AppHelper.getInstance().getAccount())
                ? View.VISIBLE : View.GONE);

        iceCodeText.setText(user.getIceCode() == null ? "" : user.getIceCode());
        phoneNumberText.setText(account);
        List<Dept> depts = user.getDept();
        StringBuilder names = new StringBuilder();
        // Joins department names with commas, e.g. [销售, 客服] gives 销售,客服; a null or empty list
        // shows 暂无部门.
        for (int i = 0; depts != null && i < depts.size(); i++) {
            names.append(i == 0 ? "" : ",").append(depts.get(i).getDeptName());
        }
        departmentText.setText(names.length() == 0 ? "暂无部门" : names.toString());
        show();

        presenter.loadLocationData();
    }

    /**
     * Placeholder texts count as unset, so a stored 请选择 or 未知 shows as 未选择 and is not prefilled
     * for editing.
     */
    private static boolean unset(String s) {
        return TextUtils.isEmpty(s) || s.equals("请选择") || s.equals("未知");
    }

    private void show() {
        nameText.setText(user.getNickname() == null ? "未知" : user.getNickname());
        birthdayText.setText(user.getBirthday() == 0 ? "未选择" : date(user.getBirthday()));
        locationText.setText(unset(user.getArea()) ? "未选择" : user.getArea());
        industryTExt.setText(unset(user.getIndustry()) ? "未选择" : user.getIndustry());
        positionText.setText(unset(user.getPosition()) ? "暂无职位" : user.getPosition());
        // Codes outside 0–2 fall back to 未知, e.g. sex 5 gives SEX[0].
        sexText.setText(user.getSex() >= 0 && user.getSex() < SEX.length ? SEX[user.getSex()] : SEX[0]);
    }

    private static String date(long time) {
        // Formats in the device's default time zone, the same zone the date picker stores midnight
        // in.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    @OnClick({R.id.back, R.id.nameLayout, R.id.birthdayLayout, R.id.locationLayout, R.id.industryLayout,
            R.id.positionLayout, R.id.sexLayout, R.id.deptEditLayout, R.id.btnSave, R.id.btnCompany})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.nameLayout:
                edit("修改姓名", user.getNickname(), text -> user.setNickname(text));
                break;
            case R.id.positionLayout:
                // A placeholder position opens the dialog empty rather than showing 请选择.
                edit("修改职位", unset(user.getPosition()) ? "" : user.getPosition(), text -> user.setPosition(text));
                break;
            case R.id.birthdayLayout: {
                Calendar calendar = Calendar.getInstance();
                // The picker opens at the stored birthday, or at today when none is set.
                if (user.getBirthday() != 0) {
                    calendar.setTimeInMillis(user.getBirthday());
                }
                new DatePickerDialog(this, (picker, year, month, day) -> {
                    Calendar picked = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar's, so month goes in
                    // unchanged; the time is set to local 00:00:00.
                    picked.set(year, month, day, 0, 0, 0);
                    user.setBirthday(picked.getTimeInMillis());
                    show();
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case R.id.locationLayout:
                pickArea();
                break;
            case R.id.industryLayout:
                startActivityForResult(new Intent(this, IndustryActivity.class), INDUSTRY_CODE);
                break;
            case R.id.sexLayout:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(new String[]{"男", "女"})
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> {
                            // List positions 0 and 1 map to codes 1 (男) and 2 (女), so 未知 cannot be
                            // chosen here.
                            user.setSex(position + 1);
                            show();
                        })
                        .create().show();
                break;
            case R.id.deptEditLayout:
                selectDept();
                break;
            case R.id.btnSave:
                // Every field is sent, changed or not. Birthday goes as yyyy-MM-dd text, or as an
                // empty string when it is 0. Departments are not part of this request.
                presenter.apiUpdateUserInfo(account, user.getNickname(), user.getIceCode(), user.getArea(),
                        user.getIndustry(), user.getSex(), user.getPosition(),
                        user.getBirthday() == 0 ? "" : date(user.getBirthday()));
                break;
            case R.id.btnCompany:
                // Removal runs only after the confirm button.
                new TipDialog(this, "确定将该成员移出企业？", (dialog, which) ->
                        presenter.commonUserCancelCompany(account)).show();
                break;
        }
    }

    /**
     * Opens a text dialog prefilled with content. Blank input is refused with a toast and leaves
     * the user unchanged; otherwise the trimmed text goes to onText and the screen is redrawn.
     */
    private void edit(String title, String content, TipEditDialog.OnOkClickListener onText) {
        TipEditDialog dialog = new TipEditDialog(this, title, text -> {
            if (TextUtils.isEmpty(text.trim())) {
                Util.toast("内容不能为空");
            } else {
                onText.onOkClickListener(text.trim());
                show();
            }
        }, 0, 0);
        dialog.setContent(content);
        dialog.show();
    }

    private void pickArea() {
        // provinces is empty until the presenter delivers the area tree.
        if (provinces.isEmpty()) {
            Util.toast("数据正在加载中");
            return;
        }
        // The three option indexes point into the parallel lists, which loadLocationSuccess keeps
        // the same shape at every level.
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // E.g. province 北京市, city 北京市 and area 东城区 become 北京市东城区 in setArea below; a padded
            // city "" with area "" under province X becomes just X.
            String province = provinces.get(options1);
            String city = cities.get(options1).get(options2);
            String area = areas.get(options1).get(options2).get(options3);
            // A level equal to the one above it is shown once.
            user.setArea((province.equals(city) ? "" : province) + (city.equals(area) ? "" : city) + area);
            show();
        }).setTitleText("区域选择").build();
        picker.setPicker(provinces, cities, areas);
        picker.show();
    }

    /**
     * Hands LinkmanSelectDeptActivity this colleague with the company's departments as rows.
     */
    private void selectDept() {
        // Fetches the departments of the colleague's company and turns each DeptInfoEditBean into
        // a Dept with id and name. The list replaces the user's own departments before the whole
        // user goes to the picker as the "dept" extra. After that, user.getDept no longer lists
        // only the colleague's departments.
        RestApi.getInstance().getApiService().findDeptByCompanyId(user.getCompanyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    DeptInfoEditResult result = response.body();
                    if (result == null || !result.isSuccessful() || result.getData() == null) {
                        // A missing body gets the generic server error; a failed or data-less
                        // reply shows the server's msg.
                        Util.toast(result == null ? "服务器异常,请稍后再试!" : result.getMsg());
                        return;
                    }
                    List<Dept> depts = new ArrayList<>();
                    for (DeptInfoEditBean bean : result.getData()) {
                        Dept dept = new Dept();
                        dept.setId(bean.getId());
                        dept.setDeptName(bean.getDeptName());
                        depts.add(dept);
                    }
                    user.setDept(depts);
                    Intent intent = new Intent(this, LinkmanSelectDeptActivity.class);
                    intent.putExtra("dept", user);
                    startActivityForResult(intent, LinkmanSelectDeptActivity.REQUEST_CODE);
                }, throwable -> Util.toast("服务器异常,请稍后再试!"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Industry is stored as both levels joined by a dash: A and B give A-B.
        if (requestCode == INDUSTRY_CODE && resultCode == RESULT_OK) {
            user.setIndustry(data.getStringExtra("industry1") + "-" + data.getStringExtra("industry2"));
            show();
        }
        if (requestCode == LinkmanSelectDeptActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // The detail page reloads the departments when this page closes.
            departmentText.setText("已设置");
            // Set without finishing, so the caller still gets RESULT_OK if the user then leaves
            // with Back instead of saving.
            setResult(RESULT_OK);
        }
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
    public void updateUserInfoSuccess() {
        Util.toast("保存成功");
        // RESULT_OK tells the opening screen the profile changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loadLocationSuccess(List<Province> list) {
        // Empty levels get one "" entry so the three lists stay index-aligned.
        for (Province p : list) {
            // Each province adds one entry to all three lists at the same index, so options1 picks
            // matching rows.
            provinces.add(p.getProvinceName());
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            // A null cityList counts as no cities, and a null areaList as no areas.
            List<City> cityList = p.getCityList() == null ? new ArrayList<>() : p.getCityList();
            for (City c : cityList) {
                cityNames.add(c.getCityName());
                List<String> areaNames = new ArrayList<>();
                for (int i = 0; c.getAreaList() != null && i < c.getAreaList().size(); i++) {
                    areaNames.add(c.getAreaList().get(i).getAreaName());
                }
                cityAreas.add(areaNames);
            }
            // A province without cities gets one city "" with an empty area list, which the next
            // loop pads to [""].
            if (cityNames.isEmpty()) {
                cityNames.add("");
                cityAreas.add(new ArrayList<>());
            }
            // Every city, real or padded, ends with at least one area, so options3 always has a
            // row.
            for (List<String> areaNames : cityAreas) {
                if (areaNames.isEmpty()) {
                    areaNames.add("");
                }
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
    }

    @Override
    public void commonUserCancelCompanySuccess() {
        Util.toast("已移出企业");
        // LinkmanDetailActivity closes too on 122.
        setResult(122);
        finish();
    }

    @Override
    public void setPresenter(LinkmanDetailEditContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
