/*
 * Lists phone brands plus an "其他" row in a RecyclerView and opens the matching recording guide
 * when the adapter reports a row. Rows 0 to 5 open RecordGuideActivity with the row index as its
 * "type"; row 6 opens RecordOtherActivity.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.ui.adapter.RecordRecommendAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话录音推荐页面
 */
public class RecordRecommendActivity extends MySwipeBackActivity implements RecordRecommendAdapter.OnItemLongClickListener {
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_recommend);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The order here must match the indexes RecordGuideActivity switches on: 0 小米 through 5
        // 1+, and 6 for other phones.
        List<String> list = new ArrayList<>();
        list.add("小米手机");
        list.add("华为手机");
        list.add("魅族手机");
        list.add("VIVO手机");
        list.add("OPPO手机");
        list.add("1+手机");
        list.add("其他");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        // The adapter gets this activity, which implements its OnItemLongClickListener.
        RecordRecommendAdapter adapter = new RecordRecommendAdapter(this);
        adapter.append(list);
        recycler.setAdapter(adapter);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 手机品牌item的点击事件
     */
    @Override
    public void onItemLongClickListener(int position) {
        Intent intent = new Intent();
        // Position 6 is the "其他" row, which has no brand images, so it gets the general page and
        // no type extra.
        if(position == 6){
            intent.setClass(RecordRecommendActivity.this, RecordOtherActivity.class);
        }else{
            intent.setClass(RecordRecommendActivity.this, RecordGuideActivity.class);
            intent.putExtra("type", position);
        }
        startActivity(intent);
    }
}
