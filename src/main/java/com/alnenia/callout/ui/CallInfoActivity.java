/*
 * Shows the details of one call-list customer passed in the launching Intent, fills the labels
 * from it, and lists its call logs in reversed order. Logs are drawn first from the list embedded
 * in the customer, then replaced when the presenter's fetch returns through getCallLogSuccess. The
 * presenter field is assigned only through setPresenter, which must have run by the time onCreate
 * calls the presenter. When the signed-in account owns the record, calls go through
 * CallingActivity and the change menu offers conversion and editing. Edits come back through
 * onActivityResult, while a successful conversion or deletion closes the screen.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.api.popmenu.DropPopMenu;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferChangeCustomerUpdate;
import com.alnenia.callout.ui.adapter.CallRecordAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.CallInfoContract;
import com.alnenia.callout.ui.dialog.CallActionPopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.alnenia.callout.ui.presenter.CallInfoPresenter;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CallInfoActivity extends MySwipeBackActivity implements CallInfoContract.View {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.call_status)
    TextView callStatus;
    @BindView(R.id.call_result)
    TextView callResult;
    @BindView(R.id.company_name)
    TextView companyName;
    @BindView(R.id.add_time)
    TextView createTime;
    @BindView(R.id.sex)
    TextView sexText;

    @BindView(R.id.remark)
    TextView remark;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.call_num)
    TextView callNum;
    @BindView(R.id.operator)
    TextView operator;

    @BindView(R.id.change)
    PercentLinearLayout buttonChange;

    private int type;
    private int sex = 0;//0 未知  1 男 2 女
    private int flagStatus = 0;//1无意向 2待跟进 3已成交 其他未标记
    private Customer customer;
    private CallInfoContract.Presenter presenter;
    private CallActionPopupWindow capw;

    public static final int REQUEST_CODE = 200;
    public static final int RESULT_CODE_ADD = 201;
    public static final int RESULT_CODE_DELETE = 202;
    public static final int RESULT_CODE_EDIT = 203;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_call_info2);
        ButterKnife.bind(this);
        App.addActivity(this);

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // The Intent must carry a Customer under "data"; the lines below dereference it straight
        // away, and "type" falls back to 1 when absent.
        customer = (Customer) getIntent().getSerializableExtra("data");
        type = getIntent().getIntExtra("type", 1);
        // getGmtCreate() is read as epoch milliseconds and formatted in the device's default time
        // zone.
        createTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(customer.getGmtCreate())));
        String operatorStr = getIntent().getStringExtra("operator");
        // When the "operator" extra is absent, the label keeps its text from the layout.
        if (operatorStr != null) {
            operator.setText(operatorStr);
        }
        // Counts above 99 are capped, so 150 shows as "99+" while 99 shows as "99".
        callNum.setText("拨打次数: " + (customer.getCallCount() > 99 ? "99+" : customer.getCallCount() + ""));
        name.setText(customer.getName());
        // 如果号码为其他员工的号码，并且已被加密，在外面是看不到电话号码的。
        if (!customer.getSource().equals(AppHelper.getInstance().getAccount()) && AppHelper.getInstance().isEncrypt()) {
            // The regex masks the middle four digits of any run of eleven digits, so 13812345678
            // becomes 138****5678. A number with no such run, such as one of ten digits, is shown
            // unchanged.
            phone.setText(customer.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }else {
            phone.setText(customer.getPhone());
        }

        companyName.setText(customer.getCompanyName());
        // Null and empty remarks both show the placeholder "暂无".
        remark.setText(customer.getRemark() == null ? "暂无" : customer.getRemark().equals("") ? "暂无" : customer.getRemark());

        // Status codes other than 0, 1 and 2 leave the layout text in place, since this switch has
        // no default branch, unlike the flag and sex switches below.
        switch (customer.getCallStatus()) {
            case 0:
                callStatus.setText("未拨打");
                break;
            case 1:
                callStatus.setText("已呼通");
                break;
            case 2:
                callStatus.setText("未呼通");
                break;
        }

        flagStatus = customer.getFlagStatus();
        switch (customer.getFlagStatus()) {
            case 1:
                callResult.setText("无意向");
                break;
            case 2:
                callResult.setText("待跟进");
                break;
            case 3:
                callResult.setText("已成交");
                break;
            default:
                callResult.setText("未标记");
                break;
        }
        switch (customer.getSex()) {
            case 1:
                sexText.setText("男");
                break;
            case 2:
                sexText.setText("女");
                break;
            default:
                sexText.setText("未知");
                break;
        }

        // Shows the embedded logs at once, using a reversed copy so the customer's own list keeps
        // its order; getCallLogSuccess may later replace this adapter with fetched data.
        if (customer.getLogs() != null && !customer.getLogs().isEmpty()) {
            List<CallLog> callLogs = new ArrayList<>();
            callLogs.addAll(customer.getLogs());
            Collections.reverse(callLogs);

            CallRecordAdapter cra = new CallRecordAdapter(this);
            cra.append(callLogs);

            // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
            // scroll on its own.
            LinearLayoutManager csraLlm = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            recyclerView.setLayoutManager(csraLlm);

            recyclerView.setAdapter(cra);
        }
        // The presenter is not stored here; setPresenter must have set the field before the next
        // line reads it.
        new CallInfoPresenter(this);
        if (customer != null) {
            presenter.apiGetCallLogByCustomerId(customer.getId());
        }
        // Only the account that owns the record sees the change button, and INVISIBLE keeps its
        // space in the layout.
        if (AppHelper.getInstance().getAccount().equals(customer.getAccount())) {
            buttonChange.setVisibility(View.VISIBLE);
        } else {
            buttonChange.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.call)
    void call() {
        // Own customers go through CallingActivity with an empty sequence list, while other
        // customers are dialed directly with the full, unmasked number.
        if (AppHelper.getInstance().getAccount().equals(customer.getAccount())) {
            callPhone(customer, new ArrayList<Customer>());
        } else {
            Util.callPhone2(customer.getPhone());
        }
    }

    /**
     * Prepares a single, non-sequential call: the empty list is stored in DataHolder under "list"
     * and the customer in AppHelper, both before CallingActivity starts.
     */
    public void callPhone(Customer customer, ArrayList<Customer> customerList) {
        DataHolder.getInstance().setData("list", customerList);
        // The Intent is built on MainActivity's instance as its context, although this activity is
        // the one that starts it.
        Intent intent = new Intent(MainActivity.getInstance(), CallingActivity.class);
        intent.putExtra("data", customer);
        intent.putExtra("isSeqCall", false);
        intent.putExtra("isNext", false);
        AppHelper.getInstance().setCallCustomer(customer);

        System.out.println("devx通话缓存存入:任务详情拨打的=="+AppHelper.getInstance().getCallCustomer().toString());
        startActivity(intent);
    }

    @OnClick(R.id.msg)
    void msg() {
        // Uses the label's text, so a number masked in onCreate is passed on in its masked form.
        Util.msgPhone(this, phone.getText().toString());
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.change)
    void change(View view) {
        // Ownership is checked again here, even though the button is already hidden from other
        // accounts.
        if (AppHelper.getInstance().getAccount().equals(customer.getAccount())) {
            DropPopMenu dropPopMenu = new DropPopMenu(this);
            dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
            dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
            dropPopMenu.setItemTextColor(Color.parseColor("#4F4F4F"));
            dropPopMenu.setIsShowIcon(true);
            // Item ids match those of the MenuItem entries below: 1 converts the record after
            // confirmation, and 2 opens the editor with request code 100, the code
            // onActivityResult checks.
            dropPopMenu.setOnItemClickListener((parent, itemView, position, itemId, menuItem) -> {
                switch (menuItem.getItemId()) {
                    case 1:
                        new TipDialog(this, "是否转为客户", (dialog, which) -> {
                            presenter.apiAddCustomer(AppHelper.getInstance().getAccount(), customer.getId());
                        }).show();
                        break;
                    case 2:
                        Intent intent = new Intent(CallInfoActivity.this, EditCallInfoActivity.class);
                        intent.putExtra("data", customer);
                        startActivityForResult(intent, 100);
                        break;
                    default:
                        break;
                }
            });
            List<com.alnenia.callout.api.popmenu.MenuItem> list = new ArrayList<com.alnenia.callout.api.popmenu.MenuItem>();
            list.add(new com.alnenia.callout.api.popmenu.MenuItem(R.mipmap.call_action_convert, 1, "转为客户"));
            list.add(new com.alnenia.callout.api.popmenu.MenuItem(R.mipmap.call_action_edit, 2, "修改名单信息"));
            dropPopMenu.setMenuList(list);
            dropPopMenu.show(view);
        }
    }

    @OnClick(R.id.delete)
    void delete() {
        // Deletion needs confirmation in a TipDialog, and the presenter reports success through
        // delSuccess.
        new TipDialog(this, "是否删除客户", (dialogInterface, i) -> presenter.apiDelCustomer(AppHelper.getInstance().getAccount(), customer.getId(), true)).show();
    }


    @Override
    public void addSuccess() {
        Util.toast("添加成功");
        // Other screens learn of the conversion through the event posted on RxBus2 before this
        // screen closes.
        RxBus2.getDefault().post(new EventTransferChangeCustomerUpdate(customer));
        finish();
    }

    @Override
    public void delSuccess() {
        Util.toast("删除成功");
        finish();
        // finish() only schedules the close, so the task list refresh still runs afterwards.
        TaskFragment.getInstance().refreshAll();
    }

    @Override
    public void getCallLogSuccess(List<CallLog> callLog) {
        // A null or empty result keeps whatever list onCreate showed.
        if (callLog == null || callLog.isEmpty()) return;

        // Unlike onCreate, this reverses the received list in place and hands it to a fresh
        // adapter that replaces the old one.
        Collections.reverse(callLog);

        CallRecordAdapter cra = new CallRecordAdapter(this);
        cra.append(callLog);

        LinearLayoutManager csraLlm = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerView.setLayoutManager(csraLlm);

        recyclerView.setAdapter(cra);
    }

    @Override
    public void setPresenter(CallInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor launched with request code 100 is handled, and a cancelled edit leaves
        // the view unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The edited customer replaces the field, so later actions use the new data. Only the
            // editable labels are refreshed, and the phone is shown without the mask that onCreate
            // may have applied.
            customer = (Customer) data.getSerializableExtra("data");
            name.setText(customer.getName());
            phone.setText(customer.getPhone());
            companyName.setText(customer.getCompanyName());
            remark.setText(customer.getRemark() == null ? "暂无" : customer.getRemark().equals("") ? "暂无" : customer.getRemark());
            switch (customer.getSex()) {
                case 1:
                    sexText.setText("男");
                    break;
                case 2:
                    sexText.setText("女");
                    break;
                default:
                    sexText.setText("未知");
                    break;
            }
        }
    }
}
