/*
 * Shows the phone numbers passed in the launching Intent as read-only text, three per line, and
 * imports them into a contact group when the button is pressed. A checkbox switches the shown
 * text, and the list to import, to a de-duplicated, sorted copy held in the set field, which the
 * checkbox listener builds and startImport reads. The import goes through MainActivity's
 * presenter, and the result code it returns picks a tip dialog. On success, closing that dialog
 * saves a generation record through numberPresenter, returns RESULT_OK and finishes.
 */
package com.alnenia.callout.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ContactContract;
import com.alnenia.callout.ui.contract.MainContract;
import com.alnenia.callout.ui.contract.NumberGenerateResultContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.NumberGenerateResultPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class NumberGenerateResultActivity extends MySwipeBackActivity implements NumberGenerateResultContract.View{

    public static final int request = 101;

    @BindView(R.id.content)
    EditText editText;
    @BindView(R.id.total_num_text)
    TextView totalNumText;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.mBtn_generate_text)
    TextView mBtnGenerateText;

    /**
     * Besides choosing the button label, status is sent to apiAddContacts along with groupId to
     * say where the numbers are imported.
     */
    private int status;         //任务状态
    private int groupId;        //组id
    /**
     * number and recordnum are used only after a successful import, as arguments to
     * savePhoneNumberRecord.
     */
    private int number;          //生成器主键
    private int recordnum;       //生成的号码数

    /**
     * Replaced in onCreate by the Intent's "numbers" list; when the box is unchecked this same
     * list object is imported and reversed.
     */
    List<String> numbers = new ArrayList<>();
    /**
     * TreeSet drops duplicates and orders strings by natural order, so [139, 138, 139] becomes
     * [138, 139]; it stays empty until the box is first checked.
     */
    Set<String> set = new TreeSet<>();
    ContactContract.Presenter presenter;
    private NumberGenerateResultContract.Presenter numberPresenter;

    private MaterialDialog materialDialog;

    //导入总数
    private Integer totalNum = 0;
    //导入成功数
    private Integer successNum = 0;
    //导入失败数
    private Integer failNum = 0;
    //导入过程状态消息
    private String importMsg = "正在导入中...\n总数量: {0}\n已完成: {1}\n失败: {2}";
    //导入结束后消息
    private String importEndMsg = "导入结束。\n总数量: {0}\n已完成: {1}\n失败: {2}";



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_generate_result);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // Missing int extras default to 0, which for status means the telesales-task label below.
        numbers = getIntent().getStringArrayListExtra("numbers");
        status = getIntent().getIntExtra("status", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        number = getIntent().getIntExtra("number", 0);
        recordnum = getIntent().getIntExtra("recordnum", 0);
        // The new presenter is not kept here; numberPresenter is filled only when setPresenter is
        // called.
        new NumberGenerateResultPresenter(this);

        // Only status 0 and 2 relabel the button; any other value keeps the layout's text.
        if (status == 0) {
            mBtnGenerateText.setText("导出到电销任务");
        } else if (status == 2) {
            mBtnGenerateText.setText("导出到销售线索");
        }

        // The 1-based index ends every third number with a newline and the rest with a space, so
        // a,b,c,d gives "a b c\nd ".
        String s = "";
        for(int i = 1; i < numbers.size() + 1; i++) {
            if (i % 3 == 0) {
                s += (numbers.get(i - 1) + "\n");
            } else {
                s += (numbers.get(i - 1) + " ");
            }
        }
        editText.setText(s);
        // These three calls make the field display-only, so the user can scroll but not edit the
        // numbers.
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        // Counts the raw list including duplicates; toggling the checkbox does not change it.
        totalNumText.setText(numbers.size() + "");


        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A fresh set each time keeps it matching numbers rather than adding to an
                    // older set.
                    set = new TreeSet<>();
                    set.addAll(numbers);
                    String s = "";
                    // The set has no index, so a separate counter gives the same three-per-line
                    // layout as onCreate.
                    int i = 1;
                    for(String str : set) {
                        if (i % 3 == 0) {
                            s += (str + "\n");
                        } else {
                            s += (str + " ");
                        }
                        i++;
                    }
                    editText.setText(s);
                } else {
                    // Unchecking rebuilds the text from numbers in its current order.
                    String s = "";
                    for(int i = 1; i < numbers.size() + 1; i++) {
                        if (i % 3 == 0) {
                            s += (numbers.get(i - 1) + "\n");
                        } else {
                            s += (numbers.get(i - 1) + " ");
                        }
                    }
                    editText.setText(s);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.back_icon})
    void back() {
        finish();
    }

    @OnClick(R.id.mBtn_generate_text)
    public void startImport(View view) {
        // The loading dialog is shown first, so every branch below dismisses it before showing its
        // tip dialog.
        Util.showLoadingDialog(this, "正在导入中…");
        List<String> contactList;
        if (checkBox.isChecked()) {
            // Copying the set into a new list means the reverse below leaves the set itself
            // unchanged.
            contactList = new ArrayList<>(set);
        } else {
            // No copy is made here, so the reverse below reorders the numbers field itself.
            contactList = numbers;
        }

        // A null list gets the same server-busy message as result type 3.
        if(contactList != null) {
            if (!contactList.isEmpty()) {
                // The list is sent last number first.
                Collections.reverse(contactList);
                MainActivity.getInstance().presenter.apiAddContacts(groupId, status, AppHelper.getInstance().getAccount(), contactList, new MainContract.AddContactListener() {
                    @Override
                    public void importResult(int type) {
                        // Both buttons of the success dialog do the same thing: save the record,
                        // set RESULT_OK and close.
                        if (type == 1) {        //添加成功
                            Util.dismissLoadingDialog();
                            new TipDialog(NumberGenerateResultActivity.this, "导入成功",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            numberPresenter.savePhoneNumberRecord(number,
                                                    recordnum,
                                                    AppHelper.getInstance().getUserInfoData().getId());
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            numberPresenter.savePhoneNumberRecord(number,
                                                    recordnum,
                                                    AppHelper.getInstance().getUserInfoData().getId());
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }).show();
                        } else if (type == 2) {     //超限
                            // Types 2 and 3 close without saving a record or setting a result, so
                            // the caller receives Android's default RESULT_CANCELED.
                            Util.dismissLoadingDialog();
                            new TipDialog(NumberGenerateResultActivity.this, "导入失败，今日导入任务已超出上限1200条",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        } else if (type == 3) {     //服务器繁忙
                            Util.dismissLoadingDialog();
                            new TipDialog(NumberGenerateResultActivity.this, "服务器繁忙，请稍候重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).show();
                        }
                    }
                });
            } else {
                // An empty list sends no request to the server.
                Util.dismissLoadingDialog();
                new TipDialog(NumberGenerateResultActivity.this, "不能导入空号码！",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                finish();
                            }
                        }).show();
            }
        } else {
            Util.dismissLoadingDialog();
            new TipDialog(NumberGenerateResultActivity.this, "服务器繁忙，请稍候重试",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int i) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void savePhoneNumberRecordSuccess() {

    }

    @Override
    public void setPresenter(NumberGenerateResultContract.Presenter presenter) {
        // The only assignment of numberPresenter; the success dialog's buttons rely on it.
        numberPresenter = presenter;
    }
}
