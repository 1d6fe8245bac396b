/*
 * Shows one contact's profile, fetched by the account passed in the intent, and offers messaging,
 * calling and, when allowed, editing. onCreate asks the presenter for the user, and
 * getUserInfoSuccess stores the result in userInfoData and fills each field, substituting
 * placeholder text for missing values. Editing opens LinkmanDetailEditActivity with request 121.
 * There, RESULT_OK refetches the profile, while result code 122 closes this screen and reports
 * RESULT_OK to its caller.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Dept;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LinkmanDetailContract;
import com.alnenia.callout.ui.presenter.LinkmanDetailPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.Util;

import java.util.List;

public class LinkmanDetailActivity extends MySwipeBackActivity implements LinkmanDetailContract.View {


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
    @BindView(R.id.btnEdit)
    TextView btnEdit;
    @BindView(R.id.title)
    TextView title;

    private LinkmanDetailContract.Presenter presenter;

    public static final int REQUEST_CODE = 101;
    private String account;

    private User userInfoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_detail);
        ButterKnife.bind(this);

        new LinkmanDetailPresenter(this);

        // The account string is both the lookup key for the presenter and the number used for
        // messaging and calling.
        account = getIntent().getStringExtra("account");

        presenter.getUserInfoData(account);
    }

    @OnClick({R.id.back, R.id.btnEdit, R.id.btnSendMsg, R.id.btnCallPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnEdit:
                // userInfoData is set only once the fetch succeeds, so edit taps before then do
                // nothing.
                if (userInfoData != null) {
                    Intent intent = new Intent(LinkmanDetailActivity.this, LinkmanDetailEditActivity.class);
                    intent.putExtra("account", account);
                    intent.putExtra("userInfoData", userInfoData);
                    startActivityForResult(intent, 121);
                }
                break;
            case R.id.btnSendMsg:
                Util.msgPhone(this, account);
                break;
            case R.id.btnCallPhone:
                Util.callPhone2(account);
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void getUserInfoSuccess(User userInfo) {
        this.userInfoData = userInfo;

        title.setText(userInfo.getNickname() == null ? "未知" : userInfo.getNickname());

        nameText.setText(userInfo.getNickname() == null ? "未知" : userInfo.getNickname());
        iceCodeText.setText(userInfo.getIceCode() == null ? "" : userInfo.getIceCode());
        phoneNumberText.setText(userInfo.getAccount() == null ? "" : userInfo.getAccount());
        // A birthday of 0 means none is stored and shows blank; other values are formatted by
        // DateUtil.longToDate2.
        birthdayText.setText(userInfo.getBirthday() == 0 ? "" : DateUtil.longToDate2(userInfo.getBirthday()));
        // The picker placeholder "请选择" counts as a missing value, as does null.
        locationText.setText(userInfo.getArea() == null || userInfo.getArea().equals("请选择") ? "未选择" : userInfo.getArea());
        industryTExt.setText(userInfo.getIndustry() == null || userInfo.getIndustry().equals("请选择") ? "未选择" : userInfo.getIndustry());
        // Position also treats "未知" as missing, showing the no-position text instead.
        positionText.setText(userInfo.getPosition() == null || userInfo.getPosition().equals("请选择") || userInfo.getPosition().equals("未知") ? "暂无职位" : userInfo.getPosition());

        List<Dept> data = userInfo.getDept();
        if (data == null || data.isEmpty())
            departmentText.setText("暂无部门");
        else {
            String string = "";
            // Joins names with commas and no trailing separator: A, B, C become "A,B,C", and a
            // single name is shown alone.
            for (int i = 0; i < data.size(); i++) {
                if (i != data.size() - 1)
                    string += data.get(i).getDeptName() + ",";
                else
                    string += data.get(i).getDeptName();
            }
            departmentText.setText("" + string);
        }


        // Codes 0, 1 and 2 map to unknown, male and female; any other value leaves the text
        // unchanged.
        switch (userInfo.getSex()) {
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

        // When the signed-in user's type is not 0, the edit button shows only on their own
        // profile; type 0 sees it everywhere. INVISIBLE keeps the button's space in the layout.
        if (AppHelper.getInstance().getUserInfoData().getType() != 0) {
            if (userInfoData.getAccount().equals(AppHelper.getInstance().getAccount()))
                btnEdit.setVisibility(View.VISIBLE);
            else
                btnEdit.setVisibility(View.INVISIBLE);
        } else {
            //显示修改按钮
            btnEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit refetches the profile so the fields show the saved values.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            presenter.getUserInfoData(account);
        }
        // Result 122 from the edit screen closes this screen too and hands RESULT_OK to its own
        // caller.
        if (requestCode == 121 && resultCode == 122) {
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    public void setPresenter(LinkmanDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
