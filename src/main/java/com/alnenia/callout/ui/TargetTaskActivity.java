/*
 * Hosts two pages of target task lists, current and history, in a ViewPager kept in step with a
 * sliding tab bar, plus a publish button shown only to users of type 0. initContent must run
 * before initTab, because the tab bar is given the pager and needs the adapter already set on it.
 * Publishing opens PublishTaskActivity for result 456. RESULT_OK for that code, or for 457,
 * refreshes the page at index 0.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.fragment.TargetTaskFragment;
import com.alnenia.callout.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class TargetTaskActivity extends MySwipeBackActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Its size is the page count reported to the pager, so it must have as many entries as
     * tabFragments.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    @BindView(R.id.btn_publish_task)
    TextView btnPublishTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_task);
        ButterKnife.bind(this);

        App.addActivity(this);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);

        initPublish();
        initContent();
        initTab();
    }

    private void initPublish() {
        // Type 0 sees the publish button; any other type gets INVISIBLE, which hides the button
        // but keeps its space in the layout.
        if (AppHelper.getInstance().getUserInfoData().getType() == 0) {
            btnPublishTask.setVisibility(View.VISIBLE);
        }
        else {
            btnPublishTask.setVisibility(View.INVISIBLE);
        }
    }

    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("目标");
        tabIndicators.add("历史目标");
        tabFragments = new ArrayList<>();
        // The fragment order must match tabIndicators and the titles passed in initTab: index 0 is
        // the current list, index 1 the history list.
        // After a restore the pager shows the fragments that the manager kept, and results may
        // arrive before it lays out, so those are taken here rather than new ones that would never
        // be attached.
        for (int i = 0; i < 2; i++) {
            Fragment kept = keptPage(R.id.vp_content, i);
            tabFragments.add(kept != null ? kept : new TargetTaskFragment(i));
        }
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentAdapter);
        // A page reached by swiping moves the tab indicator to the same index; positions other
        // than 0 and 1 are ignored.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabLayout.setCurrentTab(0);
                        break;
                    case 1:
                        tabLayout.setCurrentTab(1);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTab() {
        // These titles repeat tabIndicators and are the ones the tab bar shows; getPageTitle
        // returns the list entries instead.
        tabLayout.setViewPager(vpContent, new String[]{"目标", "历史目标"});
    }

    @OnClick({R.id.back, R.id.btn_publish_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_publish_task:
                Intent intent = new Intent(TargetTaskActivity.this, PublishTaskActivity.class);
                intent.putExtra("type",1);
                // Request code 456 is matched in onActivityResult to refresh the current list
                // after publishing.
                startActivityForResult(intent, 456);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes refresh only the current list, and the cast requires the fragment at index 0
        // to be a TargetTaskFragment, including one kept from before a restore.
        if (requestCode == 456 && resultCode == RESULT_OK) {
            ((TargetTaskFragment) tabFragments.get(0)).onRefreshList();
        }
        if (requestCode == 457 && resultCode == RESULT_OK) {
            ((TargetTaskFragment) tabFragments.get(0)).onRefreshList();
        }
    }

    /**
     * getItem returns the prebuilt fragments instead of creating new ones; FragmentPagerAdapter
     * calls it only for a page the manager does not already hold.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter{
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }
}
