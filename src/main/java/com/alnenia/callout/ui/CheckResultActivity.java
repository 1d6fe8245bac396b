/*
 * Shows a list of records under a heading that gives their count. init builds a fixed list of five
 * entries in code and writes the list size into tipText. It then hands the list to a
 * CheckResultAdapter on a vertical LinearLayoutManager.
 */
package com.alnenia.callout.ui;

import am.widget.stateframelayout.StateFrameLayout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CheckResultData;
import com.alnenia.callout.ui.adapter.CheckResultAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckResultActivity extends MySwipeBackActivity {

    @BindView(R.id.tipText)
    TextView tipText;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.sfl_lyt_state)
    StateFrameLayout sflLytState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, because it writes to the bound tipText and
     * recycler.
     */
    private void init() {
        List<CheckResultData> checkResultLists = new ArrayList<>();
        checkResultLists.add(new CheckResultData("13800000000", "李明"));
        checkResultLists.add(new CheckResultData("13800000000", "刘洋"));
        checkResultLists.add(new CheckResultData("13800000000", "陈静"));
        checkResultLists.add(new CheckResultData("13800000000", "杨帆"));
        checkResultLists.add(new CheckResultData("13800000000", "周琳"));
        // The number in the heading follows the list size, so the five entries above make it read
        // with 5; adding or removing entries changes it.
        tipText.setText("存在" + checkResultLists.size() + "条相似数据");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        // Data goes in through append before setAdapter attaches the adapter to the RecyclerView,
        // and the layout manager is set before either.
        CheckResultAdapter checkResultAdapter = new CheckResultAdapter();
        checkResultAdapter.append(checkResultLists);
        recycler.setAdapter(checkResultAdapter);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                break;
        }
    }
}
