/*
 * Hosts a two-page report screen: a ViewPager with a sliding tab strip over a MainFragment page
 * and a ReportNextFragment page, plus an end-side drawer that is locked closed and a time-filter
 * popup. A popup choice writes the range into the static startTime and endTime fields and a
 * selectTimeType code, then asks both pages to auto refresh. The drawer's confirm button calls
 * refresh directly instead. The root view is inflated once and reused when the view is recreated;
 * ButterKnife bindings are made again on each onCreateView and released in onDestroyView.
 */
package com.alnenia.callout.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.alnenia.callout.R;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.dialog.DoubleDatePickerDialog;
import com.alnenia.callout.ui.dialog.SelectTimeActionPopupWindow;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFragment extends Fragment implements FragmentBackHandler {
    /**
     * Holds the binding from the latest onCreateView and is replaced on each call, because
     * onDestroyView unbinds it and the cached rootView is bound again.
     */
    Unbinder unbinder;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Titles and fragments are kept in matching order by index, and the adapter's page count comes
     * from the size of this list.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentPagerAdapter;

    @BindView(R.id.button_filter)
    ImageView buttonFilter;
    @BindView(R.id.button_search)
    ImageView buttonSearch;

    @BindView(R.id.filter_today)
    LinearLayout filterToday;
    @BindView(R.id.filter_today_text)
    TextView filterTodayText;
    @BindView(R.id.filter_last)
    LinearLayout filterLast;
    @BindView(R.id.filter_last_text)
    TextView filterLastText;
    @BindView(R.id.filter_custom)
    LinearLayout filterCustom;
    @BindView(R.id.filter_custom_text)
    TextView filterCustomText;
    /**
     * Built again on every filter button click; the option listeners dismiss the popup through
     * this field.
     */
    private SelectTimeActionPopupWindow selectTimeActionPopupWindow;
    // textView selected color
    private int selectTextColor = Color.parseColor("#FFFFFF");
    // textView unselected color
    private int unSelectTextColor = Color.parseColor("#000000");


    private int filterDataTimeSelect = -1;
    /**
     * Becomes true after a custom date is picked. From then on the popup label shows that date and
     * the date picker opens on startTime.
     */
    private boolean isCustomTime = false;
    // 记录当前所选时间筛选项
    private int selectTimeType = 1;
    /**
     * Range bounds in epoch milliseconds. They are static, so every instance shares them and they
     * outlive the fragment; they start at class-load time.
     */
    public static long startTime = System.currentTimeMillis();
    public static long endTime = System.currentTimeMillis();

    private View rootView;

    /**
     * Set only on the first inflation and cleared in onDestroy; getInstance returns null before
     * then and after.
     */
    private static ReportFragment instance;

    public static ReportFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once per fragment instance. Later calls bind the cached rootView
        // again, since onDestroyView unbinds it, and return it instead of inflating again.
        if (rootView == null) {
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_report, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initContent();
            initTab();
            // Locking the drawer closed stops swipe gestures from opening it.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            unbinder = ButterKnife.bind(this, rootView);
            // A view can have only one parent, and adding a view that already has one throws
            // IllegalStateException. The cached view is therefore detached from its old container
            // before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    /**
     * Writes nothing into outState and does not call the superclass implementation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    /**
     * Index 0 is MainFragment and index 1 is ReportNextFragment. refresh, autoRefresh and the
     * search click cast by these positions, so any reordering must be mirrored there.
     */
    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("我的报表");
        tabIndicators.add("下级报表");

        tabFragments = new ArrayList<>();
        tabFragments.add(new MainFragment());
        tabFragments.add(new ReportNextFragment());

        // The child fragment manager nests the pages' fragments under this fragment rather than
        // the activity.
        contentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        vpContent.setAdapter(contentPagerAdapter);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The search button is shown only on the second page, the one whose data the
                // search click hands over.
                if (position == 0) {
                    buttonSearch.setVisibility(View.GONE);
                } else {
                    buttonSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        // The titles are repeated here as literals rather than read from tabIndicators, so the two
        // must be kept in step.
        tabLayout.setViewPager(vpContent, new String[]{"我的报表", "下级报表"});
    }


    class ContentPagerAdapter extends FragmentPagerAdapter {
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

    @Override
    public boolean onBackPressed() {
        // Returns false after closing an open drawer and true when no drawer was open.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawers();
            return false;
        }
        return true;

    }

    @OnClick({R.id.button_search, R.id.filter_button_cancel, R.id.filter_button_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Before SearchActivity starts, the second page's data is parked in DataHolder
                // under "search_data", and the intent carries type 3.
                intent.putExtra("type", 3);
                DataHolder.getInstance().setData("search_data", ((ReportNextFragment)tabFragments.get(1)).getData());
                startActivity(intent);
                break;
            case R.id.filter_button_cancel:
                mDrawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.filter_button_confirm:
                // Unlike the popup options, confirm refreshes immediately and passes the current
                // range to the first page.
                mDrawerLayout.closeDrawer(GravityCompat.END);
                refresh();
                break;
        }
    }

    @OnClick(R.id.button_filter)
    void selectTime(View view) {

        // The three listeners are, in order, today (type 1), yesterday (type 2) and custom (type
        // 3). The popup also receives the custom label and the current selectTimeType.
        selectTimeActionPopupWindow = new SelectTimeActionPopupWindow(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeActionPopupWindow.dismiss();
                selectTimeType = 1;
                // Both bounds are read from the clock separately, so endTime may be a few
                // milliseconds later than startTime.
                startTime = System.currentTimeMillis();
                endTime = System.currentTimeMillis();
                autoRefresh();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeActionPopupWindow.dismiss();
                selectTimeType = 2;
                Calendar start = Calendar.getInstance();
                start.setTime(new Date());
                // Calendar normalises the out-of-range day, so on March 1 this rolls back to the
                // last day of February. Both bounds become that instant one day ago, at the
                // current time of day.
                start.set(Calendar.DATE, start.get(Calendar.DATE) - 1);
                startTime = start.getTime().getTime();
                endTime = start.getTime().getTime();
                autoRefresh();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTimeActionPopupWindow.dismiss();
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the last custom start date if there is one, and on today
                // otherwise.
                if (isCustomTime) {
                    calendar.setTime(new Date(startTime));
                }
                // Only the start date is read. Year, month and day are overwritten on a fresh
                // Calendar, so both bounds carry the start date at the current time of day.
                new DoubleDatePickerDialog(getContext(), 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        selectTimeType = 3;

                        Calendar start = Calendar.getInstance();
                        start.set(Calendar.YEAR, startYear);
                        // DatePicker months are zero-based, matching Calendar.MONTH, so no
                        // adjustment is needed.
                        start.set(Calendar.MONTH, startMonthOfYear);
                        start.set(Calendar.DAY_OF_MONTH, startDayOfMonth);
                        startTime = start.getTime().getTime();
                        endTime = start.getTime().getTime();

                        isCustomTime = true;
                        autoRefresh();
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true).show();
            }
        }, isCustomTime ? DateUtil.dateToStr(new Date(startTime)) : "自定义", selectTimeType
        );
        // windowPos[0] is screenWidth minus popup width. Only that x value is used: it is halved
        // and subtracted from the button's x. For example, screen 1080 and popup 400 give 680;
        // with the button at x 1000 the popup lands at x 660, just below the button.
        View windowContentViewRoot = selectTimeActionPopupWindow.getContentView();
        //计算window的位置
        int[] windowPos = calculatePopWindowPos(view, windowContentViewRoot);

        int[] location = new int[2];
        int x = view.getWidth();
        view.getLocationInWindow(location);
        selectTimeActionPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - windowPos[0] / 2,
                location[1] + view.getHeight());
    }


    /**
     * 计算出来的位置，y方向就在anchorView的上面和下面对齐显示，x方向就是与屏幕右边对齐显示
     * 如果anchorView的位置有变化，就可以适当自己额外加入偏移来修正
     *
     * @param anchorView  呼出window的view
     * @param contentView window的内容布局
     * @return window显示的左上角的xOff, yOff坐标
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        // Returns {x, y}. x always aligns the window's right edge with the screen's right edge. y
        // places it above the anchor when the space below is too short, and below it otherwise.
        final int res[] = new int[2];
        //anchorLoc[0]-x坐标，anchorLoc[1]-y坐标
        final int[] anchorLoc = new int[2];
        //获取当前View的位置坐标
        anchorView.getLocationOnScreen(anchorLoc);

        //获取锚点view的高
        final int anchorHeight = anchorView.getHeight();

        //获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Zero for both specs means MeasureSpec.UNSPECIFIED, so the content reports its natural
        // size before it is shown.
        contentView.measure(0, 0);
        //计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            res[0] = screenWidth - windowWidth;
            res[1] = anchorLoc[1] - windowHeight;
        } else {
            res[0] = screenWidth - windowWidth;
            res[1] = anchorLoc[1] + anchorHeight;
        }
        return res;
    }


    /**
     * Only the first page is given the range; the second page's refresh takes no arguments.
     */
    public void refresh() {
        ((MainFragment)tabFragments.get(0)).refresh(startTime, endTime);
        ((ReportNextFragment)tabFragments.get(1)).refresh();
    }

    public void autoRefresh() {
        // A page's refreshLayout is null until its view is bound and again after unbind, so each
        // page is checked before it is asked to auto refresh.
        if (((MainFragment)tabFragments.get(0)).refreshLayout != null) {
            ((MainFragment)tabFragments.get(0)).refreshLayout.autoRefresh(0,400,1f);
        }
        if (((ReportNextFragment)tabFragments.get(1)).refreshLayout != null) {
            ((ReportNextFragment)tabFragments.get(1)).refreshLayout.autoRefresh(0,400,1f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released; rootView is kept so that the next onCreateView
        // binds it again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points here, so a newer instance's reference
        // survives this one's destruction.
        if (instance == this) {
            instance = null;
        }
    }

    /** 重置为今天 */
    public void resetSelect () {
        // isCustomTime keeps the last custom date for the popup's label.
        selectTimeType = 1;
        startTime = System.currentTimeMillis();
        // endTime copies startTime, so both bounds are exactly equal, unlike the today option,
        // which reads the clock twice.
        endTime = startTime;
    }
}
