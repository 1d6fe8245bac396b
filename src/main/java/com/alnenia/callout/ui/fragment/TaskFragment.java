/*
 * Drives the call-task screen. It has two CallListFragment pages (type 1 and type 2) in a
 * ViewPager kept in step with a two-segment tab bar, plus a right-hand filter drawer, a date
 * popup, an add menu, duplicate removal and a photo-to-numbers import. The chosen day lives in the
 * shared fields Util.homeStartTime and Util.homeEndTime, and updateData or refreshAll passes them
 * to every page's refresh. Filter chips only fill the filter sets; confirm then runs filter, which
 * rebuilds the dialled page from a copy of its customers. OCR runs on a worker thread and reports
 * back through handler.
 */
package com.alnenia.callout.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.alnenia.callout.R;
import com.alnenia.callout.api.popmenu.DropPopMenu;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.cache.DataHolder;
import com.alnenia.callout.ui.ContactActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.TargetTaskActivity;
import com.alnenia.callout.ui.contract.TaskContract;
import com.alnenia.callout.ui.dialog.DoubleDatePickerDialog;
import com.alnenia.callout.ui.dialog.SelectTimeActionPopupWindow;
import com.alnenia.callout.ui.dialog.TimePopupWindow;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.presenter.TaskPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.ScreenUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.youdao.ocr.online.ImageOCRecognizer;
import com.youdao.ocr.online.Line_Line;
import com.youdao.ocr.online.OCRParameters;
import com.youdao.ocr.online.OCRResult;
import com.youdao.ocr.online.OcrErrorCode;
import com.youdao.ocr.online.RecognizeLanguage;
import com.youdao.ocr.online.Region_Line;
import com.youdao.sdk.app.EncryptHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnRightPosCallback;
import zhy.com.highlight.shape.RectLightShape;

/**
 * Acts as the TaskContract.View for TaskPresenter and as a FragmentBackHandler, so the host can
 * offer it a back press through onBackPressed before handling the press itself.
 */
