/*
 * Places an outgoing call to one customer taken from a call list, tracks the call through the
 * phone state, and lets the user record the result once the call has connected. onCreate reads the
 * customer from the intent and the list from DataHolder, registers MyPhoneListener and starts the
 * system call. The listener moves callStatus from 0 to 1 on off-hook and from 1 to 2 on idle, then
 * looks for a recording file and, after loadInterval, sends message 1 to handler, which reads the
 * call log and enables the result controls only if the call lasted more than zero seconds.
 * Runnable r, scheduled from onResume, polls callStatus and can start seqCall, which counts down
 * and returns the next customer as the activity result. updateData hands the collected results to
 * UpdateCustomerInfoTask, guarded by isUpdate, and onDestroy saves if nothing was saved yet and
 * can send the after-call SMS.
 */
package com.alnenia.callout.ui;

import android.Manifest;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.alnenia.callout.R;
import com.alnenia.callout.api.RecordAPI;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.data.bean.RecordPathBean;
import com.alnenia.callout.data.bean.ResultData;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.task.UpdateCustomerInfoTask;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CallingContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.dialog.TipEditDialog;
import com.alnenia.callout.ui.dialog.TipLoadingDialog;
import com.alnenia.callout.ui.presenter.CallingPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CallingActivity extends MySwipeBackActivity implements CallingContract.View {
    /**
     * Public request-code constant; this class returns its result through setResult in callNext
     * and seqCall.
     */
    public static final int REQUST_CODE = 101;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.mBtn_flag_status1)
    LinearLayout buttonStatus1;
    @BindView(R.id.mBtn_flag_status2)
    LinearLayout buttonStatus2;
    @BindView(R.id.mBtn_flag_status3)
    LinearLayout buttonStatus3;
    @BindView(R.id.next_name)
    TextView nextName;
    @BindView(R.id.next_phone)
    TextView nextPhone;
    @BindView(R.id.next_ly)
    LinearLayout nextLy;
    @BindView(R.id.button_next)
    LinearLayout buttonNext;
    @BindView(R.id.call_status_text)
    TextView callStatusText;
    @BindView(R.id.mTextChange)
    TextView mTextChange;
    @BindView(R.id.mImg_change)
    ImageView mImgChange;
    @BindView(R.id.mTextSendMsg)
    TextView mTextSendMsg;
    @BindView(R.id.mImg_send_msg)
    ImageView mImgSendMsg;
    @BindView(R.id.mImg_next_follow)
    ImageView mImgNextFollow;
    @BindView(R.id.mTextNextFollow)
    TextView mTextNextFollow;
    @BindView(R.id.flag_status1_text)
    TextView flagStatus1Text;
    @BindView(R.id.flag_status2_text)
    TextView flagStatus2Text;
    @BindView(R.id.flag_status3_text)
    TextView flagStatus3Text;
    @BindView(R.id.mBtn_send_msg)
    PercentLinearLayout mBtnSendMsg;
    @BindView(R.id.mBtn_change)
    PercentLinearLayout mBtnChange;
    @BindView(R.id.mBtn_next_follow)
    PercentLinearLayout mBtnNextFollow;
    @BindView(R.id.calling_tip)
    ImageView calling_tip;
    @BindView(R.id.mBtn_Remark)
    LinearLayout mBtnRemark;
    @BindView(R.id.remark_text)
    TextView remarkText;
    @BindView(R.id.next_follow_time)
    TextView nextFollowTime;
    @BindView(R.id.levelText)
    TextView levelText;
    @BindView(R.id.mBtn_level)
    PercentLinearLayout mBtnLevel;
    @BindView(R.id.button_random)
    ImageView buttonRandom;
    @BindView(R.id.button_end)
    LinearLayout buttonEnd;
    @BindView(R.id.call_label)
    LinearLayout callLabel;
    @BindView(R.id.label_one)
    TextView labelOne;
    @BindView(R.id.label_three)
    TextView labelThree;
    @BindView(R.id.label_two)
    TextView labelTwo;
    @BindView(R.id.label_four)
    TextView labelFour;
    @BindView(R.id.label_title_text)
    TextView labelTitleText;

    private TelephonyManager tm;
    private MyPhoneListener myPhoneListener;

    /**
     * Index into customerList of the customer offered as "next"; onCreate sets it to the current
     * customer's position and next() advances it.
     */
    private int next = 0;

    private CallingContract.Presenter presenter;
    private File recordFile;
    /**
     * Selected result status: 0 for none, 1 to 3 for the matching status button; passed unchanged
     * to UpdateCustomerInfoTask.
     */
    private int flagStatus = 0;
    /**
     * Index into labelsBeans of the selected label button (0 to 3), or 5 when no label is
     * selected.
     */
    private int labelStatus = 5;
    private boolean isChangeCustomer = false;
    private boolean isNextFollow = false;
    private boolean isSendMsg = false;
    /**
     * When true, callNext and r refuse to move on and show a toast asking for a result mark; the
     * handler sets it from the badge switch, choosing a status clears it, and deselecting a status
     * sets it again.
     */
    private boolean isCallMarkPermission = false;
    /**
     * Cleared by next() once the list end is reached, which stops r from starting an automatic
     * next call.
     */
    private boolean isSeqFlag = true;
    /**
     * Both come from the launching intent; isSeqCall allows automatic continuation, and isNext
     * false makes next() hide the next-customer panel.
     */
    private boolean isSeqCall = false;
    private boolean isNext = true;
    /**
     * r sets this to -1 once it has acted on the hang-up, which also ends its 600 ms polling.
     */
    private int callStatus = 0;//(0:未开始拨打，1:通话中，2:通话已经挂断)
    /**
     * Set by updateData so onDestroy does not save a second time after callNext, seqCall or
     * updateCallCustomer has already saved.
     */
    private boolean isUpdate = false;


    Handler myHandler = new Handler();
    /**
     * Phone number of the dialed customer, used by the call-log lookup and checked by r; the
     * listener's callback parameter of the same name hides this field inside onCallStateChanged.
     */
    String incomingNumber = null;
    TipLoadingDialog callingDialog = null;
    /**
     * Countdown text for seqCall; "{0}" is replaced by the seconds left.
     */
    private String seqCallMsg = "{0}秒后拨打下一个,点击屏幕取消!";
    /**
     * updateData schedules its task with no delay once this is true, otherwise with loadInterval.
     */
    private boolean isLoad = false;//是否读取通话记录

    private boolean isRecordFileExist = false;//录音文件是否存在
    private boolean isRecordFileLoad = false;//录音文件是否读取完成

    /**
     * Milliseconds to wait after hang-up before reading the call log, and the delay updateData
     * uses while the log has not been read.
     */
    private int loadInterval = 1500;
    private ArrayList<Customer> customerList = null;

    private Customer customer = null;

    /**
     * White text marks the selected status or label button, black the unselected ones.
     */
    private int selectTextColor = Color.parseColor("#FFFFFF");
    private int unSelectTextColor = Color.parseColor("#000000");

    /**
     * Filled by initLabel; only the first four entries get a button.
     */
    private List<GainWitchData.DataBean.LabelsBean> labelsBeans = new ArrayList<>();

    /**
     * Label id sent with the update; 0 when no label is selected.
     */
    private int labelId = 0;

    /**
     * Sets up the page in a fixed order: bind views, disable every result control, load the
     * customer and list, fill in the next-customer preview, register the phone listener, and only
     * then dial.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling);

        // Lets the page show above the lock screen and wake the display while the call is running.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        //创建P层实例
        new CallingPresenter(this);
        //初始化View

        isSeqCall = getIntent().getBooleanExtra("isSeqCall", false);
        // The presenter field must already be set through setPresenter by the CallingPresenter
        // constructor, because getEstimateCustom is called on it a few lines below.
        isNext = getIntent().getBooleanExtra("isNext", true);

        //标记正在拨打
        Util.isCalling = true;
        // All result controls start disabled and greyed out; the handler enables them only after
        // the call log shows a connected call.
        buttonStatus1.setEnabled(false);
        buttonStatus2.setEnabled(false);
        buttonStatus3.setEnabled(false);
        mBtnChange.setEnabled(false);
        mBtnSendMsg.setEnabled(false);
        mBtnNextFollow.setEnabled(false);
        nextFollowTime.setEnabled(false);
        mBtnLevel.setEnabled(false);

        initLabel();

        //禁用
        buttonStatus1.setBackgroundResource(R.mipmap.calling_status_disabled_background);
        buttonStatus2.setBackgroundResource(R.mipmap.calling_status_disabled_background);
        buttonStatus3.setBackgroundResource(R.mipmap.calling_status_disabled_background);
        mImgChange.setImageResource(R.mipmap.calling_disabled_check);
        mImgNextFollow.setImageResource(R.mipmap.calling_disabled_check);
        mImgSendMsg.setImageResource(R.mipmap.calling_disabled_check);
        callStatusText.setTextColor(Color.parseColor("#adadad"));
        mTextChange.setTextColor(Color.parseColor("#b5b5b5"));
        mTextNextFollow.setTextColor(Color.parseColor("#b5b5b5"));
        mTextSendMsg.setTextColor(Color.parseColor("#b5b5b5"));
        flagStatus1Text.setTextColor(Color.parseColor("#c3c3c3"));
        flagStatus2Text.setTextColor(Color.parseColor("#c3c3c3"));
        flagStatus3Text.setTextColor(Color.parseColor("#c3c3c3"));

        nextFollowTime.setTextColor(Color.parseColor("#b5b5b5"));
        levelText.setTextColor(Color.parseColor("#b5b5b5"));

        // The intent must carry a Customer under "data"; every later step dereferences it without
        // a null check.
        customer = (Customer) getIntent().getSerializableExtra("data");

        //判断同时拨出
        presenter.getEstimateCustom(AppHelper.getInstance().getAccount(), customer.getPhone());

        //判断客户是否是新客户
        if (customer.isStatus()) {
            // A customer whose status is already true starts with the conversion box checked.
            mImgChange.setImageResource(R.mipmap.calling_check);
            isChangeCustomer = true;
        }

        //获取拨打的电话列表
        customerList = (ArrayList<Customer>) DataHolder.getInstance().getData("list");
        // A missing list becomes an empty list so the position loop and next() can run.
        if (customerList == null) {
            customerList = new ArrayList<>();
        }
        incomingNumber = customer.getPhone();
        //设置默认下次跟进
        Calendar calendar = Calendar.getInstance();
        // Default follow-up is tomorrow at 10:00:00; Calendar is lenient, so adding one day on the
        // last day of a month rolls over to the first of the next month.
        calendar.setTime(new Date());
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        nextFollowTime.setText(DateUtil.dateToStrLong(calendar.getTime()));

        //获取当前列表中拨打电话的位置
        int len = customerList.size();
        // Keeps the last index whose id matches; if none matches, next stays 0. next() then moves
        // one step further, e.g. a customer at index 2 of 5 leaves the preview showing the entry
        // at index 3.
        for (int i = 0; i < len; i++) {
            if (customerList.get(i).getId() == customer.getId()) {
                next = i;
            }
        }
        next();
        name.setText(customer.getName());
        phone.setText(customer.getPhone());

        // Registered before the call starts so the off-hook transition is not missed; the listener
        // is removed in onDestroy.
        tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        myPhoneListener = new MyPhoneListener();
        tm.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        Log.i("calllog", "注册通话监听成功");

        //打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customer.getPhone()));
        // ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
        // permission.
        startActivity(intent);
        Log.i("calllog", "调用系统拨打成功");
    }

    /**
     * Parses the label list from AppHelper through a JSON string round-trip and shows one
     * disabled, grey button per label; with more than four labels no case matches, so the label
     * views keep their layout state.
     */
    private void initLabel() {
        labelsBeans = JSON.parseArray(AppHelper.getInstance().getLabelList().toJSONString(), GainWitchData.DataBean.LabelsBean.class);

        // The title stays grey until the handler enables labels after a connected call.
        labelTitleText.setTextColor(Color.parseColor("#adadad"));
        switch (labelsBeans.size()) {
            case 0:
                callLabel.setVisibility(View.GONE);
                break;
            case 1:
                callLabel.setVisibility(View.VISIBLE);
                labelOne.setVisibility(View.VISIBLE);
                labelOne.setText(labelsBeans.get(0).getLabelName() + "");
                labelOne.setEnabled(false);
                labelOne.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelOne.setTextColor(Color.parseColor("#c3c3c3"));
                break;
            case 2:
                callLabel.setVisibility(View.VISIBLE);
                labelOne.setVisibility(View.VISIBLE);
                labelOne.setText(labelsBeans.get(0).getLabelName() + "");
                labelOne.setEnabled(false);
                labelOne.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelOne.setTextColor(Color.parseColor("#c3c3c3"));
                labelTwo.setVisibility(View.VISIBLE);
                labelTwo.setText(labelsBeans.get(1).getLabelName() + "");
                labelTwo.setEnabled(false);
                labelTwo.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelTwo.setTextColor(Color.parseColor("#c3c3c3"));
                break;
            case 3:
                callLabel.setVisibility(View.VISIBLE);
                labelOne.setVisibility(View.VISIBLE);
                labelOne.setText(labelsBeans.get(0).getLabelName() + "");
                labelOne.setEnabled(false);
                labelOne.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelOne.setTextColor(Color.parseColor("#c3c3c3"));
                labelTwo.setVisibility(View.VISIBLE);
                labelTwo.setText(labelsBeans.get(1).getLabelName() + "");
                labelTwo.setEnabled(false);
                labelTwo.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelTwo.setTextColor(Color.parseColor("#c3c3c3"));
                labelThree.setVisibility(View.VISIBLE);
                labelThree.setText(labelsBeans.get(2).getLabelName() + "");
                labelThree.setEnabled(false);
                labelThree.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelThree.setTextColor(Color.parseColor("#c3c3c3"));
                break;
            case 4:
                callLabel.setVisibility(View.VISIBLE);
                labelOne.setVisibility(View.VISIBLE);
                labelOne.setText(labelsBeans.get(0).getLabelName() + "");
                labelOne.setEnabled(false);
                labelOne.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelOne.setTextColor(Color.parseColor("#c3c3c3"));
                labelTwo.setVisibility(View.VISIBLE);
                labelTwo.setText(labelsBeans.get(1).getLabelName() + "");
                labelTwo.setEnabled(false);
                labelTwo.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelTwo.setTextColor(Color.parseColor("#c3c3c3"));
                labelThree.setVisibility(View.VISIBLE);
                labelThree.setText(labelsBeans.get(2).getLabelName() + "");
                labelThree.setEnabled(false);
                labelThree.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelThree.setTextColor(Color.parseColor("#c3c3c3"));
                labelFour.setVisibility(View.VISIBLE);
                labelFour.setText(labelsBeans.get(3).getLabelName() + "");
                labelFour.setEnabled(false);
                labelFour.setBackgroundResource(R.mipmap.calling_status_disabled_background);
                labelFour.setTextColor(Color.parseColor("#c3c3c3"));
                break;
        }
    }

    /**
     * Handles the option toggles (SMS, conversion, follow-up) and the two pickers for intent level
     * and follow-up time.
     */
    @OnClick({R.id.mBtn_send_msg, R.id.mBtn_change, R.id.mBtn_level, R.id.mBtn_next_follow, R.id.next_follow_time})
    public void onViewClicked(View view) {
        // The five level choices shown by the level sheet; the chosen text is stored by
        // updateData.
        String[] customerLevels = new String[]{"意向度20%", "意向度40%", "意向度60%", "意向度80%", "意向度100%"};
        Calendar calendar;
        Calendar startCalendar, endCalendar;
        switch (view.getId()) {
            case R.id.mBtn_send_msg:
                // The SMS toggle works only after three checks pass in order: VIP account, a
                // template chosen (not the "not selected" marker), and after-call SMS enabled;
                // each failed check shows a dialog, and the last two offer to open
                // AutoMsgActivity.
                if (!AppHelper.getInstance().isVip()) {
                    new TipDialog(this, "该功能是VIP功能,您还不是VIP！", (di, i) -> {
                    }).show();
                } else {
                    if (AppHelper.getInstance().getMsgModelSelect().equals("未选择")) {
                        new TipDialog(this, "您还没有选择短信模版,是否去选择?", (di, i) -> {
                            startActivity(new Intent(this, AutoMsgActivity.class));
                        }).show();
                    } else {
                        if (!AppHelper.getInstance().isSendMsg()) {
                            new TipDialog(this, "您还没有启用挂机短信,是否去启用?", (di, i) -> {
                                startActivity(new Intent(this, AutoMsgActivity.class));
                            }).show();
                        } else {
                            // onDestroy reads isSendMsg to decide whether to send the SMS.
                            if (isSendMsg) {
                                isSendMsg = false;
                                mImgSendMsg.setImageResource(R.mipmap.calling_un_check);
                            } else {
                                mImgSendMsg.setImageResource(R.mipmap.calling_check);
                                isSendMsg = true;
                            }
                        }
                    }
                }
                break;
            case R.id.mBtn_change:
                // Unchecking conversion also disables and greys the level button; checking it
                // enables the button and shows a guide that highlights it.
                if (isChangeCustomer) {
                    isChangeCustomer = false;
                    levelText.setTextColor(Color.parseColor("#b5b5b5"));
                    mBtnLevel.setEnabled(false);
                    mImgChange.setImageResource(R.mipmap.calling_un_check);
                } else {
                    mImgChange.setImageResource(R.mipmap.calling_check);
                    isChangeCustomer = true;
                    levelText.setTextColor(Color.parseColor("#4F4F4F"));
                    mBtnLevel.setEnabled(true);
                    NewbieGuide.with(this).setLabel("mBtn_level_guide")
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(mBtnLevel)
                                    .setLayoutRes(R.layout.info_known)
                                    .setOnLayoutInflatedListener(v ->
                                            ((TextView) v.findViewById(R.id.id_iv_tip)).setText("点击这里设置意向度"))).show();
                }
                break;
            case R.id.mBtn_level:
                // Picking an item writes its text into levelText, which updateData stores only
                // when it differs from the default title text.
                new UIActionSheetDialog.ListIOSBuilder(this)
                        .addItems(customerLevels)
                        .setItemsTextColor(Color.parseColor("#4F4F4F"))
                        .setTitle("请选择")
                        .setCancel(R.string.cancel)
                        .setCancelMarginTop(Util.dip2px(this, 8))
                        .setCancelTextColorResource(R.color.colorPrimary)
                        .setOnItemClickListener((dialog, v, position) -> levelText.setText(customerLevels[position]))
                        .create()
                        .setDimAmount(0.6f)
                        .setAlpha(1f)
                        .show();
                break;
            case R.id.mBtn_next_follow:
                // The follow-up time text is only clickable while this option is checked;
                // updateData sends the time only in that case.
                if (isNextFollow) {
                    isNextFollow = false;
                    nextFollowTime.setTextColor(Color.parseColor("#b5b5b5"));
                    nextFollowTime.setEnabled(false);
                    mImgNextFollow.setImageResource(R.mipmap.calling_un_check);
                } else {
                    nextFollowTime.setTextColor(Color.parseColor("#4F4F4F"));
                    nextFollowTime.setEnabled(true);
                    mImgNextFollow.setImageResource(R.mipmap.calling_check);
                    isNextFollow = true;
                    NewbieGuide.with(this).setLabel("next_follow_time_guide")
                            .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(nextFollowTime)
                                    .setLayoutRes(R.layout.info_known)
                                    .setOnLayoutInflatedListener(v ->
                                            ((TextView) v.findViewById(R.id.id_iv_tip)).setText("点击这里设置下次跟进时间"))).show();
                }
                break;
            case R.id.next_follow_time:
                // The picker starts at the current follow-up text, which must parse with
                // DateUtil.strToDateLong.
                calendar = Calendar.getInstance();
                calendar.setTime(DateUtil.strToDateLong(nextFollowTime.getText().toString()));
                startCalendar = Calendar.getInstance();
                // The earliest allowed time is now plus ten minutes; lenient Calendar rolls 09:55
                // over to 10:05. The latest is one year ahead.
                startCalendar.set(Calendar.MINUTE, startCalendar.get(Calendar.MINUTE) + 10);
                endCalendar = Calendar.getInstance();
                endCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) + 1);


                // The type flags show month, day, hour and minute, and hide year and seconds.
                TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
                    nextFollowTime.setText(DateUtil.dateToStrLong(date));
                }).setType(new boolean[]{false, true, true, true, true, false})
                        .setRangDate(startCalendar, endCalendar)
                        .setDate(calendar)
                        .setTitleText("日期选择")
                        .build();
                pvTime.show();
                break;
        }
    }

    /**
     * Left empty: the calling view shows no loading indicator.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        //阻塞加载
    }

    /**
     * Stores how many entries the presenter's estimate query returned; the handler offers the
     * conversion toggle only when this is 0.
     */
    @Override
    public void getEstimateCustomSuccess(ResultData data) {
        isExist = data.getData().size();
    }

    @Override
    public void setPresenter(CallingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Resets all four labels to unselected, then toggles the clicked one: clicking label two makes
     * labelStatus 1, clicking it again sets 5 and leaves every label unselected.
     */
    @OnClick({R.id.label_one, R.id.label_two, R.id.label_three, R.id.label_four})
    public void onLabelClicked(View view) {
        labelOne.setBackgroundResource(R.mipmap.calling_status_background);
        labelTwo.setBackgroundResource(R.mipmap.calling_status_background);
        labelThree.setBackgroundResource(R.mipmap.calling_status_background);
        labelFour.setBackgroundResource(R.mipmap.calling_status_background);
        labelOne.setTextColor(unSelectTextColor);
        labelTwo.setTextColor(unSelectTextColor);
        labelThree.setTextColor(unSelectTextColor);
        labelFour.setTextColor(unSelectTextColor);
        switch (view.getId()) {
            case R.id.label_one:
                if (labelStatus != 0) {
                    labelOne.setTextColor(selectTextColor);
                    labelOne.setBackgroundResource(R.mipmap.calling_status_select_background);
                    labelStatus = 0;
                } else {
                    labelStatus = 5;
                }
                break;
            case R.id.label_two:
                if (labelStatus != 1) {
                    labelTwo.setTextColor(selectTextColor);
                    labelTwo.setBackgroundResource(R.mipmap.calling_status_select_background);
                    labelStatus = 1;
                } else {
                    labelStatus = 5;
                }
                break;
            case R.id.label_three:
                if (labelStatus != 2) {
                    labelThree.setTextColor(selectTextColor);
                    labelThree.setBackgroundResource(R.mipmap.calling_status_select_background);
                    labelStatus = 2;
                } else {
                    labelStatus = 5;
                }
                break;
            case R.id.label_four:
                if (labelStatus != 3) {
                    labelFour.setTextColor(selectTextColor);
                    labelFour.setBackgroundResource(R.mipmap.calling_status_select_background);
                    labelStatus = 3;
                } else {
                    labelStatus = 5;
                }
                break;
        }
    }

    /**
     * Hangs up and closes the page; saving then happens in onDestroy because isUpdate is still
     * false.
     */
    @OnClick(R.id.button_end)
    void end() {
        rejectCall();
        finish();
    }

    /**
     * 挂断通话
     */
    void rejectCall() {
        Log.i("calllog", "执行挂机");
        Util.isCalling = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            Method m1 = telephonyManager.getClass().getDeclaredMethod("getITelephony");
            if (null != m1) {
                m1.setAccessible(true);
                Object iTelephony = null;
                iTelephony = m1.invoke(telephonyManager);
                if (null != iTelephony) {
                    Method m2 = iTelephony.getClass().getDeclaredMethod("silenceRinger"); //静音
                    if (null != m2) {
                        m2.invoke(iTelephony);
                    }
                    Method m3 = iTelephony.getClass().getDeclaredMethod("endCall");
                    if (null != m3) {
                        m3.invoke(iTelephony);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same toggle pattern as the labels: selecting a status clears isCallMarkPermission, and
     * clicking the selected status again resets flagStatus to 0 and sets isCallMarkPermission to
     * true, blocking callNext until a status is chosen.
     */
    @OnClick({R.id.mBtn_flag_status1, R.id.mBtn_flag_status2, R.id.mBtn_flag_status3})
    void statusChange(View view) {
        buttonStatus1.setBackgroundResource(R.mipmap.calling_status_background);
        buttonStatus2.setBackgroundResource(R.mipmap.calling_status_background);
        buttonStatus3.setBackgroundResource(R.mipmap.calling_status_background);
        flagStatus1Text.setTextColor(unSelectTextColor);
        flagStatus2Text.setTextColor(unSelectTextColor);
        flagStatus3Text.setTextColor(unSelectTextColor);
        switch (view.getId()) {
            case R.id.mBtn_flag_status1:
                if (flagStatus != 1) {
                    flagStatus1Text.setTextColor(selectTextColor);
                    buttonStatus1.setBackgroundResource(R.mipmap.calling_status_select_background);
                    flagStatus = 1;
                    isCallMarkPermission = false;
                } else {
                    isCallMarkPermission = true;
                    flagStatus = 0;
                }
                break;
            case R.id.mBtn_flag_status2:
                if (flagStatus != 2) {
                    flagStatus2Text.setTextColor(selectTextColor);
                    flagStatus = 2;
                    buttonStatus2.setBackgroundResource(R.mipmap.calling_status_select_background);
                    isCallMarkPermission = false;
                } else {
                    isCallMarkPermission = true;
                    flagStatus = 0;
                }
                break;
            case R.id.mBtn_flag_status3:
                if (flagStatus != 3) {
                    flagStatus3Text.setTextColor(selectTextColor);
                    flagStatus = 3;
                    buttonStatus3.setBackgroundResource(R.mipmap.calling_status_select_background);
                    isCallMarkPermission = false;
                } else {
                    isCallMarkPermission = true;
                    flagStatus = 0;
                }
                break;
        }
    }

    /**
     * Moves the preview one customer forward. Past the end it clamps to the last index, hides the
     * panel, disables the button and clears isSeqFlag; e.g. with 3 entries and next at 2, next
     * becomes 3 and is clamped back to 2.
     */
    @OnClick(R.id.button_next)
    void next() {
        if (isNext) {
            next++;
            if (next >= customerList.size()) {//最后一个客户
                next = customerList.size() - 1;
                nextLy.setVisibility(View.INVISIBLE);
                buttonNext.setEnabled(false);
                buttonNext.setBackgroundResource(R.mipmap.calling_next_disabled);
                isSeqFlag = false;
            } else {
                Customer nextCustomer = customerList.get(next);
                nextName.setText(nextCustomer.getName());
                nextPhone.setText(nextCustomer.getPhone());
            }
        } else {
            buttonNext.setEnabled(false);
            nextLy.setVisibility(View.INVISIBLE);
            buttonNext.setBackgroundResource(R.mipmap.calling_next_disabled);
        }
    }

    /**
     * Refuses while a result mark is required; otherwise hangs up, saves, and returns
     * customerList[next] as the activity result before finishing.
     */
    @OnClick(R.id.button_random)
    void callNext() {
        if (isCallMarkPermission) {
            Util.toast("请先进行拨打结果标记！");
        } else {
            rejectCall();
            updateData();
            Intent intent = new Intent();
            intent.putExtra("data", customerList.get(next));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Non-null while a countdown is running or pending, which stops seqCall from starting a second
     * one.
     */
    private CountDownTimer mCountDownTimer = null;

    /**
     * 连续拨打
     */
    public void seqCall() {
        Log.i("calllog", "调起自动拨打");
        // Skips the countdown when the page is already closing.
        if (isFinishing()) return;
        if (mCountDownTimer == null) {
            callingDialog = new TipLoadingDialog(this, seqCallMsg.replace("{0}", "" + AppHelper.getInstance().getSeqCallTime()), di -> {
                di.dismiss();
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
                // Clearing the field lets a later seqCall start a fresh countdown.
                mCountDownTimer = null;
            });
            callingDialog.show();
            // Ticks every second; e.g. a setting of 5 gives 5000 ms in total, and integer division
            // shows 4999 ms as 4.
            mCountDownTimer = new CountDownTimer((AppHelper.getInstance().getSeqCallTime()) * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    String text = seqCallMsg.replace("{0}", (millisUntilFinished / 1000) + "");
                    callingDialog.setText(text);
                }

                @Override
                public void onFinish() {
                    updateData();
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) customerList.get(next));
                    setResult(RESULT_OK, intent);
                    finish();
                    Log.i("calllog", "自动拨打执行成功");
                }
            };

            // Hangs up before the countdown starts, so the countdown never overlaps a live call.
            rejectCall();

            mCountDownTimer.start();
        }
    }

    /**
     * Created on the main thread during field setup, so messages from the Timer thread arrive on
     * the UI thread. Message 1 means "read the call log now".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isLoad = true;
                Log.i("calllog", "读取通话记录, 手机号=" + incomingNumber);
                // Each call to getCallLogState runs its own query, so the log line and the check
                // below both hit the call log.
                Log.i("calllog", "读取通话记录, 通话时长=" + getCallLogState(incomingNumber));
                // A duration above zero means the call connected; only then are status, label, SMS
                // and follow-up controls enabled.
                if (getCallLogState(incomingNumber) > 0) {
                    // When the badge switch is on, the user must mark a result before continuing.
                    isCallMarkPermission = AppHelper.getInstance().isBadgeSwitch();
                    calling_tip.setVisibility(View.GONE);
                    buttonStatus1.setEnabled(true);
                    buttonStatus1.setBackgroundResource(R.mipmap.calling_status_background);
                    buttonStatus2.setEnabled(true);
                    buttonStatus2.setBackgroundResource(R.mipmap.calling_status_background);
                    buttonStatus3.setEnabled(true);
                    buttonStatus3.setBackgroundResource(R.mipmap.calling_status_background);

                    labelOne.setEnabled(true);
                    labelOne.setBackgroundResource(R.mipmap.calling_status_background);
                    labelTwo.setEnabled(true);
                    labelTwo.setBackgroundResource(R.mipmap.calling_status_background);
                    labelThree.setEnabled(true);
                    labelThree.setBackgroundResource(R.mipmap.calling_status_background);
                    labelFour.setEnabled(true);
                    labelFour.setBackgroundResource(R.mipmap.calling_status_background);

                    // Conversion is offered only for a customer whose status is still false and
                    // for whom the estimate query returned nothing; otherwise only follow-up is
                    // enabled and conversion stays disabled.
                    if (!customer.isStatus() && isExist == 0) {
                        mBtnChange.setEnabled(true);
                        mImgChange.setImageResource(R.mipmap.calling_un_check);
                        mTextChange.setTextColor(Color.parseColor("#4F4F4F"));

                        mBtnNextFollow.setEnabled(true);
                        mImgNextFollow.setImageResource(R.mipmap.calling_un_check);
                        mTextNextFollow.setTextColor(Color.parseColor("#4F4F4F"));
                    } else {
                        mBtnChange.setEnabled(false);

                        mBtnNextFollow.setEnabled(true);
                        mImgNextFollow.setImageResource(R.mipmap.calling_un_check);
                        mTextNextFollow.setTextColor(Color.parseColor("#4F4F4F"));
                    }

                    mBtnSendMsg.setEnabled(true);
                    mImgSendMsg.setImageResource(R.mipmap.calling_un_check);
                    callStatusText.setTextColor(Color.parseColor("#4F4F4F"));
                    mTextSendMsg.setTextColor(Color.parseColor("#4F4F4F"));
                    labelTitleText.setTextColor(Color.parseColor("#4F4F4F"));

                    flagStatus1Text.setTextColor(unSelectTextColor);
                    flagStatus2Text.setTextColor(unSelectTextColor);
                    flagStatus3Text.setTextColor(unSelectTextColor);

                    labelOne.setTextColor(unSelectTextColor);
                    labelTwo.setTextColor(unSelectTextColor);
                    labelThree.setTextColor(unSelectTextColor);
                    labelFour.setTextColor(unSelectTextColor);
                }
            }
        }
    };

    /**
     * Opens an edit dialog for the remark and pre-fills it unless the text is still the
     * placeholder.
     */
    @OnClick(R.id.mBtn_Remark)
    void onRemarkClick() {
        TipEditDialog tipEditDialog = new TipEditDialog(this, "编辑备注信息", s -> remarkText.setText(s),
                0, 0);
        if (!remarkText.getText().toString().equals("点击填写")) tipEditDialog.setContent(remarkText.getText().toString());
        tipEditDialog.show();
    }

    /**
     * Count set by getEstimateCustomSuccess; stays 0 until that callback arrives.
     */
    private int isExist;

    /**
     * 修改客户信息
     */
    private void updateData() {
        //设置更新的数据
        if (isNextFollow) {
            // Epoch milliseconds of the follow-up time, or 0 when follow-up is unchecked.
            customer.setGmtFlag(DateUtil.strToDateLong(nextFollowTime.getText().toString()).getTime());
        } else {
            customer.setGmtFlag(0);
        }

        // The level is copied only when a level has been picked, meaning the text no longer equals
        // the default title.
        if (levelText != null && !levelText.getText().toString().equals("意向度")) {
            customer.setCustomerLevel(levelText.getText().toString());
        }

        // labelStatus 5 sends label id 0; any other value picks the matching entry in labelsBeans.
        if (labelStatus == 5) {
            labelId = 0;
            // The conversion flag is true only when the box is checked and the customer's status
            // was false, so customers that start with the box preset send false.
            new Thread(() -> new Timer().schedule(new UpdateCustomerInfoTask(customer,
                    isChangeCustomer && !customer.isStatus(),
                    flagStatus,
                    (remarkText.getText().toString().equals("点击填写")) ? "" : remarkText.getText().toString(),
                    isRecordFileExist,
                    isRecordFileLoad,
                    recordFile, labelId), isLoad ? 0 : loadInterval)).start();
        } else {
            labelId = labelsBeans.get(labelStatus).getLabelId();

            new Thread(() -> new Timer().schedule(new UpdateCustomerInfoTask(customer,
                    isChangeCustomer && !customer.isStatus(),
                    flagStatus,
                    (remarkText.getText().toString().equals("点击填写")) ? "" : remarkText.getText().toString(),
                    isRecordFileExist,
                    isRecordFileLoad,
                    recordFile, labelId), isLoad ? 0 : loadInterval)).start();
        }

        // Marks the save as done so onDestroy skips its own call to updateData.
        isUpdate = true;

    }

    /**
     * Replaces the held customer with the given one and saves it at once, which also sets
     * isUpdate.
     */
    public void updateCallCustomer(Customer customer) {
        this.customer = customer;
        updateData();
    }

    /**
     * Runs in order: dismiss the countdown dialog, clear the calling flag, unregister the
     * listener, stop polling, save if needed, then send the SMS if selected. The SMS goes only to
     * a template whose title matches the selected one, and its title is what is passed to
     * Util.sendMsg.
     */
    @Override
    protected void onDestroy() {
        Log.i("calllog", "页面关闭");
        if (callingDialog != null && callingDialog.isShowing())
            callingDialog.dismiss();
        Util.isCalling = false;
        tm.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
        handler.removeCallbacks(r);
        Log.i("calllog", "取消通话监听成功");
        if (!isUpdate)
            updateData();
        Log.i("calllog", "检测发送短信");
        if (isSendMsg && !AppHelper.getInstance().getMsgModelSelect().equals("未选择")) {
            JSONArray ja = AppHelper.getInstance().getMsgModels();
            for (int i = 0; i < ja.size(); i++) {
                JSONObject jb = ja.getJSONObject(i);
                if (jb.getString("title").equals(AppHelper.getInstance().getMsgModelSelect())) {
                    Util.sendMsg(customer.getPhone(), jb.getString("title"));
                    break;
                }
            }
        }
        super.onDestroy();
        // Called after super.onDestroy; the presenter must be set for this line.
        presenter.unsubscribe();
    }

    /**
     * Turns phone state callbacks into the callStatus steps 0 to 1 to 2 and starts the work that
     * follows a hang-up.
     */
    class MyPhoneListener extends PhoneStateListener {
        private MediaRecorder mediaRecorder;
        private File file;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Registering the listener reports the current idle state at once; with callStatus
                // still 0 that report is ignored here.
                case TelephonyManager.CALL_STATE_IDLE:// 挂机
                    Log.i("calllog", "监听到通话状态为挂机, 状态=" + callStatus);
                    if (callStatus == 1) {
                        callStatus = 2;
                        Log.i("calllog", "修改拨打状态, 状态=" + callStatus);
                        Util.isCalling = false;
                        tip.setText("已挂断");
                        // This checks the callback parameter, not the field of the same name.
                        if (incomingNumber != null) {
                            // After 500 ms, a background thread gets the recording-path setup
                            // (cached in AppHelper, or found through RecordAPI and then cached)
                            // and searches for a recording near the current time. isRecordFileLoad
                            // ends true on every branch; isRecordFileExist and recordFile are set
                            // only when a file is found.
                            handler.postDelayed(() -> new Thread(() -> {
                                RecordPathBean recordPathBean = AppHelper.getInstance().getRecordPaths();
                                if (recordPathBean == null) {
                                    recordPathBean = RecordAPI.findRecordPaths();
                                    AppHelper.getInstance().setRecordPaths(recordPathBean);
                                }

                                if (recordPathBean == null) {
                                    isRecordFileLoad = true;
                                } else {
                                    File file = RecordAPI.findRecordFile(recordPathBean, System.currentTimeMillis());
                                    if (file != null) {
                                        isRecordFileExist = true;
                                        isRecordFileLoad = true;
                                        recordFile = file;
                                    } else {
                                        isRecordFileLoad = true;
                                    }
                                }
                            }).start(), 500);
                            Log.i("calllog", "延时1.5秒读取通话记录");
                            // The Timer fires after loadInterval (1500 ms) and sends message 1 to
                            // handler, which reads the call log.
                            new Thread(() -> new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                            }, loadInterval)).start();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 接听
                    Log.i("calllog", "监听到通话状态为通话, 状态=" + callStatus);
                    // Only the first off-hook moves 0 to 1; later off-hook reports leave the state
                    // as it is.
                    if (callStatus == 0) {
                        callStatus = 1;
                        Log.i("calllog", "修改通话状态, 状态=" + callStatus);
                    }
                    tip.setText("通话中");
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * 查询通话记录
     *
     * @param phone
     * @return
     */
    public int getCallLogState(String phone) {
        Cursor cursor = null;
        int state = 0;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            Util.toast("没有读取通话记录权限，无法统计通话时长！");
            return state;
        }
        ContentResolver cr = getContentResolver();
        // The sort string orders by date, newest first, and adds a row limit so only the latest
        // outgoing call is read.
        cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "= ?", new String[]{phone, CallLog.Calls.OUTGOING_TYPE + ""}, " date desc limit 1");
        if (cursor == null) {
            return state;
        }
        // Returns on the first row after closing the cursor; the loop body runs at most once.
        while (cursor.moveToNext()) {
            int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
            long durationTime = cursor.getLong(durationIndex);
            cursor.close();
            return (int) durationTime;
        }
        if (cursor != null) {
            cursor.close();
        }
        return state;
    }

    /**
     * Content observer whose one-argument onChange forwards to the two-argument version, which
     * does nothing.
     */
    public class MyObserver extends ContentObserver {
        private boolean flag = false;

        public MyObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
        }
    }


    /**
     * 获取通话记录
     */
    private List<Map<String, String>> getDataList(String phone) {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE},
                null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

        // 保存数据信息
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        while (cursor.moveToNext()) {
            // 获取数据
            String name = cursor.getString(cursor
                    .getColumnIndex(CallLog.Calls.CACHED_NAME));
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));

            long dateLong = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
            // Hours, minutes and seconds are joined with hyphens rather than colons in this
            // format.
            String date = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss").format(new Date(dateLong));

            int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));

            int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            String typeString = "";
            switch (type) {
                case 1:
                    typeString = "打入";
                    break;
                case 2:
                    typeString = "打出";
                    break;
                case 3:
                    typeString = "未接";
                    break;
            }

            // 保存数据信息
            Map<String, String> map = new HashMap<String, String>();

            if (name == null) {
                name = "未备注联系人";
            }
            map.put("name", name);
            map.put("number", number);
            map.put("date", date);
            map.put("duration", duration + "");
            map.put("type", typeString);
            list.add(map);
        }
        return list;
    }

    /**
     * Polls every 600 ms. At callStatus 2 it sets -1 and, if the page was opened for sequential
     * calling, sequential calling is on in settings, the list end has not been reached and no mark
     * is pending, it starts seqCall. If a mark is pending it shows a toast instead. Statuses 0 and
     * 1 re-post the check; -1 ends the loop.
     */
    Runnable r = new Runnable() {

        @Override
        public void run() {
            if (callStatus == 2) {
                callStatus = -1;//重置状态
                if (AppHelper.getInstance().isHasRecord()) {
                }

                if (incomingNumber != null) {
                    if (isSeqCall) {
                        if (AppHelper.getInstance().isSeqCall()) {
                            if (isSeqFlag) {
                                if (isCallMarkPermission) {
                                    Util.toast("请先进行拨打结果标记！");
                                } else {
                                    seqCall();
                                }
                            }
                        }
                    }
                }
            } else if (callStatus != -1) {
                handler.postDelayed(this, 600);
            }
        }
    };

    /**
     * Starts polling only when sequential calling is on, the account is VIP and getIsSign returns
     * 2. The resume before dialing, with callStatus 0, starts nothing. Removing pending callbacks
     * first keeps repeated resumes from running parallel polls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppHelper.getInstance().isSeqCall() && AppHelper.getInstance().isVip() && AppHelper.getInstance().getIsSign() == 2) {
            if (callStatus != 0) {
                handler.removeCallbacks(r);
                handler.postDelayed(r, 600);
            }
        }
    }
}
