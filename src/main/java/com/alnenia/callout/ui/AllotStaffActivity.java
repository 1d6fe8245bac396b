/*
 * Lets the user pick subordinate staff accounts from a list grouped by initial letter, and returns
 * the picked accounts to the caller. onCreate asks the presenter for the staff list and keeps the
 * accounts passed in under "data". getStaffsSuccess sorts the list, builds one title adapter and
 * one AllotStaffAdapter per letter inside a DelegateAdapter, then marks the passed-in accounts.
 * Selection lives in each AllotStaffAdapter's select map. updateSelectNum reads all of those maps
 * into staffs and the counter text, and the confirm button returns staffs under "staffs" with
 * RESULT_OK.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.comparator.PinyinUserComparator;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.ui.adapter.AllotStaffAdapter;
import com.alnenia.callout.ui.adapter.CustomerSearchAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.AllotStaffContract;
import com.alnenia.callout.ui.presenter.AllotStaffPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AllotStaffActivity extends MySwipeBackActivity implements AllotStaffContract.View
        , CustomerSearchAdapter.OnSearchClickListener, AllotStaffAdapter.OnClickNumListener {
    public static final int REQUEST_CODE = 5;
    @BindView(R.id.chooseNum)
    TextView chooseNum;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private AllotStaffContract.Presenter presenter;
    private DelegateAdapter delegate;
    /**
     * Number of selected entries counted by the latest updateSelectNum call.
     */
    private int sizeChoose = 0;
    /**
     * Accounts the caller passed under "data"; getStaffsSuccess marks them as selected once the
     * sections exist.
     */
    private String[] staffS;
    /**
     * Sorted staff list; it stays null until getStaffsSuccess runs, and the select-all handler
     * uses that as its ready check.
     */
    private List<User> staffData;
    /**
     * Accounts picked at the last updateSelectNum call, in section order; this is the list the
     * confirm button returns.
     */
    private ArrayList<String> staffs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_staff);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // presenter is assigned only in setPresenter, so the call on the next line needs this
        // constructor to have passed itself to setPresenter.
        new AllotStaffPresenter(this);
        presenter.apiGetStaffs(AppHelper.getInstance().getAccount(),
                AppHelper.getInstance().getUserInfoData().getType(),
                AppHelper.getInstance().getUserInfoData().getCompanyId());
        // getStaffsSuccess passes staffS to select(), so this must be set before the staff
        // response is handled.
        staffS = getIntent().getStringArrayExtra("data");
    }

    @OnClick({R.id.back, R.id.allChoose, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.allChoose:  //全选
                // staffData and delegate are both assigned in getStaffsSuccess, so a tap before
                // the list arrives does nothing.
                if (staffData != null) {
                    // flag ends true if any entry in any section is unselected; then every entry
                    // is selected, otherwise every entry is cleared. For example, with sections
                    // {0:true,1:false} and {0:true}, one tap selects all three entries and a
                    // second tap clears them.
                    boolean flag = false;
                    for (int i = 0; i < delegate.getAdaptersCount(); i++) {
                        DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
                        if (adapter instanceof AllotStaffAdapter
                                && ((AllotStaffAdapter) adapter).select.containsValue(false)) {
                            flag = true;
                        }
                    }
                    for (int i = 0; i < delegate.getAdaptersCount(); i++) {
                        DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
                        if (adapter instanceof AllotStaffAdapter) {
                            AllotStaffAdapter allotStaffAdapter = (AllotStaffAdapter) adapter;
                            Iterator iter = allotStaffAdapter.select.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                Boolean value = (Boolean) entry.getValue();
                                if (!value) {
                                    flag = true;
                                }
                            }

                            // The same flag drives every section, so all sections end in the same
                            // state. Only the values of keys already in the map are written, so
                            // the key set does not change while it is iterated.
                            if (flag) {
                                Iterator iter1 = allotStaffAdapter.select.entrySet().iterator();
                                while (iter1.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iter1.next();
                                    allotStaffAdapter.select.put((Integer) entry.getKey(), true);
                                }
                            } else {
                                Iterator iter2 = allotStaffAdapter.select.entrySet().iterator();
                                while (iter2.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iter2.next();
                                    allotStaffAdapter.select.put((Integer) entry.getKey(), false);
                                }
                            }

                            allotStaffAdapter.notifyDataSetChanged();
                            // Recounts across all sections each time, so the count is complete
                            // once the last section has been handled.
                            updateSelectNum();
                        }
                    }
                }
                break;
            case R.id.btnConfirm:
                Intent intent = new Intent();
                // Returns staffs as it was built by the last updateSelectNum call.
                intent.putStringArrayListExtra("staffs", staffs);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Rebuilds staffs and the counter from every section's select map. Each key mapped to true is
     * used as an index into that section's user list to get the account, so keys are positions
     * within a section, not in staffData. It is called after a row tap through onClickNum and by
     * select-all.
     */
    public void updateSelectNum() {
        staffs.clear();
        int k = 0;
        for (int i = 0; i < delegate.getAdaptersCount(); i++) {
            DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
            if (adapter instanceof AllotStaffAdapter) {
                AllotStaffAdapter allotStaffAdapter = (AllotStaffAdapter) adapter;
                Iterator iter = allotStaffAdapter.select.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Boolean value = (Boolean) entry.getValue();
                    if (value) {
                        k++;
                        staffs.add(allotStaffAdapter.getUserList().get((Integer) entry.getKey()).getAccount());
                    }
                }
            }
        }
        sizeChoose = k;
        chooseNum.setText("已选择：" + k + "个下级");
    }

    /**
     * Hands every account in staff to every section adapter; each adapter gets the whole array,
     * including accounts under other letters. An empty array changes nothing.
     */
    public void select(String[] staff) {
        for (int i = 0; i < delegate.getAdaptersCount(); i++) {
            DelegateAdapter.Adapter adapter = delegate.findAdapterByIndex(i);
            if (adapter instanceof AllotStaffAdapter) {
                AllotStaffAdapter allotStaffAdapter = (AllotStaffAdapter) adapter;
                for (String aStaff : staff) {
                    allotStaffAdapter.select(aStaff);
                }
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
    public void getStaffsSuccess(BindStaffData bindStaffData) {
        staffData = bindStaffData.getData();
        // Sorting comes first because the grouping below keeps sections in the order their letters
        // first appear, so the pinyin order decides the section order.
        Collections.sort(staffData, new PinyinUserComparator());
        //屏幕滑动
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Lets the pool hold up to 10 spare views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        //设置子Adapter
        delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        //处理字母分组
        List<String> pys = new ArrayList<>();
        // Maps each header word to its users; LinkedHashMap keeps the order in which keys were
        // first inserted.
        Map<String, List<User>> users = new LinkedHashMap<>();
        for (int i = 0; i < staffData.size(); i++) {
            String pingYin = staffData.get(i).getHeaderWord();
            // For each user, the list of all users whose header word matches ignoring case is
            // built and put under that user's header word. Putting a key again replaces its list
            // but keeps its position, so with sorted headers A, A, B the map ends as {A:[u1,u2],
            // B:[u3]}.
            if (!pys.contains(pingYin)) {
                List<User> userList = new ArrayList<>();
                for (int j = 0; j < staffData.size(); j++) {
                    if (staffData.get(j).getHeaderWord().equalsIgnoreCase(pingYin)) {
                        userList.add(staffData.get(j));
                    }
                }
                users.put(pingYin, userList);
            }
        }
        // Each letter becomes two sub-adapters in order: a single-item title with the letter
        // upper-cased, then a linear list of its users. This gives title A, rows, title B, rows.
        for (Map.Entry<String, List<User>> entry : users.entrySet()) {
            //添加标题布局
            SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
            CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, entry.getKey().toUpperCase());
            adapters.add(customerTitleAdapter);
            //分配职工
            LinearLayoutHelper mCustomerHelper = new LinearLayoutHelper();
            AllotStaffAdapter allotStaffAdapter = new AllotStaffAdapter(mCustomerHelper);
            // Row taps call back onClickNum, which recounts the selection.
            allotStaffAdapter.setOnClickNumListener(this);
            allotStaffAdapter.append(entry.getValue());
            adapters.add(allotStaffAdapter);
        }
        delegate.setAdapters(adapters);
        // Preselection runs only after setAdapters, because select() walks the adapters held by
        // delegate.
        select(staffS);
    }


    @Override
    public void setPresenter(AllotStaffContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSearchClick() {
        Util.toast("搜索");
    }

    @Override
    public void onClickNum() {
        updateSelectNum();
    }
}