public class TaskFragment extends Fragment implements FragmentBackHandler, TaskContract.View {
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.vp_content)
    ViewPager vp;
    /**
     * The segment tabs and vp mirror each other: a tab select moves the pager and a page select
     * moves the tab. Both listeners apply the same button visibility rules, so a change to one set
     * of rules must be made in both.
     */
    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout_1;
    @BindView(R.id.add)
    ImageButton buttonAdd;
    @BindView(R.id.close)
    ImageButton buttonClose;

    @BindView(R.id.search)
    ImageButton buttonSearch;
    @BindView(R.id.button_filter)
    ImageButton buttonFilter;
    @BindView(R.id.mBtn_select_time)
    ImageButton mBtnSelectTime;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.button_sort)
    LinearLayout buttonSort;
    @BindView(R.id.button_change_time)
    LinearLayout buttonChangeTime;
    @BindView(R.id.showViewLeft)
    View showViewLeft;
    @BindView(R.id.showViewRight)
    View showViewRight;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;
    @BindView(R.id.left_drawer)
    LinearLayout mDrawerLinearLayout;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.btn_remove_repetition)
    ImageButton mBtnRemoveRepetition;

    /**
     * Opens the target page on click. Its icon follows AppHelper's new-target flag through
     * resetTargetIcon, and its touch listener in dragBtnTargetTask decides through isTargetBtn
     * whether a press counts as a click.
     */
    @BindView(R.id.btn_target_task)
    ImageButton mBtnTargetTask;

    /**
     * Shows the edit-mode selection count as "(n)", written by setEditSelectNum; it is visible
     * only between openEditMode and closeEditMode.
     */
    @BindView(R.id.tv_select_num)
    TextView selectNumText;
    private ContentPagerAdapter contentAdapter;
    /**
     * Index 0 is the to-dial page (type 1) and index 1 the dialled page (type 2). Many methods
     * cast get(0) straight to CallListFragment and reach into its emptyView, so this order and
     * type must hold.
     */
    List<Fragment> tabFragments;
    /**
     * Its size is the adapter's page count and its entries the page titles, so it must stay the
     * same length as tabFragments or getItem would go out of range.
     */
    private List<String> tabIndicators;
    private SelectTimeActionPopupWindow selectTimeActionPopupWindow;
    private TimePopupWindow timePopupWindow = null;
    Unbinder unbinder;


    /**
     * Assigned only in setPresenter; it is null until the TaskPresenter built in onCreateView has
     * called that method.
     */
    private TaskContract.Presenter presenter;
    public HighLight mHightLight;
    private View rootView;
    /**
     * Static handle to the last instance that inflated its view; getInstance returns null until
     * some onCreateView has run, and it keeps pointing at that instance afterwards.
     */
    private static TaskFragment instance;


    /**
     * tab1Count and tab2Count are kept so that each setTabXCount can rebuild both tab titles while
     * changing only its own number.
     */
    private int tab1Count;
    private int tab2Count;

    /**
     * Returns the instance stored by onCreateView, or null if no instance has inflated a view yet.
     */
    public static TaskFragment getInstance() {
        return instance;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so set-up runs once per fragment object. Later calls reuse the same
        // view tree and bound widgets, which keeps the filter chips, the chosen range and the page
        // state across view recreation.
        if (rootView == null) {
            instance = this;
            rootView = inflater.inflate(R.layout.fragment_task, container, false);
            ButterKnife.bind(this, rootView);
            // presenter.checkNetworkChange below needs the presenter field to be set, and it is
            // only set in setPresenter, so this constructor must have called setPresenter with the
            // new presenter before that line runs.
            new TaskPresenter(this);
            // Reports the current network type right away; networkChange compares the type with
            // "WIFI", so a null type from Util would throw here.
            networkChange(Util.getNetworkType(getContext()));
            // initContent must come before initTab because the tab listener reads tabFragments and
            // moves vp, and both are set up in initContent.
            initContent();
            initTab();
            // Both ends of the range start at the same instant, now. Every later date choice also
            // sets both ends to one value, so the range is always a single day.
            Util.homeStartTime = System.currentTimeMillis();
            Util.homeEndTime = System.currentTimeMillis();
            presenter.checkNetworkChange();


            // Options kept in tps for every later recognition: line mode, mixed Chinese and
            // English, and a timeout of 100000 in whatever unit the builder expects.
            tps = new OCRParameters.Builder().source("youdaoocr").timeout(100000).type(OCRParameters.TYPE_LINE).lanType(RecognizeLanguage.LINE_CHINESE_ENGLISH.getCode()) //支持中英混合
                    .build();
            // Sets the target icon from the stored flag on first inflation; btnTargetTask calls it
            // again after the flag is cleared.
            resetTargetIcon();
        } else {
            // A view can have only one parent. The cached view is therefore detached from its old
            // container before being returned, because adding a child that still has a parent
            // throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Shows a guide overlay pointing at buttonChangeTime. The tip layout's text view is filled in
     * the next callback according to the target view's id. mHightLight is kept so remove(View) can
     * take the overlay down.
     */
    public void showKnownTipView() {
        mHightLight = new HighLight(getActivity())
                .autoRemove(false)
                .intercept(true)
                .enableNext()
                .setClickCallback(() -> {
                })
                .addHighLight(buttonChangeTime, R.layout.info_known, new OnRightPosCallback(100f), new RectLightShape())//高亮的view、提示布局、位置回调、形状
                .setOnNextCallback((hightLightView, targetView, tipView) -> {
                    //hightLightView:  HightLightView,框架封装的高亮布局View
                    //targetView: 用户通过addHighLight()设置的目标View
                    //tipView：就是 addHighLight设置的提示布局View
                    TextView tv = (TextView) tipView.findViewById(R.id.id_iv_tip);
                    // The tip text is chosen by the target view's id. An id that matches no case
                    // leaves the layout's own text in place.
                    switch (targetView.getId()) {
                        case R.id.tabLayout:
                            tv.setText("这里可以选择电销板块");
                            break;
                        case R.id.button_change_time:
                            tv.setText("这里可以选择指定一天的数据");
                            break;
                        default:
                            break;
                    }

                });
        // show must come after all the addHighLight and callback calls on the builder, since it
        // uses what they set.
        mHightLight.show();

    }

    @Override
    public void networkChange(String type) {
        if (type.equals("WIFI")) {

        }

    }

    /**
     * Needs showKnownTipView to have run first; before that, mHightLight is null and this call
     * throws a NullPointerException.
     */
    public void remove(View view) {
        mHightLight.remove();

    }

    /**
     * The titles start at (0) and are rewritten with real counts by setTab1Count and setTab2Count.
     */
    private void initTab() {
        String[] mTitles = {"待拨打名单(0)", "已拨打名单(0)"};
        tabLayout_1.setTabData(mTitles);
        tabLayout_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        // In edit mode, the toolbar buttons stay as openEditMode left them, but
                        // the pager still switches below.
                        if (!isEditMode) {
                            buttonFilter.setVisibility(View.INVISIBLE);
                            if (sameDay) {
                                buttonAdd.setVisibility(View.VISIBLE);
                            } else {
                                buttonAdd.setVisibility(View.VISIBLE);
                            }
                            mBtnRemoveRepetition.setVisibility(View.VISIBLE);
                        }
                        // The to-dial page's add button and empty-view action are shown only when
                        // selectTimeType is 1 (today from the time popup); for 2 and 3 they are
                        // hidden. For example, after choosing yesterday, coming back to this tab
                        // hides the add button.
                        vp.setCurrentItem(0);
                        if (selectTimeType == 1) {
                            buttonAdd.setVisibility(View.VISIBLE);
                            ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            // emptyView belongs to the page fragment, so this line needs that
                            // fragment's view to have been created already, or emptyView could
                            // still be unset.
                            buttonAdd.setVisibility(View.GONE);
                            ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                                    .setVisibility(View.GONE);

                        }
                        break;
                    // The dialled tab shows the filter button and hides add and dedupe, because
                    // filter only acts on the type 2 page.
                    case 1:
                        if (!isEditMode) {
                            buttonFilter.setVisibility(View.VISIBLE);
                            buttonAdd.setVisibility(View.INVISIBLE);
                            mBtnRemoveRepetition.setVisibility(View.INVISIBLE);
                        }
                        vp.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }

        });

    }

    /**
     * Builds the two pages, their adapter and the pager and drawer listeners. It runs once, from
     * the first onCreateView.
     */
    private void initContent() {

        tabIndicators = new ArrayList<>();
        tabIndicators.add("待拨打名单");
        tabIndicators.add("已拨打名单");

        tabFragments = new ArrayList<>();
        // Type 1 feeds the to-dial page and type 2 the dialled page. filter checks getType() == 2,
        // so only the second page can be filtered.
        tabFragments.add(new CallListFragment(1));
        tabFragments.add(new CallListFragment(2));

        contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
        // The adapter takes the child fragment manager, so the pages are nested in this fragment
        // and go through its lifecycle.
        vp.setAdapter(contentAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // page records the current index. btnRemoveRepetition and filter read it to pick
                // the fragment they act on, so it must be set before the switch runs.
                page = position;

                switch (position) {
                    case 0:
                        if (!isEditMode) {
                            buttonFilter.setVisibility(View.INVISIBLE);
                            buttonAdd.setVisibility(View.VISIBLE);
                            mBtnRemoveRepetition.setVisibility(View.VISIBLE);
                        }

                        // Moves the tab bar to match a swipe, so the tab bar and the pager stay on
                        // the same page.
                        tabLayout_1.setCurrentTab(0);
                        if (selectTimeType == 1) {
                            buttonAdd.setVisibility(View.VISIBLE);
                            ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            buttonAdd.setVisibility(View.GONE);
                            ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                                    .setVisibility(View.GONE);

                        }
                        break;
                    case 1:
                        if (!isEditMode) {
                            buttonFilter.setVisibility(View.VISIBLE);
                            buttonAdd.setVisibility(View.INVISIBLE);
                            mBtnRemoveRepetition.setVisibility(View.INVISIBLE);
                        }
                        // Mirrors the swipe onto the tab bar for the dialled page as well.
                        tabLayout_1.setCurrentTab(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // In LOCK_MODE_LOCKED_CLOSED, the user cannot swipe the drawer open, but openDrawer in
        // code still works, so mBtnFilter is the only way in.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // mBtnFilter switches the status bar to light mode when it opens the drawer. This
                // switches it back to dark whenever the drawer closes, whether by cancel, confirm,
                // back or a tap outside.
                StatusBarUtil.setStatusBarDarkMode(getActivity());
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Returns false after leaving edit mode or closing the open end drawer, and true when it did
     * neither. Edit mode is checked first, so with both active one press leaves edit mode and a
     * second one closes the drawer.
     */
    @Override
    public boolean onBackPressed() {
        if (isEditMode) {
            closeEditMode();
            return false;
        } else if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawers();
            return false;
        }

        return true;
    }

    /**
     * 设置p层
     */
    @Override
    public void setPresenter(TaskContract.Presenter presenter) {
        this.presenter = presenter;

    }

    /**
     * FragmentPagerAdapter calls getItem only when the child manager has no fragment for a
     * position yet, so the instances in tabFragments are the ones used the first time each page is
     * shown.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {


        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Hands out the existing instances rather than new ones, so the casts elsewhere in
            // this class reach the same objects the pager shows.
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles come from tabIndicators, not from the tab bar, so they keep their plain
            // text without the counts.
            return tabIndicators.get(position);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 去重
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick(R.id.btn_remove_repetition)
    void btnRemoveRepetition(View view) {
        // page selects the fragment, so dedupe runs on whichever list is showing at the moment of
        // the click.
        Fragment fragment = tabFragments.get(page);
        if (fragment instanceof CallListFragment) {
            CallListFragment callListFragment = (CallListFragment) fragment;
            List<Customer> customerListStart = callListFragment.getCustomerList();
            if (!(customerListStart.isEmpty()) && customerListStart != null) {
                // The removal only runs if the user confirms this dialog; dismissing it changes
                // nothing.
                new TipDialog(getContext(), "是否去重?", (dialog, which) -> {
                    List<Customer> customerListEnd = new ArrayList<>();
                    List<Customer> customerListRepetition = new ArrayList<>();
                    // The first customer seen with each phone number is kept, and every later one
                    // with the same number goes to the duplicate list. For numbers A, B, A, A, the
                    // kept list is A, B and the duplicates are the second and third A. A HashSet
                    // accepts null, so customers with no phone are deduplicated among themselves
                    // too.
                    Set<String> set = new HashSet<>();

                    for (Customer customer : customerListStart) {
                        String phone = customer.getPhone();
                        if (!set.contains(phone)) {
                            set.add(phone);
                            customerListEnd.add(customer);
                        } else {
                            customerListRepetition.add(customer);
                        }
                    }

                    // All duplicate ids go in one apiDelMultiCustomerByIds call, made through the
                    // page's own presenter with the current account. The page's list is not edited
                    // locally here.
                    if (!customerListRepetition.isEmpty() && customerListRepetition != null) {
                        JSONArray ids = new JSONArray();
                        for (Customer customer : customerListRepetition) {
                            ids.add(customer.getId());
                        }
                        callListFragment.getPresenter().apiDelMultiCustomerByIds(AppHelper.getInstance()
                                        .getAccount(),
                                ids);
                    }
                    // The count dialog shows even when nothing was duplicated, and then reports 0.
                    new TipDialog(getContext(), "本次删除重复数据" + customerListRepetition.size() + "条",
                            (dialog1, which1) -> {

                            }).show();
                }).show();

            } else {
                // Shown when the current page's list is empty, without opening the confirm dialog.
                Util.toast("拨打列表为空！无法去重");
            }
        }
    }

    /**
     * Cleared on ACTION_MOVE and set again on ACTION_DOWN by the drag listener, so a press that
     * moved the button does not open the target page. It stays true when no drag listener is
     * installed.
     */
    private boolean isTargetBtn = true;

    /**
     * 转到指标页
     */
    @OnClick(R.id.btn_target_task)
    void btnTargetTask(View view) {
        if (isTargetBtn) {
            // The flag is cleared before resetTargetIcon reads it, so the icon switches to the
            // plain one on this click.
            AppHelper.getInstance().setIsNewTargetTip(false);
            startActivity(new Intent(getContext(), TargetTaskActivity.class));
            resetTargetIcon();
        }

    }


    /**
     * 拖动 mBtnTargetTask
     */
    private int lastX;
    /**
     * lastX and lastY hold the raw screen coordinates of the last touch point. Each ACTION_MOVE
     * applies only the change since the previous event and then updates them.
     */
    private int lastY;
    /**
     * screenWidth and screenHeight are the drag bounds. They start as the display size and are
     * replaced on each ACTION_DOWN by the size of this fragment's root view, the area the button
     * is laid out in.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Installs the touch listener that lets the button be dragged inside the fragment's view and
     * dropped against an edge.
     */
    private void dragBtnTargetTask() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        mBtnTargetTask.setOnTouchListener(new View.OnTouchListener() {
            private int btnHeight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction();
                switch (ea) {
                    case MotionEvent.ACTION_DOWN: // 按下事件，记录按下时手指的坐标
                        isTargetBtn = true;
                        lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();

                        // The clamp area is the fragment view's size rather than the display's, so
                        // the button cannot be dragged under bars drawn outside this view.
                        screenWidth = TaskFragment.this.getView().getWidth();
                        screenHeight = TaskFragment.this.getView().getHeight();
                        // btnHeight is captured at press time because ACTION_UP uses it as the
                        // size of the snapped button.
                        btnHeight = mBtnTargetTask.getHeight();
                        break;

                    case MotionEvent.ACTION_MOVE://移动事件
                        isTargetBtn = false;
                        // The button moves by the finger delta. For example, with left at 200 and
                        // the finger going from raw x 500 to 530, dx is 30, so left becomes 230
                        // and right moves by the same 30.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        //设置不能出界
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        // Each clamp moves both edges together, so the size is kept. For a
                        // 100-wide button in a 1080-wide area, right 1100 becomes 1080 and left
                        // becomes 980.
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        // The bottom clamp runs after the top clamp, so a button taller than the
                        // area ends up aligned to the bottom edge.
                        if (bottom > screenHeight) {
                            bottom = screenHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout places the view directly, without changing its layout params, so
                        // a later layout pass by the parent can put the button back where those
                        // params say.
                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP: // 离开事件，按最后的位置靠边停放
                        // dx1 and dy1 are measured from the last MOVE position, so a release with
                        // no further motion gives 0 and the button snaps from where it is.
                        int dx1 = (int) event.getRawX() - lastX;
                        int dy1 = (int) event.getRawY() - lastY;
                        int left1 = v.getLeft() + dx1;
                        int top1 = v.getTop() + dy1;
                        int right1 = v.getRight() + dx1;
                        int bottom1 = v.getBottom() + dy1;

                        //靠向最近的边
                        if (left1 < screenWidth / 2) {
                            // A button near the top (top under 100 px) or near the bottom (bottom
                            // over screenHeight - 200) snaps to that edge and keeps its x.
                            // Otherwise it snaps to the nearer side, with btnHeight used as its
                            // width. Example in a 1080 by 1800 area: left 300, top 500 and bottom
                            // 600 give layout(0, 500, btnHeight, 600).
                            if (top1 < 100) {
                                v.layout(left1, 0, right1, btnHeight);
                            } else if (bottom1 > screenHeight - 200) {
                                v.layout(left1, screenHeight - btnHeight, right1, screenHeight);
                            } else {
                                v.layout(0, top1, btnHeight, bottom1);
                            }
                        } else {
                            if (top1 < 100) {
                                v.layout(left1, 0, right1, btnHeight);
                            } else if (bottom1 > screenHeight - 200) {
                                v.layout(left1, screenHeight - btnHeight, right1, screenHeight);
                            } else {
                                // On the right half, the button is pinned so that its right edge
                                // is at screenWidth, spanning btnHeight pixels from that edge.
                                v.layout(screenWidth - btnHeight, top1, screenWidth, bottom1);
                            }
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run, so the click still
                // reaches btnTargetTask, where isTargetBtn decides whether it acts.
                return false;
            }
        });
    }


    @OnClick(R.id.button_filter)
    void mBtnFilter() {
        // Gravity.END opens the drawer on the end side, which is the same side onBackPressed
        // checks.
        mDrawerLayout.openDrawer(Gravity.END);
        StatusBarUtil.setStatusBarLightMode(getActivity());
    }

    @OnClick({R.id.filter_time_1, R.id.filter_time_2, R.id.filter_time_3, R.id.filter_time_4, R.id.filter_time_5,
            R.id.filter_time_6})
    void filterTime(View view) {
        switch (view.getId()) {

            case R.id.filter_time_1:
                if (!filterCallTime.contains(1)) {
                    filterTime1.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime1Text.setTextColor(selectTextColor);
                    filterCallTime.add(1);
                } else {
                    // The set holds Integer values, so remove(1) removes the boxed value 1 rather
                    // than an index.
                    filterCallTime.remove(1);
                    filterTime1.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterTime1Text.setTextColor(unSelectTextColor);
                }
                break;

            case R.id.filter_time_2:
                if (!filterCallTime.contains(2)) {
                    filterTime2.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime2Text.setTextColor(selectTextColor);
                    filterCallTime.add(2);
                } else {
                    filterCallTime.remove(2);
                    filterTime2Text.setTextColor(unSelectTextColor);
                    filterTime2.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            case R.id.filter_time_3:
                if (!filterCallTime.contains(3)) {
                    filterTime3.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime3Text.setTextColor(selectTextColor);
                    filterCallTime.add(3);
                } else {
                    filterCallTime.remove(3);
                    filterTime3Text.setTextColor(unSelectTextColor);
                    filterTime3.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_time_4:
                if (!filterCallTime.contains(4)) {
                    filterTime4.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime4Text.setTextColor(selectTextColor);
                    filterCallTime.add(4);
                } else {
                    filterCallTime.remove(4);
                    filterTime4Text.setTextColor(unSelectTextColor);
                    filterTime4.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            case R.id.filter_time_5:
                if (!filterCallTime.contains(5)) {
                    filterTime5.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime5Text.setTextColor(selectTextColor);
                    filterCallTime.add(5);
                } else {
                    filterCallTime.remove(5);
                    filterTime5Text.setTextColor(unSelectTextColor);
                    filterTime5.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            case R.id.filter_time_6:
                if (!filterCallTime.contains(6)) {
                    filterTime6.setBackgroundResource(R.mipmap.filter_check_background);
                    filterTime6Text.setTextColor(selectTextColor);
                    filterCallTime.add(6);
                } else {
                    filterCallTime.remove(6);
                    filterTime6Text.setTextColor(unSelectTextColor);
                    filterTime6.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.filter_intention_6, R.id.filter_intention_1, R.id.filter_intention_2, R.id
            .filter_intention_3, R.id.filter_intention_4,
            R.id.filter_intention_5})
    void filterIntent(View view) {
        switch (view.getId()) {
            case R.id.filter_intention_6:
                if (!filterCustomerIntent.contains(filterIntention6Text.getText().toString())) {
                    filterIntention6.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention6Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention6Text.getText().toString());
                } else {
                    filterCustomerIntent.remove(filterIntention6Text.getText().toString());
                    filterIntention6Text.setTextColor(unSelectTextColor);
                    filterIntention6.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_1:
                if (!filterCustomerIntent.contains(filterIntention1Text.getText().toString())) {
                    filterIntention1.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention1Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention1Text.getText().toString());
                } else {
                    filterCustomerIntent.remove(filterIntention1Text.getText().toString());
                    filterIntention1.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterIntention1Text.setTextColor(unSelectTextColor);
                }
                break;
            case R.id.filter_intention_2:
                if (!filterCustomerIntent.contains(filterIntention2Text.getText().toString())) {
                    filterIntention2.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention2Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention2Text.getText().toString());
                } else {
                    filterCustomerIntent.remove(filterIntention2Text.getText().toString());
                    filterIntention2Text.setTextColor(unSelectTextColor);
                    filterIntention2.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_3:
                if (!filterCustomerIntent.contains(filterIntention3Text.getText().toString())) {
                    filterIntention3.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention3Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention3Text.getText().toString());
                } else {
                    filterCustomerIntent.remove(filterIntention3Text.getText().toString());
                    filterIntention3Text.setTextColor(unSelectTextColor);
                    filterIntention3.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_intention_4:
                if (!filterCustomerIntent.contains(filterIntention4Text.getText().toString())) {
                    filterIntention4.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention4Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention4Text.getText().toString());
                } else {
                    filterCustomerIntent.remove(filterIntention4Text.getText().toString());
                    filterIntention4Text.setTextColor(unSelectTextColor);
                    filterIntention4.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            case R.id.filter_intention_5:
                if (!filterCustomerIntent.contains(filterIntention5Text.getText().toString())) {
                    filterIntention5.setBackgroundResource(R.mipmap.filter_check_background);
                    filterIntention5Text.setTextColor(selectTextColor);
                    filterCustomerIntent.add(filterIntention5Text.getText().toString());
                } else {
                    filterCustomerIntent.remove(filterIntention5Text.getText().toString());
                    filterIntention5Text.setTextColor(unSelectTextColor);
                    filterIntention5.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            default:
                break;

        }
    }

    @OnClick({R.id.filter_sex_man, R.id.filter_sex_woman, R.id.filter_sex_unknown})
    void filterSex(View view) {
        switch (view.getId()) {
            case R.id.filter_sex_man:
                if (!filterSex.contains(1)) {
                    filterSexMan.setBackgroundResource(R.mipmap.filter_check_background);
                    filterSexManText.setTextColor(selectTextColor);
                    filterSex.add(1);
                } else {
                    filterSex.remove(1);
                    filterSexManText.setTextColor(unSelectTextColor);
                    filterSexMan.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_sex_woman:
                if (!filterSex.contains(2)) {
                    filterSexWoMan.setBackgroundResource(R.mipmap.filter_check_background);
                    filterSexWoManText.setTextColor(selectTextColor);
                    filterSex.add(2);
                } else {
                    filterSex.remove(2);
                    filterSexWoManText.setTextColor(unSelectTextColor);
                    filterSexWoMan.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_sex_unknown:
                if (!filterSex.contains(0)) {
                    filterSexUnknown.setBackgroundResource(R.mipmap.filter_check_background);
                    filterSexUnknownText.setTextColor(selectTextColor);
                    filterSex.add(0);
                } else {
                    filterSex.remove(0);
                    filterSexUnknownText.setTextColor(unSelectTextColor);
                    filterSexUnknown.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.filter_status_3, R.id.filter_status_4, R.id.filter_status_5})
    void filterFlagStatus(View view) {
        switch (view.getId()) {
            case R.id.filter_status_3:
                if (!filterFlagStatus.contains(1)) {
                    filterStatus3.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus3Text.setTextColor(selectTextColor);
                    filterFlagStatus.add(1);
                } else {
                    filterFlagStatus.remove(1);
                    filterStatus3Text.setTextColor(unSelectTextColor);
                    filterStatus3.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_status_4:
                if (!filterFlagStatus.contains(2)) {
                    filterStatus4.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus4Text.setTextColor(selectTextColor);
                    filterFlagStatus.add(2);
                } else {
                    filterFlagStatus.remove(2);
                    filterStatus4Text.setTextColor(unSelectTextColor);
                    filterStatus4.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_status_5:
                if (!filterFlagStatus.contains(3)) {
                    filterStatus5.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus5Text.setTextColor(selectTextColor);
                    filterFlagStatus.add(3);
                } else {
                    filterFlagStatus.remove(3);
                    filterStatus5Text.setTextColor(unSelectTextColor);
                    filterStatus5.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.filter_status_6, R.id.filter_status_1})
    void filterCallStatus(View view) {
        switch (view.getId()) {
            case R.id.filter_status_6:
                if (!filterCallStatus.contains(2)) {
                    filterStatus6.setBackgroundResource(R.mipmap.filter_check_background);

                    filterStatus6Text.setTextColor(selectTextColor);

                    filterCallStatus.add(2);
                } else {
                    filterCallStatus.remove(2);
                    filterStatus6Text.setTextColor(unSelectTextColor);
                    filterStatus6.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;
            case R.id.filter_status_1:
                if (!filterCallStatus.contains(1)) {
                    filterStatus1.setBackgroundResource(R.mipmap.filter_check_background);
                    filterStatus1Text.setTextColor(selectTextColor);
                    filterCallStatus.add(1);
                } else {
                    filterCallStatus.remove(1);
                    filterStatus1Text.setTextColor(unSelectTextColor);
                    filterStatus1.setBackgroundResource(R.mipmap.filter_un_check_background);
                }
                break;

            default:
                break;
        }
    }

    @OnClick({R.id.filter_today, R.id.filter_last, R.id.filter_custom})
    void filterDataTime(View view) {
        // The three date chips act as a single choice. All of them are drawn unselected first,
        // then the clicked one is selected, or, if it already was the selection,
        // filterDataTimeSelect returns to -1 and it stays unselected.
        filterToDay.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterLast.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterCustom.setBackgroundResource(R.mipmap.filter_un_check_background);

        filterToDayText.setTextColor(unSelectTextColor);
        filterLastText.setTextColor(unSelectTextColor);
        filterCustomText.setTextColor(unSelectTextColor);
        switch (view.getId()) {
            case R.id.filter_today:
                if (filterDataTimeSelect == 1) {
                    filterDataTimeSelect = -1;
                    filterToDay.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterToDayText.setTextColor(unSelectTextColor);

                } else {
                    // Selecting a chip applies its date at once through updateData. Deselecting
                    // leaves the current range in place.
                    filterDataTimeSelect = 1;
                    filterToDay.setBackgroundResource(R.mipmap.filter_check_background);
                    filterToDayText.setTextColor(selectTextColor);
                    Util.homeStartTime = System.currentTimeMillis();
                    Util.homeEndTime = System.currentTimeMillis();
                    updateData();
                }

                break;

            case R.id.filter_last:

                if (filterDataTimeSelect == 2) {
                    filterDataTimeSelect = -1;
                    filterLast.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterLastText.setTextColor(unSelectTextColor);
                } else {
                    filterDataTimeSelect = 2;
                    filterLast.setBackgroundResource(R.mipmap.filter_check_background);
                    filterLastText.setTextColor(selectTextColor);
                    Calendar start = Calendar.getInstance();
                    start.setTime(new Date());
                    // Calendar is lenient, so day-of-month minus one rolls over. On the 1st of
                    // March it gives the last day of February, and on the 1st of January the last
                    // day of December of the year before.
                    start.set(Calendar.DATE, start.get(Calendar.DAY_OF_MONTH) - 1);
                    Util.homeStartTime = start.getTime().getTime();
                    Util.homeEndTime = start.getTime().getTime();
                    updateData();
                }

                break;

            case R.id.filter_custom:
                if (filterDataTimeSelect == 3) {
                    filterDataTimeSelect = -1;
                    filterCustom.setBackgroundResource(R.mipmap.filter_un_check_background);
                    filterCustomText.setTextColor(unSelectTextColor);
                } else {
                    filterDataTimeSelect = 3;
                    filterCustom.setBackgroundResource(R.mipmap.filter_check_background);
                    filterCustomText.setTextColor(selectTextColor);
                    Calendar c = Calendar.getInstance();
                    // The label also stores the choice. Once a date has been picked, it holds that
                    // date's text, which is parsed back so the picker opens on it. While the label
                    // is the placeholder 自定义, the picker opens on today.
                    if (!filterCustomText.getText().toString().equals("自定义")) {
                        c.setTime(DateUtil.strToDate(filterCustomText.getText().toString
                                ()));
                    }
                    // Only the start date from the picker is used; the end fields are ignored, and
                    // both range ends get the start day.
                    new DoubleDatePickerDialog(getContext(), 0, (startDatePicker, startYear, startMonthOfYear, startDayOfMonth, endDatePicker, endYear, endMonthOfYear, endDayOfMonth) -> {

                        // Calendar.getInstance keeps the current time of day, so the stored
                        // instant is the chosen date at the current clock time.
                        Calendar start = Calendar.getInstance();
                        start.set(Calendar.YEAR, startYear);
                        start.set(Calendar.MONTH, startMonthOfYear);
                        start.set(Calendar.DAY_OF_MONTH, startDayOfMonth);

                        Util.homeStartTime = start.getTime().getTime();
                        Util.homeEndTime = start.getTime().getTime();

                        // Writes the chosen day back into the label, which is the text the next
                        // opening parses.
                        filterCustomText.setText(DateUtil.dateToStr(start.getTime()));
                        updateData();

                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true)
                            .show();
                }

                break;

            default:
                break;
        }
    }

    @OnClick(R.id.mBtn_select_time)
    void selectTime(View view) {
        // The popup offers three actions: today sets selectTimeType to 1, yesterday to 2, and
        // custom to 3 once a date is picked. Each sets both range ends to one instant and calls
        // updateData. The add button and the empty-view action change only when the to-dial tab is
        // current.
        selectTimeActionPopupWindow = new SelectTimeActionPopupWindow(getContext(), v -> {
            selectTimeActionPopupWindow.dismiss();
            selectTimeType = 1;
            if (tabLayout_1.getCurrentTab() == 0) {
                buttonAdd.setVisibility(View.VISIBLE);
                ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                        .setVisibility(View.VISIBLE);

            }

            // Today is stored as the current instant; the pages receive this instant through
            // refresh.
            Util.homeStartTime = System.currentTimeMillis();
            Util.homeEndTime = System.currentTimeMillis();
            updateData();

        }, v -> {
            selectTimeActionPopupWindow.dismiss();
            selectTimeType = 2;
            if (tabLayout_1.getCurrentTab() == 0) {
                buttonAdd.setVisibility(View.GONE);
                ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                        .setVisibility(View.GONE);
            }
            // The same lenient roll-back as in filterDataTime, so yesterday of the 1st is the last
            // day of the month before.
            Calendar start = Calendar.getInstance();
            start.setTime(new Date());
            start.set(Calendar.DATE, start.get(Calendar.DAY_OF_MONTH) - 1);
            Util.homeStartTime = start.getTime().getTime();
            Util.homeEndTime = start.getTime().getTime();
            updateData();
        }, v -> {
            selectTimeActionPopupWindow.dismiss();
            Calendar c = Calendar.getInstance();
            // isCustomTime becomes true once a custom date has been chosen. After that, the picker
            // opens on the stored start date instead of today, and the popup label shows that
            // date.
            if (isCustomTime) {
                c.setTime(new Date(Util.homeStartTime));
            }
            new DoubleDatePickerDialog(getContext(), 0, (startDatePicker, startYear, startMonthOfYear, startDayOfMonth, endDatePicker, endYear, endMonthOfYear, endDayOfMonth) -> {
                // The type changes only when a date is confirmed, so cancelling the picker keeps
                // the previous range type.
                selectTimeType = 3;

                Calendar start = Calendar.getInstance();
                start.set(Calendar.YEAR, startYear);
                start.set(Calendar.MONTH, startMonthOfYear);
                start.set(Calendar.DAY_OF_MONTH, startDayOfMonth);

                Util.homeStartTime = start.getTime().getTime();
                Util.homeEndTime = start.getTime().getTime();
                isCustomTime = true;
                // On the to-dial tab, a custom date equal to today still shows the add action.
                // onTabSelect also reads sameDay.
                sameDay = DateUtil.isSameDayDates(new Date(Util.homeStartTime), new Date
                        (System.currentTimeMillis()));


                if (tabLayout_1.getCurrentTab() == 0) {
                    if (sameDay) {
                        buttonAdd.setVisibility(View.VISIBLE);
                        ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id
                                .action).setVisibility(View.VISIBLE);

                    } else {
                        buttonAdd.setVisibility(View.GONE);
                        ((CallListFragment)
                                tabFragments.get(0)).emptyView.findViewById(R.id.action)
                                .setVisibility(View.GONE);
                    }

                }
                updateData();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true)
                    .show();
        }, isCustomTime ? DateUtil.dateToStr(new Date(Util.homeStartTime)) : "自定义", selectTimeType
        );
        View windowContentViewRoot = selectTimeActionPopupWindow.getContentView();
        // Only the x value from calculatePopWindowPos is used. The popup's left edge goes at the
        // anchor's window x minus half of (screen width - popup width), and its top just below the
        // anchor. Example: anchor x 900, screen 1080, popup 400 wide gives 900 - 340 = 560.
        int[] windowPos = calculatePopWindowPos(view, windowContentViewRoot);
        int[] a = new int[2];
        view.getWidth();
        view.getLocationInWindow(a);
        selectTimeActionPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, a[0] - windowPos[0] /
                2, a[1] + view.getHeight());
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Closes the drawer without applying the chips; their choices stay in the sets for the
        // next confirm.
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R.id.confirm)
    void confirm() {
        // Closing the drawer triggers onDrawerClosed, which sets the status bar back to dark mode.
        mDrawerLayout.closeDrawers();
        // filterApplied is true when any of the sex, call-status, flag-status or call-time sets
        // has a choice; isFilter reports this value.
        filterApplied = !filterSex.isEmpty() || !filterCallStatus.isEmpty() || !filterFlagStatus.isEmpty()
                || !filterCallTime.isEmpty();
        filter();
    }

    /**
     * Works on a copy of the current page's customers and hands the remaining ones to
     * customerGetSuccess, so the page's source list is kept. Within one group, any selected value
     * matches; across groups, every non-empty group must match; empty groups are skipped.
     */
    public void filter() {
        Fragment fragment = tabFragments.get(page);
        if (fragment instanceof CallListFragment) {
            CallListFragment callListFragment = (CallListFragment) fragment;
            //待拨打名单不允许筛选
            if (callListFragment.getType() == 2) {
                List<Customer> customerList = new ArrayList<>();
                // The copy lets iter.remove drop customers without touching the list the page
                // itself holds.
                customerList.addAll(callListFragment.getCustomers());

                for (Iterator<Customer> iter = customerList.iterator(); iter.hasNext(); ) {
                    Customer customer = iter.next();
                    if (!filterSex.isEmpty()) {
                        boolean flag = false;
                        for (int i : filterSex) {
                            if (customer.getSex() == i) {
                                flag = true;
                            }
                        }

                        if (!flag) {
                            iter.remove();
                            // continue skips the later groups once a customer is removed; calling
                            // remove a second time for the same element would throw
                            // IllegalStateException.
                            continue;
                        }
                    }

                    if (!filterCallStatus.isEmpty()) {
                        boolean flag = false;
                        for (int i : filterCallStatus) {
                            if (customer.getCallStatus() == i) {
                                flag = true;
                            }
                        }

                        if (!flag) {
                            iter.remove();
                            continue;
                        }
                    }

                    if (!filterFlagStatus.isEmpty()) {
                        boolean flag = false;
                        for (int i : filterFlagStatus) {
                            if (customer.getFlagStatus() == i) {
                                flag = true;
                            }
                        }

                        if (!flag) {
                            iter.remove();
                            continue;
                        }
                    }

                    if (!filterCustomerIntent.isEmpty()) {
                        boolean flag = false;
                        for (String i : filterCustomerIntent) {
                            // A customer with a null level never matches an intention chip, so it
                            // is removed whenever any intention is selected.
                            if (customer.getCustomerLevel() != null && customer.getCustomerLevel
                                    ().equals(i)) {
                                flag = true;
                            }
                        }

                        if (!flag) {
                            iter.remove();
                            continue;
                        }
                    }


                    if (!filterCallTime.isEmpty()) {
                        // The call-time test uses the sum of all log durations. A customer with no
                        // logs gets 0, which falls in no bucket, so it is removed whenever any
                        // time bucket is selected. Example: logs of 4 and 3 sum to 7, which
                        // matches bucket 2.
                        int time = 0;
                        if (customer.getLogs() != null && !customer.getLogs().isEmpty()) {
                            for (CallLog callLog : customer.getLogs()) {
                                time += callLog.getDuration();
                            }
                        }

                        boolean flag = false;

                        // Bucket ranges: 1 is 1 to 5, 2 is 6 to 10, 3 is 11 to 30, 4 is 31 to 60,
                        // 5 is 61 to 120, and 6 is 120 and above. The loop stops at the first
                        // bucket that matches.
                        for (int i : filterCallTime) {
                            switch (i) {
                                case 1:
                                    if (time >= 1 && time <= 5) {
                                        flag = true;
                                    }
                                    break;
                                case 2:
                                    if (time >= 6 && time <= 10) {
                                        flag = true;
                                    }
                                    break;
                                case 3:
                                    if (time >= 11 && time <= 30) {
                                        flag = true;
                                    }
                                    break;
                                case 4:
                                    if (time >= 31 && time <= 60) {
                                        flag = true;
                                    }
                                    break;
                                case 5:
                                    if (time >= 61 && time <= 120) {
                                        flag = true;
                                    }
                                    break;

                                case 6:
                                    if (time >= 120) {
                                        flag = true;
                                    }
                                    break;
                            }

                            if (flag) {
                                break;
                            }
                        }

                        if (!flag) {
                            iter.remove();
                        }
                    }
                }

                // Replaces what the dialled page shows with the filtered copy, passing true as the
                // second argument. With every set empty, the copy is passed through unchanged.
                callListFragment.customerGetSuccess(customerList, true);

            }
        }
    }

    @OnClick(R.id.add)
    void add(View view) {

        // A null view, as passed by add(), falls back to looking the button up in the activity, so
        // the menu can be opened from code.
        if (view == null) {
            view = getActivity().findViewById(R.id.add);
        }

        DropPopMenu dropPopMenu = new DropPopMenu(getContext());
        // 三角指示器颜色
        dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
        dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
        dropPopMenu.setItemTextColor(Color.parseColor("#4F4F4F"));
        dropPopMenu.setIsShowIcon(true);
        // 点击事件
        dropPopMenu.setOnItemClickListener(new DropMenuItemListener(this));
        // 菜单项
        List<MenuItem> list = new ArrayList<>();
        // The camera and random-number items appear only for a VIP account with getIsSign() == 2
        // and the matching feature flag. The other three items always appear, so the item numbers
        // 1 to 5 can have gaps.
        if (AppHelper.getInstance().isVip() && AppHelper.getInstance().getIsSign() == 2 &&
                AppHelper.getInstance().isHasCamera()) {
            list.add(new MenuItem(R.mipmap.add_action_camera, 1, "拍照识别添加"));
        }
        list.add(new MenuItem(R.mipmap.add_action_add, 2, "单个输入添加"));
        list.add(new MenuItem(R.mipmap.add_action_multi, 3, "批量粘帖号码添加"));
        if (AppHelper.getInstance().isVip() && AppHelper.getInstance().getIsSign() == 2 &&
                AppHelper.getInstance().isHasRandom()) {
            list.add(new MenuItem(R.mipmap.add_action_random, 4, "随机生成号码导入"));
        }

        list.add(new MenuItem(R.mipmap.add_action_clues, 5, "从销售线索分配"));

        dropPopMenu.setMenuList(list);
        // The menu is anchored to the add button, whichever way it was reached.
        dropPopMenu.show(view);

    }

    @OnClick(R.id.search)
    void search() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 1);

        // The current tab's data is passed through DataHolder under the key search_data rather
        // than in the intent. A tab index other than 0 or 1 leaves DataHolder as it was.
        switch (tabLayout_1.getCurrentTab()) {
            case 0:
                DataHolder.getInstance().setData("search_data", ((CallListFragment) (tabFragments.get(0))).getData());
                break;
            case 1:
                DataHolder.getInstance().setData("search_data", ((CallListFragment) (tabFragments.get(1))).getData());
                break;
        }
        // Request code 89 makes a RESULT_OK return from search reload both pages in
        // onActivityResult.
        startActivityForResult(intent, 89);

    }

    /**
     * Index of the page last selected in vp; it starts at 0 to match the first page.
     */
    private int page = 0;
    /**
     * The filter sets hold the chosen values per group. The chip handlers fill them and only
     * filter reads them; an empty set means that group does not filter.
     */
    private Set<Integer> filterSex = new HashSet<>();
    private Set<Integer> filterCallStatus = new HashSet<>();
    private Set<Integer> filterFlagStatus = new HashSet<>();
    private Set<Integer> filterCallTime = new HashSet<>();
    private Set<String> filterCustomerIntent = new HashSet<>();
    /**
     * Set by confirm: whether the dialled list on screen is the filtered one. Choices made since
     * then do not count until the next confirm.
     */
    private boolean filterApplied = false;
    /**
     * Holds 1 for today, 2 for yesterday, 3 for custom and -1 for none; filterDataTime both reads
     * and writes it to toggle the chips.
     */
    private int filterDataTimeSelect = -1;
    @BindView(R.id.filter_sex_man)
    LinearLayout filterSexMan;
    @BindView(R.id.filter_sex_man_text)
    TextView filterSexManText;
    @BindView(R.id.filter_sex_woman)
    LinearLayout filterSexWoMan;
    @BindView(R.id.filter_sex_woman_text)
    TextView filterSexWoManText;
    @BindView(R.id.filter_sex_unknown)
    LinearLayout filterSexUnknown;
    @BindView(R.id.filter_sex_unknown_text)
    TextView filterSexUnknownText;
    @BindView(R.id.filter_status_1)
    LinearLayout filterStatus1;
    @BindView(R.id.filter_status_1_text)
    TextView filterStatus1Text;
    @BindView(R.id.filter_status_2)
    LinearLayout filterStatus2;
    @BindView(R.id.filter_status_2_text)
    TextView filterStatus2Text;
    @BindView(R.id.filter_status_6)
    LinearLayout filterStatus6;
    @BindView(R.id.filter_status_6_text)
    TextView filterStatus6Text;
    @BindView(R.id.filter_status_3)
    LinearLayout filterStatus3;
    @BindView(R.id.filter_status_3_text)
    TextView filterStatus3Text;

    @BindView(R.id.filter_status_4)
    LinearLayout filterStatus4;
    @BindView(R.id.filter_status_4_text)
    TextView filterStatus4Text;

    @BindView(R.id.filter_status_5)
    LinearLayout filterStatus5;
    @BindView(R.id.filter_status_5_text)
    TextView filterStatus5Text;
    @BindView(R.id.filter_time_1)
    LinearLayout filterTime1;
    @BindView(R.id.filter_time_1_text)
    TextView filterTime1Text;

    @BindView(R.id.filter_time_2)
    LinearLayout filterTime2;
    @BindView(R.id.filter_time_2_text)
    TextView filterTime2Text;

    @BindView(R.id.filter_time_3)
    LinearLayout filterTime3;
    @BindView(R.id.filter_time_3_text)
    TextView filterTime3Text;

    @BindView(R.id.filter_time_4)
    LinearLayout filterTime4;
    @BindView(R.id.filter_time_4_text)
    TextView filterTime4Text;

    @BindView(R.id.filter_time_5)
    LinearLayout filterTime5;
    @BindView(R.id.filter_time_5_text)
    TextView filterTime5Text;

    @BindView(R.id.filter_time_6)
    LinearLayout filterTime6;
    @BindView(R.id.filter_time_6_text)
    TextView filterTime6Text;

    @BindView(R.id.filter_intention_1)
    LinearLayout filterIntention1;
    @BindView(R.id.filter_intention_1_text)
    TextView filterIntention1Text;

    @BindView(R.id.filter_intention_2)
    LinearLayout filterIntention2;
    @BindView(R.id.filter_intention_2_text)
    TextView filterIntention2Text;

    @BindView(R.id.filter_intention_3)
    LinearLayout filterIntention3;
    @BindView(R.id.filter_intention_3_text)
    TextView filterIntention3Text;


    @BindView(R.id.filter_intention_4)
    LinearLayout filterIntention4;
    @BindView(R.id.filter_intention_4_text)
    TextView filterIntention4Text;

    @BindView(R.id.filter_intention_5)
    LinearLayout filterIntention5;
    @BindView(R.id.filter_intention_5_text)
    TextView filterIntention5Text;

    @BindView(R.id.filter_intention_6)
    LinearLayout filterIntention6;
    @BindView(R.id.filter_intention_6_text)
    TextView filterIntention6Text;

    @BindView(R.id.filter_today)
    LinearLayout filterToDay;
    @BindView(R.id.filter_today_text)
    TextView filterToDayText;

    @BindView(R.id.filter_last)
    LinearLayout filterLast;
    @BindView(R.id.filter_last_text)
    TextView filterLastText;

    @BindView(R.id.filter_custom)
    LinearLayout filterCustom;
    @BindView(R.id.filter_custom_text)
    TextView filterCustomText;

    @BindView(R.id.filter_start_time)
    TextView filterStartTime;
    @BindView(R.id.filter_end_time)
    TextView filterEndTime;

    @BindView(R.id.filter_min_num)
    EditText filterMinCallNumText;
    @BindView(R.id.filter_max_num)
    EditText filterMaxCallNumText;


    /**
     * Formats the date as year-month-day in the default locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public boolean isFilter() {
        return filterApplied;
    }

    /**
     * Passes the shared range to every CallListFragment page; refreshAll runs the same loop.
     */
    public void updateData() {
        for (Fragment fragment : tabFragments) {
            if (fragment instanceof CallListFragment) {
                CallListFragment callListFragment = (CallListFragment) fragment;
                callListFragment.refresh(Util.homeStartTime, Util.homeEndTime);
            }
        }
    }

    /**
     * Request code for camera capture; its result goes through the same OCR path as
     * PHOTO_REQUEST_GALLERY.
     */
    private static final int CAMERA_REQUEST_CODE = 301;
    private static final int CROP_REQUEST_CODE = 302;
    // 从相册中获取照片的请求码
    private static final int PHOTO_REQUEST_GALLERY = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns from search (89) and from requests 109 and 101 with RESULT_OK, and from
        // ContactActivity (303) with the result 309, all reload both pages with the current range.
        if (requestCode == 89 && resultCode == Activity.RESULT_OK) {
            refreshAll();
        }

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            refreshAll();
        }

        if (requestCode == 303 && resultCode == 309) {
            refreshAll();
        }

        // Gallery and camera results both go to OCR. The image Uri comes from the intent's data
        // when there is one, and otherwise from photoUri.
        if ((requestCode == PHOTO_REQUEST_GALLERY || requestCode == CAMERA_REQUEST_CODE) && resultCode == Activity
                .RESULT_OK) {
            // handler closes this dialog in both outcomes, on success or failure.
            Util.showLoadingDialog(getContext(), "正在识别图片中…");
            // Decoding, compressing and encoding run off the main thread, and the results come
            // back through handler. handler runs on the looper of the thread that created this
            // fragment, so the UI is only touched there.
            new Thread(() -> {
                try {
                    Uri uri = null;
                    if (data != null) {
                        if (data.getData() != null) {
                            uri = data.getData();
                        }
                    }

                    if (uri == null) {
                        if (photoUri != null) {
                            uri = photoUri;
                        }
                    }

                    // getActivity is called on the worker thread. If the fragment is detached by
                    // then, it returns null and this line throws, and the catch turns that into a
                    // failure message.
                    Bitmap bitmap = Util.getBitmap(getActivity()
                            .getContentResolver(), uri);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Starts at JPEG quality 100 and steps down by 10 until the Base64 text is at
                    // most 1.4 * 1024 * 1024, about 1468006 characters. For example, 2,000,000
                    // characters at 100 leads to a retry at 90, then 80, and so on. Below quality
                    // 0, compress throws IllegalArgumentException and the catch reports failure.
                    int q = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
                    byte[] datas = baos.toByteArray();
                    String bases64 = EncryptHelper.getBase64(datas);
                    int CoverSize = bases64.length();
                    // 逐步降低质量，直到Base64长度不超过1.4M
                    while (CoverSize > 1.4 * 1024 * 1024) {
                        q -= 10;
                        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos1);
                        byte[] d = baos1.toByteArray();
                        bases64 = EncryptHelper.getBase64(d);
                        CoverSize = bases64.length();
                    }

                    final String base64 = bases64;
                    // The bitmap is recycled only after the last compress, because each retry in
                    // the loop reuses it.
                    bitmap.recycle();
                    // Inside the lambda, this refers to the fragment, so the listener gets the
                    // fragment and can reach handler and getResult.
                    ImageOCRecognizer.getInstance(tps).recognize(base64, new OcrResultListener(this));
                } catch (Exception e) {
                    // Any exception thrown before or inside the recognize call ends here. The
                    // stack trace is printed, and the handler closes the loading dialog and shows
                    // the failure tips.
                    e.printStackTrace();
                    // A what == 2 message with no obj shows only the tips dialog, because the
                    // error-code toast needs a non-null obj.
                    handler.sendEmptyMessage(2);
                }
            }).start();
        }

        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            refreshAll();
        }


    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates this fragment. what == 1 carries the numbers found as ArrayList<String>, and what
     * == 2 carries the OcrErrorCode or nothing. The loading dialog is closed in both cases.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed before the branch, so it also closes for any other what value.
            Util.dismissLoadingDialog();

            //识别成功，进入号码导入页面
            if (msg.what == 1) {
                Intent intent = new Intent(getContext(), ContactActivity.class);
                // The cast relies on every what == 1 message carrying an ArrayList<String>, as
                // OcrResultListener builds it.
                intent.putStringArrayListExtra("data", (ArrayList<String>) msg.obj);
                // The status extra 0 goes to ContactActivity together with the numbers.
                intent.putExtra("status", 0);
                // Request 303 brings ContactActivity's result back to onActivityResult, where
                // result code 309 reloads the lists.
                startActivityForResult(intent, 303);
            } else if (msg.what == 2) {

                // A null obj skips the toast, and the tips dialog below still shows.
                if ((OcrErrorCode) msg.obj != null) {
                    Util.toast("识别出错," + ((OcrErrorCode) msg.obj).name() + ",错误代码=" + ((OcrErrorCode)
                            msg.obj).getCode());
                }
                new TipDialog(getContext(), "识别失败", "请认真阅读以下注意事项\n1.保持光线充足\n2.确认文字是否清晰\n3" +
                        ".确认照片是否拍摄清晰\n4.请正面对齐号码拍摄\n5.仅识别号码导入，姓名默认为未知", null).show();
            }

        }

    };
    /**
     * Whether the custom date is today. It starts true and is updated only by the custom-date path
     * in selectTime.
     */
    private boolean sameDay = true;

    /**
     * Flattens the OCR result into the text of every line, region by region, in the order given. A
     * result with no regions gives an empty list; a null region or line list would make the loop
     * throw.
     */
    final List<String> getResult(OCRResult result) {
        List<String> resultList = new ArrayList<>();
        List<Region_Line> regions = result.getRegions_Line();
        for (Region_Line region : regions) {
            List<Line_Line> lines = region.getLines();
            for (Line_Line line : lines) {
                resultList.add(line.getText());
            }
        }
        return resultList;
    }

    /**
     * Lets other code open the add menu without a view; add(View) then finds the button itself.
     */
    public void add() {
        add(null);
    }

    /**
     * Reloads both pages with the current shared range; the activity results call it after returns
     * that may have changed the lists.
     */
    public void refreshAll() {
        for (Fragment fragment : tabFragments) {
            if (fragment instanceof CallListFragment) {
                CallListFragment callListFragment = (CallListFragment) fragment;
                callListFragment.refresh(Util.homeStartTime, Util.homeEndTime);
            }
        }
    }

    /**
     * Same value as the literal 303 used with ContactActivity and in onActivityResult.
     */
    private static final int IMPORT_REQUEST_CODE = 303;
    /**
     * Fallback image source for OCR when the returned intent carries no data Uri.
     */
    Uri photoUri;
    OCRParameters tps;


    /**
     * Returns IMG_ followed by yyyyMMdd_HHmmss of the current local time, with no extension, so
     * two calls within the same second give the same name.
     */
    final String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

    /**
     * Path of the public DCIM folder, ending with a separator so a file name can be appended
     * directly.
     */
    String path = Environment.getExternalStorageDirectory() + File.separator + Environment
            .DIRECTORY_DCIM + File.separator;
    private Integer totalNum = 0;
    private Integer successNum = 0;
    private Integer failNum = 0;

    /**
     * {0}, {1} and {2} stand for the total, done and failed counts.
     */
    private String importMsg = "正在导入中...\n总数量: {0}\n已完成: {1}\n失败: {2}";
    private String importEndMsg = "导入结束。\n总数量: {0}\n已完成: {1}\n失败: {2}";
    private boolean isNewTargetTip;
    /**
     * Read by the tab and page listeners and by onBackPressed. It is set through openEditMode and
     * closeEditMode, and, being public, can also be written from outside.
     */
    public boolean isEditMode = false;

    /**
     * Hides every toolbar action except close and starts the selection count at 1.
     */
    public void openEditMode() {
        isEditMode = true;
        buttonClose.setVisibility(View.VISIBLE);
        buttonSearch.setVisibility(View.INVISIBLE);
        buttonAdd.setVisibility(View.INVISIBLE);
        buttonFilter.setVisibility(View.INVISIBLE);
        mBtnSelectTime.setVisibility(View.INVISIBLE);
        selectNumText.setVisibility(View.VISIBLE);
        mBtnRemoveRepetition.setVisibility(View.INVISIBLE);
        mBtnTargetTask.setVisibility(View.INVISIBLE);
        setEditSelectNum(1);
        titleText.setText("请选择");
    }

    @OnClick(R.id.close)
    public void closeEditMode() {

        // Restores the buttons for the current tab: filter on the dialled tab, dedupe and add
        // otherwise. It then tells each page to leave edit mode as well.
        isEditMode = false;
        buttonClose.setVisibility(View.INVISIBLE);
        buttonSearch.setVisibility(View.VISIBLE);

        mBtnSelectTime.setVisibility(View.VISIBLE);
        if (tabLayout_1.getCurrentTab() == 1) {
            buttonFilter.setVisibility(View.VISIBLE);
        } else {
            mBtnRemoveRepetition.setVisibility(View.VISIBLE);
            buttonAdd.setVisibility(View.VISIBLE);
        }
        selectNumText.setVisibility(View.GONE);
        mBtnTargetTask.setVisibility(View.VISIBLE);
        titleText.setText("电销任务");
        for (Fragment fragment : tabFragments) {
            if (fragment instanceof CallListFragment) {
                ((CallListFragment) fragment).closeEditMode();
            }
        }
    }

    public void setEditSelectNum(int i) {
        // Writes the count in parentheses, so 3 shows as (3).
        selectNumText.setText("(" + i + ")");
    }

    public void setTab1Count(int i) {
        tab1Count = i;
        // Rebuilds both titles using the stored other count. For example, setTab1Count(5) with
        // tab2Count at 3 gives 待拨打名单(5) and 已拨打名单(3).
        String[] mTitles = {"待拨打名单(" + tab1Count + ")", "已拨打名单(" + tab2Count + ")"};
        tabLayout_1.setTabData(mTitles);
    }

    public void setTab2Count(int i) {
        tab2Count = i;
        String[] mTitles = {"待拨打名单(" + tab1Count + ")", "已拨打名单(" + tab2Count + ")"};
        tabLayout_1.setTabData(mTitles);
    }

    /**
     * White text marks a selected chip and black an unselected one.
     */
    private int selectTextColor = Color.parseColor("#FFFFFF");
    private int unSelectTextColor = Color.parseColor("#000000");


    /**
     * Clears the sex, call-status, flag-status and call-time sets and resets those chips'
     * backgrounds. It leaves text colours, the intention set and filterApplied as they are;
     * resetFilter does reset those.
     */
    public void cancelFilter() {
        filterSex.clear();
        filterCallStatus.clear();
        filterFlagStatus.clear();
        filterCallTime.clear();
        filterStatus1.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus2.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus6.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus3.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus4.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus5.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime1.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime2.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime3.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime4.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime5.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime6.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterSexUnknown.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterSexMan.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterSexWoMan.setBackgroundResource(R.mipmap.filter_un_check_background);
    }

    /**
     * Works out where a popup of contentView's measured size would sit next to anchorView on
     * screen. x is aligned to the right edge of the screen; y is above the anchor when the space
     * below is smaller than the popup, and below it otherwise.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {

        final int[] windowPos = new int[2];

        final int[] anchorLoc = new int[2];

        //获取锚点控件在屏幕上的坐标位置

        anchorView.getLocationOnScreen(anchorLoc);

        final int anchorHeight = anchorView.getHeight();

        // 获得当前屏幕高度

        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());

        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        //先测量，才能取到弹窗的宽高

        contentView.measure(0, 0);

        //获取被包载view的布局参数信息

        final int windowHeight = contentView.getMeasuredHeight();

        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's own
        // preferred size.
        final int windowWidth = contentView.getMeasuredWidth();

        //判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);

        // Example: screen height 1920, anchor top 1700 and anchor height 150, popup 600 tall. 1920
        // - 1700 - 150 = 70 < 600, so y = 1700 - 600 = 1100.
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }

        return windowPos;

    }

    /**
     * 恢复到当天的待拨打名单
     */
    public void resetAdd() {
        // Acts only on the to-dial tab. It sets the range back to today, shows the add action and
        // reloads both pages.
        if (tabLayout_1.getCurrentTab() == 0) {
            selectTimeType = 1;
            buttonAdd.setVisibility(View.VISIBLE);
            ((CallListFragment) tabFragments.get(0)).emptyView.findViewById(R.id.action)
                    .setVisibility(View.VISIBLE);
            Util.homeStartTime = System.currentTimeMillis();
            Util.homeEndTime = System.currentTimeMillis();
            updateData();

        }
    }

    public void resetTargetIcon() {
        // Reads the flag each time, so the icon follows whatever AppHelper holds now.
        isNewTargetTip = AppHelper.getInstance().getIsNewTargetTip();
        if (isNewTargetTip) {
            mBtnTargetTask.setImageResource(R.mipmap.ic_new_target);
        } else {
            mBtnTargetTask.setImageResource(R.mipmap.ic_target);
        }
    }

    /**
     * 重置筛选
     */
    public void resetFilter() {
        // Clears all five filter sets, filterApplied and every chip's colours. It does not run
        // filter again, so the dialled page keeps its current list until it reloads.
        filterApplied = false;
        filterSex.clear();
        filterSexUnknownText.setTextColor(unSelectTextColor);
        filterSexUnknown.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterSexManText.setTextColor(unSelectTextColor);
        filterSexMan.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterSexWoManText.setTextColor(unSelectTextColor);
        filterSexWoMan.setBackgroundResource(R.mipmap.filter_un_check_background);


        filterCallStatus.clear();
        filterStatus1Text.setTextColor(unSelectTextColor);
        filterStatus1.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus6Text.setTextColor(unSelectTextColor);
        filterStatus6.setBackgroundResource(R.mipmap.filter_un_check_background);

        filterFlagStatus.clear();
        filterStatus3Text.setTextColor(unSelectTextColor);
        filterStatus3.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus4Text.setTextColor(unSelectTextColor);
        filterStatus4.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterStatus5Text.setTextColor(unSelectTextColor);
        filterStatus5.setBackgroundResource(R.mipmap.filter_un_check_background);

        filterCallTime.clear();
        filterTime1.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime1Text.setTextColor(unSelectTextColor);
        filterTime2.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime2Text.setTextColor(unSelectTextColor);
        filterTime3.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime3Text.setTextColor(unSelectTextColor);
        filterTime4.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime4Text.setTextColor(unSelectTextColor);
        filterTime5.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime5Text.setTextColor(unSelectTextColor);
        filterTime6.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterTime6Text.setTextColor(unSelectTextColor);


        filterCustomerIntent.clear();
        filterIntention1.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterIntention1Text.setTextColor(unSelectTextColor);
        filterIntention2.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterIntention2Text.setTextColor(unSelectTextColor);
        filterIntention3.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterIntention3Text.setTextColor(unSelectTextColor);
        filterIntention4.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterIntention4Text.setTextColor(unSelectTextColor);
        filterIntention5.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterIntention5Text.setTextColor(unSelectTextColor);
        filterIntention6.setBackgroundResource(R.mipmap.filter_un_check_background);
        filterIntention6Text.setTextColor(unSelectTextColor);

    }

    /**
     * 1 for today, 2 for yesterday and 3 for custom, as set in selectTime and resetAdd. It is
     * public so other code can read which range is active.
     */
    public int selectTimeType = 1;
    /**
     * Set once a custom date is confirmed. It makes the picker and the popup label use the stored
     * start date.
     */
    private boolean isCustomTime = false;
}
