/*
 * Builds the form for creating or editing a target task. It collects a name, a period picked as a
 * number plus 日/周/月, a minimum call length, three positive counts and a list of staff phone
 * numbers, then sends them as one JSON object to the presenter. The "type" extra chooses the mode:
 * 2 prefills the form from a passed TargetTaskData.DataBean, and on confirm 1 calls apiSaveTarget
 * while any other value calls apiUpdateTarget with the kept id and end time. Staff come back from
 * TargetStaffChooseActivity through onActivityResult, and the two success callbacks close the page
 * with RESULT_OK.
 */
package com.alnenia.callout.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.TargetTaskData;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.PublishTaskContract;
import com.alnenia.callout.ui.presenter.PublishTaskPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布任务页面
 */
public class PublishTaskActivity extends MySwipeBackActivity implements PublishTaskContract.View, TextWatcher {
    @BindView(R.id.et_task_name)
    EditText etTaskName;
    @BindView(R.id.tv_target_time)
    TextView tvTargetTime;
    @BindView(R.id.tv_effective_call)
    TextView tvEffectiveCall;
    @BindView(R.id.et_intention_customer_num)
    EditText etIntentionCustomerNum;
    @BindView(R.id.et_effective_call_num)
    EditText etEffectiveCallNum;
    @BindView(R.id.et_call_time)
    EditText etCallTime;
    @BindView(R.id.et_call_through_num)
    EditText etCallThroughNum;
    @BindView(R.id.tv_run_staff)
    TextView tvRunStaff;
    /**
     * Only assigned through setPresenter; onCreate creates PublishTaskPresenter without keeping
     * the instance, so confirm needs this field to have been set by then.
     */
    private PublishTaskContract.Presenter presenter;
    public static final int REQUEST_CODE = 456;
    private static final int MAX_NUM = 30;
    /**
     * Snapshots of the form texts, read again on each confirm press before validation, so edits
     * made after a failed check are picked up.
     */
    private String targetName, targetTime, effectiveCall, intendedCustomerNum, effectiveCallNum, callThroughNum, runStaff;
    /**
     * First picker column: " 1" to " 9" then "10" to "12", every entry two characters wide so a
     * picked number plus unit is always three characters.
     */
    private List<String> numberList = new ArrayList<>();
    /**
     * Second picker column, one row per number; all twelve rows hold the same 日/周/月 list.
     */
    private List<List<String>> dateUnitList = new ArrayList<>();
    /**
     * Phone numbers of the chosen staff; sent to the chooser, replaced by its result, and joined
     * with commas on confirm.
     */
    ArrayList<String> staffChooseEnd = new ArrayList<>();
    /**
     * Index 0 to 9 into the effective-call options; the value sent is (index + 1) * 60 seconds.
     * Starts at 0.
     */
    private int effectiveCallPosition = 0;
    /**
     * Defaults to 1 when the extra is absent; only 2 makes onCreate call initData.
     */
    private int type;  //发布任务和修改任务的标记
    /**
     * Set only in initData; confirm reads its id and end time when updating.
     */
    private TargetTaskData.DataBean targetTaskData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时平移页面内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_publish_task);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        //点击空白处隐藏键盘
        ViewGroup contentView = findViewById(android.R.id.content);
        // Taps on blank parts of the root layout hide the keyboard.
        contentView.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                hideSoftInput(v.getWindowToken());
            }
        });
        new PublishTaskPresenter(this);
        // Only the task name field is length-limited by afterTextChanged.
        etTaskName.addTextChangedListener(this);
        initPicker();
        type = getIntent().getIntExtra("type",1);
        if (type == 2) {
            initData();
        }
    }

    private void initData() {
        // Fills the form from the passed task. The target time is shown as stored; confirm pads it
        // back to three characters before reading its unit.
        targetTaskData = (TargetTaskData.DataBean) getIntent().getSerializableExtra("targetTaskData");
        etTaskName.setText(targetTaskData.getTargetName() + "");
        tvTargetTime.setText(targetTaskData.getTargetTime() + "");
        // 600 seconds shows "10分钟以上"; other values show whole minutes, e.g. 300 shows "5分钟".
        tvEffectiveCall.setText(targetTaskData.getEffectiveCall() == 600 ? "10分钟以上" : (targetTaskData.getEffectiveCall() / 60) + "分钟");
        // The kept condition is sent again unless another one is picked.
        effectiveCallPosition = targetTaskData.getEffectiveCall() / 60 - 1;
        etIntentionCustomerNum.setText(targetTaskData.getIntendedCustomerNum() + "");
        etEffectiveCallNum.setText(targetTaskData.getEffectiveCallNum() + "");
        etCallThroughNum.setText(targetTaskData.getCallThroughNum() + "");
        // Splits the stored comma-separated phones into the staff list, e.g. "a,b" yields two
        // entries and the label "已选择2个员工".
        String[] numbers = targetTaskData.getTargetUserPhone().split(",").clone();
        for (String number : numbers) {
            staffChooseEnd.add(number);
        }
        tvRunStaff.setText("已选择" + staffChooseEnd.size() + "个员工");

    }


    /**
     * 初始化滚轮
     */
    private void initPicker() {
        List<String> list = new ArrayList<>();
        list.add("日");
        list.add("周");
        list.add("月");
        // Twelve rows, numbers 1 to 12; single digits get a leading space so every number is two
        // characters, e.g. " 3" and "12".
        for (int i = 0; i < 12; i++) {
            if (i < 9) {
                numberList.add(" " + (i + 1));
            } else {
                numberList.add((i + 1) + "");
            }
            // Each row adds the same list object, so every number offers 日, 周 and 月.
            dateUnitList.add(list);
        }

    }

    /**
     * 隐藏键盘的事件
     *
     * @param token 窗口令牌
     */
    private void hideSoftInput(IBinder token) {
        // A view with no window gives a null token; then nothing is hidden.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick({R.id.back, R.id.confirm, R.id.btn_run_staff, R.id.btn_target_time, R.id.btn_effective_call})
    public void onViewClicked(View view) {
        // Index n holds "(n+1)分钟以上", matching effectiveCallPosition and the seconds sent on
        // confirm.
        final String[] effectiveCalls = {"1分钟以上", "2分钟以上", "3分钟以上", "4分钟以上", "5分钟以上", "6分钟以上",
                "7分钟以上", "8分钟以上", "9分钟以上", "10分钟以上"};
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                targetName = etTaskName.getText().toString();
                targetTime = tvTargetTime.getText().toString();
                effectiveCall = tvEffectiveCall.getText().toString();
                intendedCustomerNum = etIntentionCustomerNum.getText().toString();
                effectiveCallNum = etEffectiveCallNum.getText().toString();
                callThroughNum = etCallThroughNum.getText().toString();
                runStaff = tvRunStaff.getText().toString();
                // Checks run in order and stop at the first failure with a toast, so nothing is
                // sent until all pass.
                if (targetName == null || "".equals(targetName)) {
                    Util.toast("请填写任务名称");
                    return;
                }
                // The placeholder "请选择" means the picker was never used.
                if (targetTime == null || targetTime.equals("请选择")) {
                    Util.toast("请选择执行时间");
                    return;
                }
                if (effectiveCall == null || effectiveCall.equals("请选择")) {
                    Util.toast("请选择有效通话条件");
                    return;
                }
                // The three counts must parse as integers above zero; they are sent as the entered
                // strings.
                if (intendedCustomerNum == null || "".equals(intendedCustomerNum) || Integer.parseInt(intendedCustomerNum) <= 0) {
                    Util.toast("请填写目标意向客户数，且不能为0");
                    return;
                }
                if (effectiveCallNum == null || "".equals(effectiveCallNum) || Integer.parseInt(effectiveCallNum) <= 0) {
                    Util.toast("请填写目标有效通话数，且不能为0");
                    return;
                }
                if (callThroughNum == null || "".equals(callThroughNum) || Integer.parseInt(callThroughNum) <= 0) {
                    Util.toast("请填写目标已呼通数，且不能为0");
                    return;
                }
                // Both the initial prompt and an empty returned list block submission.
                if (runStaff == null || "请选择员工".equals(runStaff) || "已选择0个员工".equals(runStaff)) {
                    Util.toast("请选择执行员工");
                    return;
                }
                // Joins the phones with commas and no trailing comma, e.g. [a, b, c] gives
                // "a,b,c".
                String targetUserPhone = "";
                for (int i = 0; i < staffChooseEnd.size(); i++) {
                    if (i < staffChooseEnd.size() - 1) {
                        targetUserPhone += staffChooseEnd.get(i) + ",";
                    } else {
                        targetUserPhone += staffChooseEnd.get(i);
                    }
                }

                //补齐长度，使时间单位固定在下标2处
                if (targetTime.length() < 3) {
                    targetTime = " " + targetTime;
                }
                // Index 2 holds the unit: 日 maps to 1, 周 to 2, and anything else to 3.
                String str = targetTime.substring(2, 3);
                // This local shadows the type field; the mode field is read later as this.type.
                int type;
                if ("日".equals(str)) {
                    type = 1;
                } else if ("周".equals(str)) {
                    type = 2;
                } else {
                    type = 3;
                }
                //修改时目标完成时间不变
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("createUserId", AppHelper.getInstance().getUserInfoData().getId());  //创建者ID
                jsonObject.put("companyId", AppHelper.getInstance().getUserInfoData().getCompanyId()); //所属公司id
                jsonObject.put("targetName", targetName);        //目标名称
                // Sent trimmed, e.g. " 3周" goes out as "3周", the form initData later shows and
                // confirm re-pads.
                jsonObject.put("targetTime", targetTime.trim()); //执行时间
                jsonObject.put("targetType", 1); //目标任务
                jsonObject.put("type", type); //执行时间单位 1 日 2 周 3 月
                // The first two characters trimmed give the count, e.g. " 3周" gives "3".
                jsonObject.put("typeNum", targetTime.substring(0,2).trim()); //执行时间数值
                // Example: position 4 ("5分钟以上") sends 300.
                jsonObject.put("effectiveCall", (effectiveCallPosition + 1) * 60);         //有效呼入条件 任务 1分钟以上-10分钟以上， 目标 单位为秒
                jsonObject.put("intendedCustomerNum", intendedCustomerNum);  //意向客户数
                jsonObject.put("effectiveCallNum", effectiveCallNum);      //有效通话数
                jsonObject.put("callTime", "6");           //目标通话时长
                jsonObject.put("callThroughNum", callThroughNum);    //已呼通数
                jsonObject.put("targetUserPhone", targetUserPhone); //目标执行人
                jsonObject.put("targetState", 1); //目标状态

                // Mode 1 publishes a new target; otherwise the existing id and end time are added
                // so the update keeps them.
                if(this.type == 1){
                    presenter.apiSaveTarget(jsonObject);
                }else{
                    jsonObject.put("id", targetTaskData.getId()); //目标id
                    jsonObject.put("targetEndTime", targetTaskData.getTargetEndTime()); //目标完成时间
                    presenter.apiUpdateTarget(jsonObject);
                }
                break;
            case R.id.btn_target_time:
                //弹出执行时间选择器
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    String tx1 = numberList.get(options1);
                    // Column two is looked up within the row picked in column one; e.g. options 2
                    // and 1 give " 3" and "周", shown as " 3周".
                    String tx2 = dateUnitList.get(options1).get(options2);
                    tvTargetTime.setText(tx1 + tx2);

                }).setTitleText("时间选择")
                        .setContentTextSize(20)
                        .setSelectOptions(0, 1)//初始化首次选中
                        .build();
                // Both lists have twelve rows, one unit list per number.
                pvOptions.setPicker(numberList, dateUnitList);
                pvOptions.show();
                break;
            case R.id.btn_effective_call:
                //弹出有效通话条件选择框
                UIActionSheetDialog uiActionSheetDialog = new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(effectiveCalls)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, itemView, position) -> {
                            tvEffectiveCall.setText(effectiveCalls[position]);
                            // Stored so confirm sends seconds computed from the index rather than
                            // parsed from the label.
                            effectiveCallPosition = position;
                        })
                        .setCancelMarginTop(Util.dip2px(this, 8)).create();
                uiActionSheetDialog.setDimAmount(0.6f);
                uiActionSheetDialog.setAlpha(1.0f);
                uiActionSheetDialog.show();
                break;
            case R.id.btn_run_staff:
                //跳转到执行员工选择页面
                Intent intent = new Intent(PublishTaskActivity.this, TargetStaffChooseActivity.class);
                // Current picks go to the chooser so it can start from them.
                intent.putStringArrayListExtra("staffChooseEnd", staffChooseEnd);
                // Request code 311 is matched in onActivityResult.
                startActivityForResult(intent, 311);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 311 && resultCode == RESULT_OK) {
            // The returned list replaces the old one entirely rather than merging with it.
            staffChooseEnd = data.getStringArrayListExtra("staffs");
            tvRunStaff.setText("已选择" + staffChooseEnd.size() + "个员工");
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Shows a loading dialog while the presenter's request runs and dismisses it when told.
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    @Override
    public void apiSaveTargetSuccess() {
        Util.toast("发布任务成功");
        // RESULT_OK tells the opening page that the target was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void apiUpdateTargetSuccess() {
        Util.toast("修改任务成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(PublishTaskContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Anything past 30 characters is cut off; the deletion calls this method again, but the
        // length is then 30, so it stops.
        if (editable.length() > MAX_NUM) {
            editable.delete(MAX_NUM, editable.length());
            Util.toast("上限为" + MAX_NUM + "字，请勿超出!");
        }
    }
}
