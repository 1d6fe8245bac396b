/*
 * Shows the user's leader and subordinate bindings as two BindFragment pages in a ViewPager, kept
 * in step with a segment tab bar whose titles carry counts. Presenter callbacks and the code
 * dialog refresh a page by its fixed index in tabFragments. The bind button opens a popup that
 * offers either a camera scan, gated by the CAMERA permission through
 * BindActivityPermissionsDispatcher, or a dialog showing the user's own code. The presenter field
 * is filled only through setPresenter; the BindPresenter built in onCreate is not stored here.
 */
package com.alnenia.callout.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alnenia.callout.R;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.BindLeaderData;
import com.alnenia.callout.data.bean.BindStaffData;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.BindContract;
import com.alnenia.callout.ui.dialog.BindPopupWindow;
import com.alnenia.callout.ui.dialog.CodeDialog;
import com.alnenia.callout.ui.fragment.BindFragment;
import com.alnenia.callout.ui.presenter.BindPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class BindActivity extends MySwipeBackActivity implements BindContract.View,CodeDialog.OnCodeDialogCloseListener {
    /**
     * Set to the newest instance in onCreate; getInstance returns null until an instance has been
     * created.
     */
    private static BindActivity instance;
    public static BindActivity getInstance() {
        return instance;
    }

    public static final int REQUEST_CODE = 9;

    @BindView(R.id.tl_1)
    SegmentTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    public BindContract.Presenter presenter;

    /**
     * Only used by the adapter for page count and page titles; the counts shown in the tab bar are
     * set by setTab1Count and setTab2Count and never change these entries.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    /**
     * Both counts are kept because each setter rebuilds the titles of both tabs at once.
     */
    private int tab1Count;
    private int tab2Count;

    private BindPopupWindow bindPopupWindow;

    private RecyclerView.ItemDecoration id = new MyItemDecoration();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);

        instance = this;
        App.addActivity(this);
        // Must run before initContent and initTab, since both use tabLayout and vpContent, which
        // stay null until bound.
        ButterKnife.bind(this);

        StatusBarUtil.transparencyBar(BindActivity.this);
        StatusBarUtil.setStatusBarDarkMode(BindActivity.this);

        // The result is not kept; presenter stays null until setPresenter is called, and
        // cancelLeaderBindSuccess needs it by then.
        new BindPresenter(this);

        initContent();
        initTab();
    }

    private void initContent(){
        tabIndicators = new ArrayList<>();
        tabIndicators.add("上级(0)");
        tabIndicators.add("下级(0)");

        tabFragments = new ArrayList<>();
        // The order matters. Index 0 is the leader list and index 1 is the subordinate list.
        // bindLeaderSuccess and onCodeDialogCloseListener refresh the lists by these indexes.
        // After a restore the pager shows the fragments that the manager kept, so those are taken
        // here rather than new ones that would never be attached.
        for (int i = 0; i < 2; i++) {
            Fragment kept = keptPage(R.id.vp_content, i);
            // The constructor argument is the list type, so index 0 gets type 1 and index 1 gets
            // type 2.
            tabFragments.add(kept != null ? kept : new BindFragment(i + 1));//1 获取上级, 2 获取下级
        }

        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentAdapter);
        // Pager to tab direction: a selected page picks the tab with the same index, and any other
        // position is ignored.
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0://上级
                        tabLayout.setCurrentTab(0);
                        break;
                    case 1://下级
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

    private void initTab(){
        String[] mTitles = new String[] {
                "上级(0)", "下级(0)"
        };
        tabLayout.setTabData(mTitles);
        // Tab to pager direction; together with the page listener this keeps both widgets on the
        // same index.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position){
                    case 0://上级
                        vpContent.setCurrentItem(0);
                        break;
                    case 1://下级
                        vpContent.setCurrentItem(1);
                        break;
                    default:
                        break;

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**上级数量*/
    public void setTab1Count(int count){
        // For example, with tab2Count at 5, setTab1Count(3) sets the titles to "上级(3)" and
        // "下级(5)", replacing both tabs' data.
        tab1Count = count;
        String[] mTitles = new String[] {
                "上级(" + tab1Count +")", "下级(" + tab2Count +")"
        };
        tabLayout.setTabData(mTitles);
    }

    /**下级数量*/
    public void setTab2Count(int count){
        tab2Count = count;
        String[] mTitles = new String[] {
                "上级(" +  tab1Count +")", "下级(" + tab2Count +")"
        };
        tabLayout.setTabData(mTitles);
    }

    @OnClick(R.id.button_bind)
    void add(View view){
        // A null view means the method was called directly rather than by a click, so the popup is
        // anchored to the bind button instead.
        if(view == null){
            view = findViewById(R.id.button_bind);
        }
        // Kept in a field so both lambdas can dismiss it; the first callback handles scanning and
        // the second shows the user's code.
        bindPopupWindow = new BindPopupWindow(BindActivity.this,(View v) -> {
            // 扫一扫
            bindPopupWindow.dismiss();
            // Goes through the dispatcher instead of calling grantedPermissionCAMERA, so the
            // scanner only starts once CAMERA is held.
            BindActivityPermissionsDispatcher.grantedPermissionCAMERAWithCheck(BindActivity.this);
        },(View v) -> {
            //用户ID
            bindPopupWindow.dismiss();
            // Account, nickname and code are read from AppHelper at click time, so the dialog
            // shows the current user's values.
            CodeDialog codeDialog = new CodeDialog(BindActivity.this,
                    AppHelper.getInstance().getUserInfoData().getAccount(),
                    AppHelper.getInstance().getUserInfoData().getNickname(),
                    AppHelper.getInstance().getUserInfoData().getIceCode());
            codeDialog.setOnCodeDialogCloseListener(BindActivity.this);
            codeDialog.show();
        });
        bindPopupWindow.showAsDropDown(view);
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void setSFLStateIndicator(int state) {

    }

    @Override
    public void getLeadersSuccess(BindLeaderData bindLeaderData) {

    }

    @Override
    public void getStaffsSuccess(BindStaffData bindStaffData) {

    }

    @Override
    public void cancelLeaderBindSuccess() {
        // 刷新上级绑定列表
        presenter.apiGetLeaders(AppHelper.getInstance().getAccount());
    }

    @Override
    public void cancelStaffBindSuccess() {

    }

    @Override
    public void bindLeaderSuccess() {
        Util.toast("绑定成功!");
        ((BindFragment)tabFragments.get(0)).refresh();
    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Adds a 1dp gap, converted to pixels, below every item and no space on the other sides.
     */
    class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, Util.dip2px(BindActivity.this, 1));//注意这里的单位是像素，需要转换dp
        }
    }

    /**
     * Reads the activity's lists directly, so initContent fills both before setAdapter; getCount
     * comes from tabIndicators, so it must have as many entries as tabFragments, which is two
     * here.
     */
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
    public void onCodeDialogCloseListener() {
        // 刷新下级绑定列表
        ((BindFragment)tabFragments.get(1)).refresh();
        // Tells a caller that started this activity for a result that the bindings may have
        // changed.
        setResult(RESULT_OK);
    }

    @OnClick(R.id.btn_back)
    void back(){
        finish();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void grantedPermissionCAMERA(){
        Intent intent =new Intent(this,ScannerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The dispatcher checks the request code and acts only on its own camera request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        BindActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleCAMERA(final PermissionRequest request) {
        // Proceed sends the system permission request; cancel ends in the denied toast through the
        // request object.
        new AlertDialog.Builder(this)
                .setMessage("申请使用摄像头权限")
                .setPositiveButton("下一步", (dialog, button) -> request.proceed())
                .setNegativeButton("取消", (dialog, button) -> request.cancel())
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedCAMERA() {
        Toast.makeText(this, "请允许使用摄像头权限!", Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskCAMERA() {
        Toast.makeText(this, "没有摄像头权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
    }
}
