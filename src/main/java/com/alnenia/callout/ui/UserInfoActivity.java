/*
 * Fetches the current user through UserInfoPresenter, keeps it in `user`, and renders it with
 * show. Inline edits change that object, send the whole profile through save, and mirror it into
 * AppHelper. Rows that open other screens come back through onActivityResult, which either applies
 * the chosen industry or refetches the user. presenter is assigned only through setPresenter, so
 * that must happen while the UserInfoPresenter is being built, or the fetch right after it fails.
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

import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.data.bean.area.Province;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.UserInfoContract;
import com.alnenia.callout.ui.dialog.TipEditDialog;
import com.alnenia.callout.ui.presenter.UserInfoPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.List;

/**
 * 个人信息: nickname, sex and industry are edited here and saved with updateUser; the ice-cream
 * ID, the login phone and the company open their own screens. Any change returns RESULT_OK so
 * the Me tab reloads the user.
 */
public class UserInfoActivity extends MySwipeBackActivity implements UserInfoContract.View {

    /**
     * INDUSTRY_CODE is handled on its own; CHANGE_CODE and IceAccountActivity.REQ_CODE share the
     * refetch branch.
     */
    private static final int INDUSTRY_CODE = 100;
    private static final int CHANGE_CODE = 101;
    /**
     * Indexed by the sex value: 1 is 男 and 2 is 女, matching the action sheet's position + 1, and
     * index 0 doubles as the fallback.
     */
    private static final String[] SEX = {"未知", "男", "女"};

    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.iceAccount)
    TextView iceAccount;
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.companyName)
    TextView companyName;
    @BindView(R.id.sexText)
    TextView sexText;
    @BindView(R.id.industry)
    TextView industry;

    private UserInfoContract.Presenter presenter;
    /**
     * Null until getUserInfoSuccess, and replaced wholesale on each refetch.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        new UserInfoPresenter(this);
        presenter.apiGetUserInfo(AppHelper.getInstance().getAccount());
    }

    @OnClick({R.id.back, R.id.nicknameLayout, R.id.iceAccountLayout, R.id.accountLayout,
            R.id.companyInfoLayout, R.id.sexLayout, R.id.industryLayout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // The rows work once the user has loaded.
        if (user == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.nicknameLayout:
                // The name is trimmed for both the check and the save, so an input of only spaces
                // is rejected rather than saved.
                TipEditDialog dialog = new TipEditDialog(this, "修改昵称", name -> {
                    if (TextUtils.isEmpty(name.trim())) {
                        Util.toast("昵称不能为空");
                    } else {
                        user.setNickname(name.trim());
                        save(name.trim());
                    }
                }, 0, 0);
                // Prefills the dialog with the current nickname.
                dialog.setContent(user.getNickname());
                dialog.show();
                break;
            case R.id.iceAccountLayout:
                startActivityForResult(new Intent(this, IceAccountActivity.class), IceAccountActivity.REQ_CODE);
                break;
            case R.id.accountLayout:
                // Started without a request code, so returning from it does not refetch the user.
                startActivity(new Intent(this, PhoneActivity.class));
                break;
            case R.id.companyInfoLayout:
                // Uses the same condition show uses for the company label. For example, type 1
                // with isPass 1 opens the company details, isPass 2 only toasts, and type 2 with
                // isPass 1 falls through to CompanyInfoPersonActivity.
                if (user.getType() != 2 && user.getIsPass() == 1) {
                    Intent intent = new Intent(this, CompanyInfoActivity.class);
                    intent.putExtra("type", user.getType());
                    intent.putExtra("companyId", user.getCompanyId());
                    intent.putExtra("isPass", user.getIsPass());
                    startActivityForResult(intent, CHANGE_CODE);
                } else if (user.getIsPass() == 2) {
                    Util.toast("您已经申请加入企业了,请等待审核");
                } else {
                    startActivityForResult(new Intent(this, CompanyInfoPersonActivity.class), CHANGE_CODE);
                }
                break;
            case R.id.sexLayout:
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(new String[]{"男", "女"})
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((basisDialog, itemView, position) -> {
                            // Position 0 (男) stores 1 and position 1 (女) stores 2, lining up with
                            // SEX.
                            user.setSex(position + 1);
                            save(null);
                        })
                        .create().show();
                break;
            case R.id.industryLayout:
                startActivityForResult(new Intent(this, IndustryActivity.class), INDUSTRY_CODE);
                break;
        }
    }

    /**
     * Sends the profile with the current values; name is left out when null.
     */
    private void save(String name) {
        // Sends every field from `user`, so a single change still posts the whole profile. A
        // birthday of 0 goes as "", and any other value as its decimal text. Local state,
        // AppHelper and the labels update right away, without waiting for the server.
        presenter.apiUpdateUserInfo(user.getAccount(), name, null, user.getArea(), user.getIndustry(),
                user.getSex(), user.getPosition(), user.getBirthday() == 0 ? "" : String.valueOf(user.getBirthday()));
        AppHelper.getInstance().setUserInfoData(user);
        show(user);
        setResult(RESULT_OK);
    }

    private void show(User user) {
        nickname.setText(user.getNickname());
        iceAccount.setText(TextUtils.isEmpty(user.getIceCode()) ? "未设置" : user.getIceCode());
        account.setText(user.getAccount());
        companyName.setText(user.getType() == 2 || user.getIsPass() != 1 ? "无企业信息" : user.getCompanyName());
        // Out-of-range values such as -1 or 5 show 未知 instead of throwing.
        sexText.setText(user.getSex() >= 0 && user.getSex() < SEX.length ? SEX[user.getSex()] : SEX[0]);
        // "请选择" is treated as unset, just like an empty value.
        industry.setText(TextUtils.isEmpty(user.getIndustry()) || user.getIndustry().equals("请选择") ? "未选择" : user.getIndustry());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INDUSTRY_CODE && resultCode == RESULT_OK && user != null) {
            // Stored as "industry1-industry2", e.g. "IT" and "软件" become "IT-软件", and then saved
            // like any inline edit. Other OK results refetch from the server and pass RESULT_OK
            // on; cancelled results are ignored.
            user.setIndustry(data.getStringExtra("industry1") + "-" + data.getStringExtra("industry2"));
            save(null);
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            presenter.apiGetUserInfo(AppHelper.getInstance().getAccount());
        }
    }

    @Override
    public void setSFLStateIndicator(int type) {
        // 1 = loading; every other state ends it.
        if (type == 1) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void getUserInfoSuccess(User user) {
        // Later edits start from this fresh server copy, not the earlier object.
        this.user = user;
        AppHelper.getInstance().setUserInfoData(user);
        show(user);
    }

    @Override
    public void loadLocationSuccess(List<Province> locationList) {
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
