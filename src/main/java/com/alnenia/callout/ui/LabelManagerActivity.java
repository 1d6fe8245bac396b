/*
 * Lists the company's labels fetched through the presenter and lets the user add, edit or delete
 * them. onCreate requests the label data, and apiGetGainWitchSuccess sorts it, caches it in
 * AppHelper and rebuilds the RecyclerView through init. Tapping a label opens a popup: edit starts
 * LabelEditActivity with type 1, and delete confirms and then calls the presenter. The bottom add
 * item starts the same screen with type 0. A successful delete, or an edit screen returning
 * RESULT_OK for request 1234, triggers the same fetch, so the list is always rebuilt from the
 * server.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.GainWitchData;
import com.alnenia.callout.ui.adapter.LabelManagerAdapter;
import com.alnenia.callout.ui.adapter.LabelManagerBottomAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.LabelManagerContract;
import com.alnenia.callout.ui.dialog.MsgModelPopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.LabelManagerPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LabelManagerActivity extends MySwipeBackActivity implements LabelManagerContract.View, LabelManagerAdapter.OnItemClickListener, LabelManagerBottomAdapter.OnBottomItemClickListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private MsgModelPopupWindow labelEditPopupWindow;

    private LabelManagerAdapter labelManagerAdapter;

    private LabelManagerBottomAdapter labelManagerBottomAdapter;

    private LabelManagerContract.Presenter presenter;

    //标签列表
    private List<GainWitchData.DataBean.LabelsBean> labelList = new ArrayList<>();

    /**
     * Sent to LabelEditActivity as the "type" extra.
     */
    private int type = 0; //0增加 1编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        ButterKnife.bind(LabelManagerActivity.this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        // The presenter field is assigned only through setPresenter, so the fetch on the next line
        // relies on this constructor handing itself back to the view.
        new LabelManagerPresenter(this);

        // The result arrives in apiGetGainWitchSuccess, the only caller of init, so the list stays
        // empty until this request succeeds.
        presenter.apiGetGainWitch(AppHelper.getInstance().getUserInfoData().getCompanyId());

    }

    /**
     * Builds a fresh vlayout adapter chain on every successful fetch: label rows in a linear
     * layout, then the add button in a single-item layout when another label may be added.
     */
    private void init() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 4);

        DelegateAdapter delegate = new DelegateAdapter(layoutManager, true);
        recycler.setAdapter(delegate);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        LinearLayoutHelper helper = new LinearLayoutHelper();

        //常规标签
        labelManagerAdapter = new LabelManagerAdapter(this, helper);
        labelManagerAdapter.setList(labelList);
        adapters.add(labelManagerAdapter);

        //添加标签按钮
        if (labelList.size() < 4) {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            labelManagerBottomAdapter = new LabelManagerBottomAdapter(this, singleLayoutHelper);
            adapters.add(labelManagerBottomAdapter);
        }

        delegate.setAdapters(adapters);
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {
    }

    @Override
    public void apiGetGainWitchSuccess(GainWitchData data) {
        // A response without labels becomes an empty list, so init still runs and shows only the
        // add button.
        labelList = data.getData().getLabels();
        if (labelList == null) labelList = new ArrayList<>();
        if (labelList!=null){
            // Sorts ascending by labelId, so ids 3, 1, 2 are shown as 1, 2, 3; the positions the
            // click handlers receive index this sorted list.
            Collections.sort(labelList, (o1, o2) -> new Long(o1.getLabelId()).compareTo(new Long(o2.getLabelId())));
            // Caches a JSON copy of the sorted labels in AppHelper.
            AppHelper.getInstance().setLabelList(JSONArray.parseArray(JSON.toJSONString(labelList)));
        }
        init();
    }

    @Override
    public void deleteLabelSuccess() {
        Util.toast("删除成功!");
        // Refetches so the deleted label disappears and the add button returns once the count
        // drops below four.
        presenter.apiGetGainWitch(AppHelper.getInstance().getUserInfoData().getCompanyId());
    }

    @Override
    public void setPresenter(LabelManagerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }


    @Override
    public void onItemClickListener(int position) {
        // The first handler edits and the second deletes; both close the popup first and read the
        // label at the clicked position from labelList.
        labelEditPopupWindow = new MsgModelPopupWindow(this, "标签编辑", view -> {
            labelEditPopupWindow.dismiss();
            //跳转到标签修改界面
            type = 1;
            Intent intent = new Intent(this, LabelEditActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("labelName", labelList.get(position).getLabelName());
            intent.putExtra("id", labelList.get(position).getId());
            // Request code 1234 is shared with the add flow, so onActivityResult reloads after
            // either one.
            startActivityForResult(intent, 1234);
        }, view -> {
            labelEditPopupWindow.dismiss();
            //删除标签
            new TipDialog(this, "提示", "确定删除该标签么",
                    (dialog, which) -> {
                        // On success the presenter reports back through deleteLabelSuccess.
                        presenter.deleteLabel(labelList.get(position).getId(), AppHelper.getInstance().getUserInfoData().getCompanyId(), labelList.get(position).getLabelId());
                    }).show();
        });
        // Anchors the popup at the tapped row's view, offset 600 pixels right and 50 up.
        labelEditPopupWindow.showAsDropDown(recycler.getChildAt(position), 600, -50);
    }

    @Override
    public void onBottomItemClickListener(int position) {
        //跳转到添加标签界面
        type = 0;
        Intent intent = new Intent(this, LabelEditActivity.class);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1234);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the edit screen, leaves the current list as it
        // is.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            presenter.apiGetGainWitch(AppHelper.getInstance().getUserInfoData().getCompanyId());
        }
    }
}
