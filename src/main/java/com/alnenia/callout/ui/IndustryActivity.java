/*
 * Lets the user pick an industry and a sub-industry, then returns both names to the caller as the
 * "industry1" and "industry2" extras with RESULT_OK. The presenter loads the category list once.
 * loadJsonDataSuccess then fills a left list of categories and a two-column right grid holding the
 * sub-industries of the selected category. Typing in the search box replaces both lists with a
 * flat result list built from the same loaded data. backBtnType records which of the two modes is
 * showing, so the back button either closes the screen or leaves search mode.
 */
package com.alnenia.callout.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.data.bean.IndustryData;
import com.alnenia.callout.ui.adapter.IndustryLeftAdapter;
import com.alnenia.callout.ui.adapter.IndustryRightAdapter;
import com.alnenia.callout.ui.adapter.IndustrySearchAdapter;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.IndustryContract;
import com.alnenia.callout.ui.presenter.IndustryPresenter;
import com.alnenia.callout.ui.view.DividerGridItemDecoration;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 行业
 */

public class IndustryActivity extends MySwipeBackActivity implements IndustryContract.View,
        IndustryLeftAdapter.OnTabChangeListener,
        IndustryRightAdapter.OnTabContentChangeListener, IndustrySearchAdapter.OnSearchItemSelectListener, TextWatcher {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_search)
    PercentLinearLayout btnSearch;
    @BindView(R.id.recycler_filter)
    RecyclerView recyclerLeft;
    @BindView(R.id.recycler_filter_content)
    RecyclerView recyclerRight;

    @BindView(R.id.searchLayout)
    PercentLinearLayout searchLayout;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.search_cancel)
    ImageView searchCancel;
    @BindView(R.id.recyclerSearch)
    RecyclerView recyclerSearch;

    /**
     * Assigned only through setPresenter, which the presenter's constructor in onCreate is relied
     * on to call before loadJsonData runs.
     */
    private IndustryContract.Presenter presenter;
    private IndustryLeftAdapter industryLeftAdapter;
    private IndustryRightAdapter industryRightAdapter;
    /**
     * Index into industryDataList of the category the right grid is showing. It stays -1 until the
     * first onTabSelected call and is read when a sub-industry is picked.
     */
    private int selectPosition = -1;
    /**
     * Full category list from the presenter; every search runs against it.
     */
    private List<IndustryData> industryDataList;
    public static final int REQUEST_CODE = 100;
    private String searchContent;

    /**
     * Set to 1 by the search button and back to 0 by the back button in search mode.
     */
    private int backBtnType = 0; //0：两个列表 1:搜索列表
    ArrayList<IndustryData> industryList = new ArrayList<>();
    ArrayList<IndustryData> resultIndustryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        new IndustryPresenter(this);
        // Works only because the constructor on the line above has already set presenter, since
        // nothing else assigns it.
        presenter.loadJsonData();
        // afterTextChanged reads industryDataList, so searching depends on the load having
        // completed.
        searchText.addTextChangedListener(this);
    }

    @Override
    public void setPresenter(IndustryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadJsonDataSuccess(List<IndustryData> industryDatas) {
        this.industryDataList = industryDatas;
        industryLeftAdapter = new IndustryLeftAdapter();
        industryLeftAdapter.setmOnTabChangeListener(this);
        industryLeftAdapter.append(industryDataList);
        recyclerLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerLeft.setAdapter(industryLeftAdapter);

        industryRightAdapter = new IndustryRightAdapter();
        industryRightAdapter.setmOnTabContentChangeListener(this);
        recyclerRight.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerRight.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerRight.setAdapter(industryRightAdapter);

        // Selects the first category so the grid is filled on open and selectPosition is valid
        // before any grid click. This needs the list to hold at least one category.
        onTabSelected(0, industryDataList.get(0));

    }

    /**
     * In search mode, back restores the title, the search button and both lists and hides the
     * keyboard instead of finishing. The search button does the reverse: it focuses the text box
     * and toggles the keyboard.
     */
    @OnClick({R.id.back, R.id.search_cancel, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                if (backBtnType == 0) {
                    finish();
                } else {
                    btnSearch.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    backBtnType = 0;
                    recyclerLeft.setVisibility(View.VISIBLE);
                    recyclerRight.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.search_cancel:
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the two lists.
                searchText.setText("");
                break;
            case R.id.btn_search:
                btnSearch.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                searchText.setFocusable(true);
                searchText.setFocusableInTouchMode(true);
                searchText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                backBtnType = 1;
                break;
        }
    }


    /**
     * Marks the tab in the left adapter and replaces the grid contents with the sub-industries of
     * the clicked category passed as the second argument.
     */
    @Override
    public void onTabSelected(int position, IndustryData industryDataList) {
        selectPosition = position;
        industryLeftAdapter.select(position);
        industryRightAdapter.clear();
        industryRightAdapter.append(industryDataList.getIndustryList());
    }

    @Override
    public void onTabContentSelected(int position, IndustryData.IndustryListBean industryListBean) {
        Intent intent = new Intent();
        // The category name comes from selectPosition, so it is always the category whose
        // sub-industries the grid is showing.
        intent.putExtra("industry1", industryDataList.get(selectPosition).getIndustryName());
        intent.putExtra("industry2", industryListBean.getIndustry());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSearchItemSelected(IndustryData industryData) {
        Intent intent = new Intent();
        intent.putExtra("industry1", industryData.getIndustryName());
        // Each search row holds exactly one sub-industry, as built in afterTextChanged, so index 0
        // is the row the user tapped.
        intent.putExtra("industry2", industryData.getIndustryList().get(0).getIndustry());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text means leave the search results and return to the two-list view.
        searchContent = s.toString();
        if (!searchContent.isEmpty()) {
            searchCancel.setVisibility(View.VISIBLE);
            recyclerLeft.setVisibility(View.GONE);
            recyclerRight.setVisibility(View.GONE);
            recyclerSearch.setVisibility(View.VISIBLE);

            // One row per sub-industry whose name contains the search text, under its category.
            List<IndustryData> industryList = new ArrayList<>();
            // Matching is a case-sensitive substring test on sub-industry names only; category
            // names are not searched. Example: for the text "ware", a category holding "Software"
            // and "Hardware" yields two rows, each carrying that category's name and one
            // sub-industry.
            for (IndustryData industry : industryDataList) {
                for (IndustryData.IndustryListBean item : industry.getIndustryList()) {
                    // Sub-industries with a null name are skipped rather than matched.
                    if (item.getIndustry() != null && item.getIndustry().contains(searchContent)) {
                        IndustryData hit = new IndustryData();
                        hit.setIndustryName(industry.getIndustryName());
                        hit.setIndustryList(Collections.singletonList(item));
                        industryList.add(hit);
                    }
                }
            }
            // A new layout manager and adapter are set on every text change, so the list always
            // matches the current text.
            recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
            IndustrySearchAdapter isa = new IndustrySearchAdapter();
            isa.setmOnSearchItemSelectListener(this);
            isa.append(industryList);
            recyclerSearch.setAdapter(isa);
        } else {
            // Empty text hides the clear button and the results and shows the category lists
            // again.
            searchCancel.setVisibility(View.GONE);
            recyclerLeft.setVisibility(View.VISIBLE);
            recyclerRight.setVisibility(View.VISIBLE);
            recyclerSearch.setVisibility(View.GONE);
        }
    }
}
