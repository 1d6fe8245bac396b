/*
 * Collects the settings for handing out sales leads (who receives them, how many, and a sex
 * choice) and sends the staff array, count, current account and group id to the presenter. Staff
 * are held twice: staffs as an editable list and staffS as an array copy rebuilt after each
 * change. Only staffS is checked on confirm and handed to the staff picker. Picked staff return
 * from AllotStaffActivity through onActivityResult under request code 5, while the "myself" switch
 * adds or removes the current account.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.SexBean;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ClueAllotContract;
import com.alnenia.callout.ui.dialog.AllotNumDialog;
import com.alnenia.callout.ui.presenter.ClueAllotPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售线索分配
 */
public class ClueAllotActivity extends MySwipeBackActivity implements ClueAllotContract.View {

    public final static int REQUEST_CODE = 3;

    /**
     * Array copy of staffs; while it is empty, confirm is refused.
     */
    private String[] staffS = {};

    private ArrayList<String> staffs = new ArrayList<>();

    private ClueAllotContract.Presenter presenter;

    /**
     * Read from the groupId intent extra, 0 when absent, and forwarded unchanged to the allot
     * call.
     */
    private int groupId;

    @BindView(R.id.switch_my)
    SwitchButton switchMy;
    @BindView(R.id.switch_sort)
    SwitchButton switchSort;
    @BindView(R.id.allotStaffNum)
    TextView allotStaffNum;
    @BindView(R.id.allotNum)
    TextView allotNum;
    @BindView(R.id.sex)
    TextView sex;

    /**
     * Sex value of the picked SexBean; 0 by default, matching the first entry of sexBeanList.
     */
    private int sexType = 0;
    private List<SexBean> sexBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_allot);
        ButterKnife.bind(this);

        new ClueAllotPresenter(this);
        App.addActivity(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        groupId = getIntent().getIntExtra("groupId", 0);

        init();
    }

    private void init() {
        sexBeanList.add(new SexBean(0, "未知"));
        sexBeanList.add(new SexBean(1, "男"));
        sexBeanList.add(new SexBean(2, "女"));

        switchMy.setChecked(false);
        switchMy.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                staffs.add(AppHelper.getInstance().getAccount());
                // The array is rebuilt after every list change so confirm and the staff picker see
                // the current set.
                staffS = staffs.toArray(new String[staffs.size()]);
                switchMy.setBackColor(ColorStateList.valueOf(Color.parseColor("#6393ff")));
            } else {
                staffs.remove(AppHelper.getInstance().getAccount());
                staffS = staffs.toArray(new String[staffs.size()]);
                switchMy.setBackColor(ColorStateList.valueOf(Color.parseColor("#DFDFDF")));
            }
        });

        // The back color is set by hand here because the listener is attached only afterwards and
        // does not see this initial state.
        switchSort.setChecked(true);
        switchSort.setBackColor(ColorStateList.valueOf(Color.parseColor("#6393ff")));
        switchSort.setOnCheckedChangeListener((view, isChecked) -> {
            if (isChecked) {
                switchSort.setBackColor(ColorStateList.valueOf(Color.parseColor("#6393ff")));
            } else {
                switchSort.setBackColor(ColorStateList.valueOf(Color.parseColor("#DFDFDF")));
            }
        });

    }

    @OnClick({R.id.back, R.id.confirm, R.id.allotStaffLayout, R.id.allotNumLayout, R.id.sexLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:

                String allotNum_ = allotNum.getText().toString();
                // allotNum is written by the count dialog, which stores "0" for an empty choice,
                // so the check below sees 0 rather than an unparsable empty string.
                int num = Integer.parseInt(allotNum_);

                // Staff are checked before the count, so with neither chosen only the staff
                // message is shown.
                if (staffS.length == 0) {
                    Util.toast("请选择要分配的人(自己或下级)!");
                    return;
                }

                if (num == 0) {
                    Util.toast("请选择分配条数!");
                    return;
                }

                presenter.apiModifyClueAllot(staffS, num, AppHelper.getInstance().getAccount(), groupId);

                break;
            case R.id.allotStaffLayout:

                Intent intent = new Intent(this, AllotStaffActivity.class);
                // Sends the current selection to the picker; its reply arrives in onActivityResult
                // under request code 5.
                intent.putExtra("data", staffS);
                startActivityForResult(intent, 5);

                break;
            case R.id.allotNumLayout:

                AllotNumDialog allotNumDialog = new AllotNumDialog(this, "分配数", selectedNum -> {
                    if (selectedNum.isEmpty()) {
                        allotNum.setText("0");
                    } else {
                        allotNum.setText(selectedNum);
                    }
                });
                // Docks the count dialog to the bottom of the screen at full width with height
                // fitted to its content.
                Window window = allotNumDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                allotNumDialog.show();

                break;
            case R.id.sexLayout:

                OptionsPickerView pvOptions = new OptionsPickerBuilder(ClueAllotActivity.this, (options1, options2, options3, v) -> {

                    // options1 indexes sexBeanList, the same list given to setPicker below; e.g.
                    // index 2 shows "女" and sets sexType to 2.
                    String tx = sexBeanList.get(options1).getPickerViewText();
                    sex.setText(tx);

                    sexType = sexBeanList.get(options1).getSex();

                })

                        .setTitleText("性别选择")

                        .setContentTextSize(20)

                        .setSelectOptions(0, 1)


                        .build();

                pvOptions.setPicker(sexBeanList);

                pvOptions.show();

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == RESULT_OK) {

            if (switchMy.isChecked()) {
                // The returned list replaces staffs wholesale. The label counts only the picked
                // subordinates, and the current account is appended afterwards when the switch is
                // on: 3 picked gives "3个下级" and a staffS of length 4.
                staffs = data.getStringArrayListExtra("staffs");
                allotStaffNum.setText(staffs.size() + "个下级");
                staffs.add(AppHelper.getInstance().getAccount());
                staffS = staffs.toArray(new String[staffs.size()]);
            } else {
                staffs = data.getStringArrayListExtra("staffs");
                allotStaffNum.setText(staffs.size() + "个下级");
                staffS = staffs.toArray(new String[staffs.size()]);
            }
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
    public void modifyClueAllotSuccess() {
        Util.toast("分配成功！");
        // On success the screen returns RESULT_OK to its caller and closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(ClueAllotContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
