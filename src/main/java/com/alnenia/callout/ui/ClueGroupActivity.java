/*
 * Shows the signed-in user's clue groups in a list and lets the user open a group, create or edit
 * groups, or reread an introductory tip. The presenter fetches groups by account and user id at
 * creation, on restart, on a reload tap and after a successful edit. Each successful fetch
 * rebuilds the list and prunes a cached per-group state map. The list reports its loading, error
 * or empty state through the state frame layout. A result from the group detail screen is passed
 * back to whoever started this one.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.ClueGroupData;
import com.alnenia.callout.ui.adapter.ClueGroupAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ClueGroupContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.ClueGroupPresenter;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for the clue-group presenter and as the click listener for list rows, so both
 * the fetch results and the row taps arrive here.
 */
public class ClueGroupActivity extends MySwipeBackActivity implements ClueGroupAdapter.OnClueGroupItemClickListener, ClueGroupContract.View {
    private ClueGroupContract.Presenter presenter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;
    @BindView(R.id.clueMarkLayout)
    LinearLayout clueMarkLayout;

    /**
     * Replaced wholesale on every successful fetch; init() then copies it into a newly built
     * adapter.
     */
    private List<ClueGroupData.DataBean> clueGroupData = new ArrayList<>();
    /**
     * Not used by this class itself; kept as a public constant for other screens.
     */
    public static final int REQUEST_CODE = 109;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_group);
        // Must follow setContentView so the bound views exist, and must precede initStateView,
        // which uses sflLytState.
        ButterKnife.bind(this);
        // The new presenter is not stored here; the presenter field is only assigned through
        // setPresenter, which must happen before getClueGroupMain is called a few lines below.
        new ClueGroupPresenter(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        initStateView();
        //获取线索分组数据
        presenter.getClueGroupMain(AppHelper.getInstance().getAccount(),
                AppHelper.getInstance().getUserInfoData().getId());

        //线索模块引导弹框
        if (AppHelper.getInstance().isFirstTipClue()) {
            // The flag is cleared before the dialog is shown, so the guide appears only on the
            // first visit even if the dialog is dismissed at once.
            AppHelper.getInstance().setIsFirstTipClue(false);
            TipDialog tipDialog = new TipDialog(this, "销售线索的功能主要在于云端存储潜在客户的数据、" +
                    "用于实时分配给自己或下级电话销售。\n\n" +
                    "手机端支持线索分组、多种方式导入数据、电销任务分配等功能，" +
                    "电脑端支持批量导入数据、错误号码检测、重复号码检测、电销任务分配等功能。\n\n" +
                    "什么是销售线索？\n" +
                    "销售线索俗称Leads，在销售管理体系中销售线索处于客户产生机会的最前端，" +
                    "需通过电话沟通的方式确定是否为意向客户。", null);
            tipDialog.show();
        }
    }


    @Override
    protected void onRestart() {
        // Refetches whenever the activity comes back from the stopped state, so changes made on
        // other screens show up here.
        super.onRestart();
        //获取线索分组数据
        presenter.getClueGroupMain(AppHelper.getInstance().getAccount(),
                AppHelper.getInstance().getUserInfoData().getId());

    }

    private void initStateView() {
        //初始化StateFrameLayout的状态视图
        View mLoadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        // The error view's reload button repeats the same fetch used in onCreate.
        View mErrorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        mErrorView.findViewById(R.id.reload).setOnClickListener(view -> presenter.getClueGroupMain(
                AppHelper.getInstance().getAccount(),
                AppHelper.getInstance().getUserInfoData().getId()));
        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText("赶紧点击右上角新建一个分组吧");
        // The empty view's action button is hidden, leaving only a prompt that tells the user to
        // create a group.
        mEmptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(mLoadingView, mErrorView, mEmptyView);
    }

    private void init() {
        // Rebuilt on every call, so each fetch replaces the previous adapter chain rather than
        // updating it.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        // Caps the shared pool at 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters =
                new LinkedList<DelegateAdapter.Adapter>();

        //线索分组列表
        LinearLayoutHelper clueGroupHelper = new LinearLayoutHelper();
        ClueGroupAdapter clueGroupAdapter = new ClueGroupAdapter(this, clueGroupHelper);
        clueGroupAdapter.setOnClueGroupItemClickListener(this);
        // Uses whatever clueGroupData holds at the time of the call, so the field must be set
        // before init() runs.
        clueGroupAdapter.append(clueGroupData);
        adapters.add(clueGroupAdapter);

        delegateAdapter.setAdapters(adapters);
    }

    /**
     * R.id.title is bound but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.back, R.id.btnClueGrouping,R.id.clueMarkLayout,R.id.title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clueMarkLayout:
                new TipDialog(this, "销售线索的功能主要在于云端存储潜在客户的数据、" +
                        "用于实时分配给自己或下级电话销售。\n\n" +
                        "手机端支持线索分组、多种方式导入数据、电销任务分配等功能，" +
                        "电脑端支持批量导入数据、错误号码检测、重复号码检测、电销任务分配等功能。\n\n" +
                        "什么是销售线索？\n" +
                        "销售线索俗称Leads，在销售管理体系中销售线索处于客户产生机会的最前端，" +
                        "需通过电话沟通的方式确定是否为意向客户。", null).show();
                break;
            case R.id.btnClueGrouping: {
                Intent intent = new Intent(this, ClueGroupEditActivity.class);
                // Its RESULT_OK answer triggers a refetch in onActivityResult.
                this.startActivityForResult(intent, ClueGroupEditActivity.REQUEST_CODE);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ClueGroupEditActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            //获取线索分组数据
            presenter.getClueGroupMain(AppHelper.getInstance().getAccount(),
                    AppHelper.getInstance().getUserInfoData().getId());
        }
        // 305 is the code used when opening a group in onClueGroupItemClick; a successful result
        // there is forwarded as this activity's own result.
        if(requestCode == 305 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClueGroupItemClick(ClueGroupData.DataBean dataBean) {
        int groupId = dataBean.getGroup_id();
        String groupName = dataBean.getGroup_name();
        Intent intent = new Intent(ClueGroupActivity.this, ClueActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        // Passes the group's id and name as extras, and waits for a result under request code 305.
        this.startActivityForResult(intent, 305);
    }

    /**
     * 设置当前view页面所处的状态
     *
     * @param state
     */
    @Override
    public void setSFLStateIndicator(int state) {
        // Guards against calls that arrive when the view is not bound.
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    @Override
    public void getClueGroupMainSuccess(ClueGroupData dataBean) {
        clueGroupData = dataBean.getData();
        List<ClueGroupData.DataBean> data = dataBean.getData();
        // Builds the list only after clueGroupData has been reassigned, so the new adapter shows
        // the fresh groups.
        init();
        //获取线索分组状态的缓存
        Map<String, String> clueUniqMap = AppHelper.getInstance().getClueUniqState();
        HashMap<String, String> updateUniqMap = new HashMap<>();
        // If the response has no list, the cached state map is left as it was.
        if (data != null) {
            // With a non-empty cache, only entries whose key matches a returned group id are kept
            // with their old value. For example, a cache of {"3":"1","7":"0"} and groups 3 and 5
            // give {"3":"1"}.
            if (!clueUniqMap.isEmpty()) {
                for (Map.Entry<String, String> entry : clueUniqMap.entrySet()) {
                    for (ClueGroupData.DataBean bean : data) {
                        if (String.valueOf(bean.getGroup_id()).equals(entry.getKey())) {
                            updateUniqMap.put(String.valueOf(bean.getGroup_id()), entry.getValue());
                        }
                    }
                }
            } else {
                // With an empty cache, every returned group starts at "0". For example, groups 3
                // and 5 give {"3":"0","5":"0"}.
                for (ClueGroupData.DataBean bean : data) {
                    updateUniqMap.put(String.valueOf(bean.getGroup_id()), "0");
                }
            }
            //覆盖线索分组状态的缓存
            AppHelper.getInstance().setClueUniqState(updateUniqMap);
        }
    }

    @Override
    public void setPresenter(ClueGroupContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
