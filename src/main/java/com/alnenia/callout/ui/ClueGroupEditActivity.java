/*
 * Edits the user's clue groups as one batch. The current groups are fetched by user id and shown
 * as a title with a count, a removable row per group and a trailing "add" row. Removals of
 * existing groups are queued locally. Save builds a single JSON request holding both the ids to
 * delete and the groups to update or create. On success the screen returns RESULT_OK and closes,
 * which makes the list screen refetch.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.ClueGroupEditBean;
import com.alnenia.callout.ui.adapter.ClueGroupEditAddAdapter;
import com.alnenia.callout.ui.adapter.ClueGroupEditRemoveAdapter;
import com.alnenia.callout.ui.adapter.CustomerTitleAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ClueGroupEditContract;
import com.alnenia.callout.ui.presenter.ClueGroupEditPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClueGroupEditActivity extends MySwipeBackActivity implements ClueGroupEditContract.View {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;

    private ClueGroupEditContract.Presenter presenter;
    private ClueGroupEditRemoveAdapter clueGroupEditRemoveAdapter;
    private ClueGroupEditAddAdapter clueGroupEditAddAdapter;
    /**
     * Only groups that already have a nonzero id are collected here, because rows added in this
     * session do not yet exist on the server.
     */
    private List<ClueGroupEditBean.DataBean> readyDeleteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue_group_edit);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        initStateView();
        // The presenter field is only set through setPresenter, and it is used on the very next
        // statement.
        new ClueGroupEditPresenter(this);
        presenter.findClueGroupByUserId(
                AppHelper.getInstance().getUserInfoData().getId()
        );
    }

    private void initStateView() {
        View mLoadingView = LayoutInflater.from(this).inflate(R.layout.sfl_loading_view, null);
        View mErrorView = LayoutInflater.from(this).inflate(R.layout.sfl_error_view, null);
        mErrorView.findViewById(R.id.reload).setOnClickListener(view -> {

        });

        View mEmptyView = LayoutInflater.from(this).inflate(R.layout.sfl_call_empty_view, null);
        mEmptyView.findViewById(R.id.action).setVisibility(View.GONE);
        sflLytState.setStateViews(mLoadingView, mErrorView, mEmptyView);
    }

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // The adapter is created only in findClueGroupSuccess, so Save does nothing until
                // the groups have loaded.
                if (clueGroupEditRemoveAdapter == null) break;
                // Request shape: {"ids":[{"id":n},...], "updateOrSaveCueGroupList":[{"id"?,
                // "userId", "groupName"},...]}.
                JSONObject jsonObject = new JSONObject();
                //将要删除的组
                JSONArray array = new JSONArray();
                //获取要删除的组id
                for (ClueGroupEditBean.DataBean data : readyDeleteList) {
                    JSONObject jb = new JSONObject();
                    jb.put("id", data.getId());
                    array.add(jb);
                }
                jsonObject.put("ids", array);

                //将要更新或新建的分组
                JSONArray updateSaveArray = new JSONArray();
                int userId = AppHelper.getInstance().getUserInfoData().getId();
                //获取要更新或新建的id
                for (ClueGroupEditBean.DataBean data : clueGroupEditRemoveAdapter.getAll()) {
                    // A blank name is replaced with the default group name on the adapter's own
                    // bean before it is sent.
                    if (TextUtils.isEmpty(data.getGroup_name())) data.setGroup_name("未命名分组");
                    JSONObject jb = new JSONObject();
                    //若id为0，则为新增。否则更新
                    if (data.getId() != 0) {
                        jb.put("id", data.getId());
                    }
                    jb.put("userId", userId);
                    jb.put("groupName", data.getGroup_name());
                    updateSaveArray.add(jb);
                }
                jsonObject.put("updateOrSaveCueGroupList", updateSaveArray);
                presenter.apiClueSaveOrDeleteOrUpdate(jsonObject);
                break;
        }
    }

    /**
     * 设置当前view页面所处的状态
     */
    @Override
    public void setSFLStateIndicator(int state) {
        if (sflLytState != null) {
            sflLytState.setState(state);
        }
    }

    /**
     * 设置进度环的动作
     *
     * @param active
     */
    @Override
    public void setProgressIndicator(boolean active) {
        // Shows a blocking loading dialog while the batch request runs, and dismisses it when the
        // presenter reports completion.
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    /**
     * 获取线索分组信息成功
     */
    @Override
    public void findClueGroupSuccess(ClueGroupEditBean clueGroupEditBean) {
        //获取到新的对象以及相关的数据
        List<ClueGroupEditBean.DataBean> clueGroupEditBeanList = clueGroupEditBean.getData();
        // The whole layout manager, pool and adapter chain are rebuilt for each successful fetch.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters =
                new LinkedList<>();

        SingleLayoutHelper mTitleHelper = new SingleLayoutHelper();
        // Starts at a count of 0; the real count is set once the rows are appended.
        CustomerTitleAdapter customerTitleAdapter = new CustomerTitleAdapter(mTitleHelper, "线索组(0)");
        adapters.add(customerTitleAdapter);

        LinearLayoutHelper mDeptEditHelper = new LinearLayoutHelper();
        clueGroupEditRemoveAdapter = new ClueGroupEditRemoveAdapter(mDeptEditHelper);
        //设置适配器
        if (!(clueGroupEditBeanList == null || clueGroupEditBeanList.isEmpty())) {
            clueGroupEditRemoveAdapter.append(clueGroupEditBeanList);
        }

        //设置线索组的数量
        customerTitleAdapter.setText("线索组(" + clueGroupEditRemoveAdapter.getAll().size() + ")");
        //线索组列表项的删除回调
        clueGroupEditRemoveAdapter.setOnClueGroupEditItemClickListener(data -> {
            //设置线索组的数量
            customerTitleAdapter.setText("线索组(" + clueGroupEditRemoveAdapter.getAll().size() + ")");
            // 资源的id=0。只需从列表中删除，无需添加。
            if (data.getId() != 0) {
                readyDeleteList.add(data);
            }
        });
        adapters.add(clueGroupEditRemoveAdapter);

        SingleLayoutHelper mAddHelper = new SingleLayoutHelper();
        clueGroupEditAddAdapter = new ClueGroupEditAddAdapter(mAddHelper);
        clueGroupEditAddAdapter.setmOnClueGroupEditItemClickListener(position -> {
            if (clueGroupEditRemoveAdapter != null) {
                // DataBean is an inner class, so a ClueGroupEditBean instance is needed to create
                // it. The empty name is later replaced by the default name on save if the user
                // leaves it blank.
                ClueGroupEditBean.DataBean dataBean = new ClueGroupEditBean().new DataBean();
                dataBean.setGroup_name("");
                clueGroupEditRemoveAdapter.add(dataBean);
                //设置线索组的数量
                customerTitleAdapter.setText("线索组(" + clueGroupEditRemoveAdapter.getAll().size() + ")");
            }
        });
        adapters.add(clueGroupEditAddAdapter);

        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 线索分组更新、新增或者删除成功
     */
    @Override
    public void clueSaveOrDeleteOrUpdateSuccess() {
        // ClueGroupActivity refetches its groups when it gets RESULT_OK for REQUEST_CODE.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(ClueGroupEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Request code that ClueGroupActivity uses to start this screen and to match its result.
     */
    public static final int REQUEST_CODE = 39;
}
