/*
 * Shows the clues of one group on two pages, unallotted and allotted. From here the user can allot
 * them, view allot history, or add numbers by single entry, a pasted list, a generator screen, a
 * desktop-import screen or photo text recognition. The group id and name come from the launching
 * Intent. A presenter runs the remove-duplicates request and reports back through
 * updateCustomRepeatSuccess. A per-group flag in AppHelper's clue state map, copied into isUniq by
 * initAllot, decides whether the allot button first asks to clean the list; each add that reports
 * back here sets it to "0", and a successful clean sets "1". Photo recognition compresses the
 * image on a worker thread, calls the OCR SDK and hands phone lists back through handler, which
 * opens the contact screen.
 */
package com.alnenia.callout.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alnenia.callout.R;
import com.alnenia.callout.api.popmenu.DropPopMenu;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.ClueUniqResultData;
import com.alnenia.callout.ui.base.MySwipeBackActivity;
import com.alnenia.callout.ui.contract.ClueActivityContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.fragment.ClueFragment;
import com.alnenia.callout.ui.presenter.ClueActivityPresenter;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.youdao.ocr.online.ImageOCRecognizer;
import com.youdao.ocr.online.Line_Line;
import com.youdao.ocr.online.OCRListener;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ClueActivity extends MySwipeBackActivity implements ClueActivityContract.View {
    /**
     * Request code for a camera capture; together with PHOTO_REQUEST_GALLERY it sends a returned
     * image into the OCR branch of onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 301;
    private static final int PHOTO_REQUEST_GALLERY = 2;


    /**
     * Holds the two pages in pager order, and many refresh calls cast index 0 and index 1 to
     * ClueFragment, so only ClueFragment instances may be stored here.
     */
    List<Fragment> tabFragments;
    /**
     * Page titles; the size of this list is the adapter's page count, so it must have as many
     * entries as tabFragments.
     */
    private List<String> tabIndicators;
    private ContentPagerAdapter contentAdapter;

    public static final int REQUEST_CODE = 305;
    @BindView(R.id.tab)
    SegmentTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btnClueAllot)
    LinearLayout btnClueAllot;
    @BindView(R.id.btnClueAdd)
    ImageButton btnClueAdd;
    @BindView(R.id.btnClueHistory)
    TextView btnClueHistory;

    /**
     * Group whose clues are shown, read from the "groupId" extra (0 if absent). It is passed to
     * every child screen and presenter call, and in string form it is the key of this group's
     * entry in the clue state map.
     */
    int groupId;

    /**
     * Unallotted and allotted counts pushed in through setTab1Count and setTab2Count; each setter
     * rebuilds both titles, so it reuses the other count's last value. tab1Count also decides
     * whether the allot button shows on page 0.
     */
    private int tab1Count;
    private int tab2Count;
    /**
     * Set in onCreate, so getInstance returns the most recently created ClueActivity, or null
     * before any has been created.
     */
    private static ClueActivity instance;

    public static ClueActivity getInstance() {
        return instance;
    }

    private String groupName;
    /**
     * Assigned only in setPresenter; the allot dialog and onDestroy call it without a null check,
     * so setPresenter must have run before either is used.
     */
    private ClueActivityContract.Presenter presenter;

    /**
     * Views are bound before any view is touched and instance is set next. After that the
     * presenter is created and the extras are read, and the OCR parameters are built before any
     * recognition can start. The tabs, the pager and the allot flag are set up last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clue);
        ButterKnife.bind(this);
        App.addActivity(this);
        StatusBarUtil.transparencyBar(ClueActivity.this);
        StatusBarUtil.setStatusBarDarkMode(ClueActivity.this);
        instance = this;
        new ClueActivityPresenter(this);
        //设置标题
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");
        if (groupName != null) {
            title.setText(groupName);
        }
        // OCR parameters are built once, for line-type recognition with the Chinese-English line
        // language, and every recognition request on the worker thread reuses them.
        tps = new OCRParameters.Builder().source("youdaoocr").timeout(100000).type(
                OCRParameters.TYPE_LINE).lanType(RecognizeLanguage.LINE_CHINESE_ENGLISH.getCode()).build();
        initTab();
        initContent();
        initAllot();
    }

    /**
     * Copy of this group's clean flag: 0 means the list has not been cleaned since the last add,
     * so the allot button asks to remove duplicates first; 1 opens the allot screen directly.
     */
    private int isUniq = 0;

    /**
     * Compares each key with groupId as a string (groupId 7 matches key "7") and parses the
     * matching value. If no key matches, isUniq keeps its current value, which is 0 for a fresh
     * activity. This class only ever writes "0" or "1".
     */
    final void initAllot() {
        Map<String, String> clueUniqState = AppHelper.getInstance().getClueUniqState();
        for (Map.Entry<String, String> entry : clueUniqState.entrySet()) {
            if (entry.getKey().equals(String.valueOf(groupId))) {
                isUniq = Integer.parseInt(entry.getValue());
            }
        }
    }

    /**
     * One handler bound by ButterKnife to the back, allot, add and history views, choosing its
     * action by the clicked view's id.
     */
    @OnClick({R.id.back, R.id.btnClueAllot, R.id.btnClueAdd,R.id.btnClueHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnClueHistory:
                Intent intent1 = new Intent(ClueActivity.this, AllotHistoryActivity.class);
                intent1.putExtra("groupId", groupId);
                startActivity(intent1);
                break;
            case R.id.btnClueAllot:
                // For an uncleaned group, the confirm action asks the presenter to remove
                // duplicate and invalid numbers for this group and account. The outcome arrives in
                // updateCustomRepeatSuccess, which sets the flag to 1 so the next tap goes
                // straight to allotting.
                if (isUniq == 0) {
                    TipDialog tipDialog = new TipDialog(this, "分配任务之前，请确保线索正确性。\n去除重复号码和错误号码？", (di, i) -> {
                        presenter.apiUpdateCustomRepeat(groupId, AppHelper.getInstance().getAccount());
                    });
                    tipDialog.setConfirmTitle("检测并去除");
                    tipDialog.show();
                } else {
                    Intent intent = new Intent(ClueActivity.this, ClueAllotActivity.class);
                    intent.putExtra("groupId", groupId);
                    // Request code 3 is matched in onActivityResult, where RESULT_OK refreshes
                    // both pages and is passed on to this activity's own caller.
                    startActivityForResult(intent, 3);
                }

                break;
            case R.id.btnClueAdd:
                if (view == null) {
                    view = findViewById(R.id.btnClueAdd);
                }
                // Builds the add menu. Items are created below, and clicks are routed by comparing
                // the tapped item's title with the same title strings, so a title changed in one
                // place must be changed in the other.
                DropPopMenu dropPopMenu = new DropPopMenu(ClueActivity.this);
                dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
                dropPopMenu.setBackgroundResource(R.drawable.bg_drop_pop_menu_white_shap);
                dropPopMenu.setItemTextColor(Color.parseColor("#4F4F4F"));
                dropPopMenu.setIsShowIcon(true);
                dropPopMenu.setOnItemClickListener(new DropPopMenu.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id, MenuItem menuItem) {
                        switch (menuItem.getItemTitle()) {
                            case "拍照识别添加":
                                // The camera item is only added for VIP users, but this branch
                                // reads the VIP state again at tap time and stops with a notice if
                                // it is no longer set.
                                if (!AppHelper.getInstance().isVip()) {
                                    new TipDialog(ClueActivity.this, "该功能是VIP功能,您还不是VIP！", (di, i) -> {
                                    }).show();
                                    return;
                                }
                                new TipDialog(ClueActivity.this,
                                        "请认真阅读以下注意事项！",
                                        "1.保持光线充足\n" +
                                                "2.确认文字是否清晰\n" +
                                                "3.确认照片是否拍摄清晰\n" +
                                                "4.请正面对齐号码拍摄\n" +
                                                "5.仅识别号码导入，姓名默认为未知",
                                        (dialog, which) -> {
                                            // The confirm button launches the camera only when
                                            // external storage is mounted, and does nothing
                                            // otherwise. The folder in path is created if missing,
                                            // and the photo is written to path plus a timestamped
                                            // name.
                                            if (Environment.getExternalStorageState()
                                                    .equals(Environment.MEDIA_MOUNTED)) {
                                                //判断文件夹是否存在,不存在创建
                                                File file = new File(path);
                                                if (!file.exists()) {
                                                    file.mkdir();
                                                }
                                                String fileName = getPhotoFileName() + ".jpg";
                                                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                //获取照相图片Uri并放入指定传递参数中
                                                photoUri = FileProvider.getUriForFile(ClueActivity.this,
                                                        getPackageName() + ".fileprovider", new File(path + fileName));
                                                i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                                i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                startActivityForResult(i, CAMERA_REQUEST_CODE);
                                            }
                                        },
                                        (dialog, which) -> {
                                            // The cancel-titled button picks an existing image;
                                            // its result also reaches the OCR branch, through
                                            // PHOTO_REQUEST_GALLERY.
                                            Intent i = new Intent(Intent.ACTION_PICK);
                                            i.setType("image/*");
                                            startActivityForResult(i, PHOTO_REQUEST_GALLERY);
                                        })
                                        .setCancelTitle("选择照片识别")
                                        .setCancelTitleColor(Color.parseColor("#4F4F4F"))
                                        .setConfirmTitle("去拍照识别")
                                        .setConfirmTitleColor(Color.parseColor("#4F4F4F"))
                                        .setTitleColor(getResources().getColor(R.color.colorPrimary))
                                        .setShowClose(true)
                                        .show();

                                break;
                            case "单个输入添加":
                                // Single-entry add returns on request code 100, and
                                // onActivityResult reacts there only to result code 101.
                                Intent intent1 = new Intent(ClueActivity.this, AddActivity.class);
                                intent1.putExtra("addType", 2);
                                intent1.putExtra("status", 2);
                                intent1.putExtra("groupId", groupId);
                                startActivityForResult(intent1, 100);
                                break;
                            case "批量粘帖号码添加":
                                new MaterialDialog.Builder(ClueActivity.this)
                                        .title("复制粘贴导入销售线索")
                                        .customView(R.layout.dialog_import, true)
                                        .positiveText("确定")
                                        .onPositive((dialog, which) -> {
                                            EditText content = (EditText) dialog.getCustomView()
                                                    .findViewById(R.id.content);
                                            // length() on the EditText is the text length, so an
                                            // empty box stops here with a toast and nothing is
                                            // sent.
                                            if (content.length() == 0) {
                                                Util.toast("内容不能为空");
                                            } else {

                                                // Each line is one candidate number with its
                                                // surrounding spaces and every hyphen removed, so
                                                // "123-4567-8901" becomes "12345678901".
                                                String[] strs = content.getText().toString().split("\n");
                                                List<String> phones = new ArrayList<>();
                                                for (String s : strs) {
                                                    phones.add(s.trim().replace("-", ""));
                                                }
                                                // Keeps entries of 11 or 12 characters that parse as
                                                // a long and removes the rest through the iterator,
                                                // so the list can shrink while being walked. isFlag
                                                // records that something was dropped, so an empty
                                                // result can be reported as malformed input rather
                                                // than empty input. A blank line becomes "" and is
                                                // dropped; "1234" is dropped and sets isFlag;
                                                // "12345678901" is kept.
                                                boolean isFlag = false;
                                                Iterator<String> iterator = phones.iterator();
                                                while (iterator.hasNext()) {
                                                    String phone = iterator.next();
                                                    if (!(phone.length() >= 11 && phone.length() <= 12)) {
                                                        isFlag = true;
                                                        iterator.remove();
                                                    } else {
                                                        try {
                                                            Long.parseLong(phone);
                                                        } catch (Exception e) {
                                                            isFlag = true;
                                                            iterator.remove();
                                                        }

                                                    }
                                                }
                                                // Duplicates are removed only after the filter, so
                                                // two lines that differ only in hyphens collapse
                                                // into one.
                                                phones = Util.removeDuplicate(phones);
                                                if (phones.size() == 0) {
                                                    if (isFlag) {
                                                        Util.toast("导入列表非法,请输入纯数字号码11-12位数字！");
                                                    } else {
                                                        Util.toast("导入列表为空！");
                                                    }
                                                } else {
                                                    Util.showLoadingDialog(ClueActivity.this, "正在导入中…");
                                                    // The import goes through MainActivity's presenter
                                                    // with add type 2. The callback's type is 1 for
                                                    // success, 2 for the daily cap and 3 for other
                                                    // failure, and each of those dismisses the loading
                                                    // dialog shown just before.
                                                    MainActivity.getInstance().presenter.apiAddContacts
                                                            (groupId, 2, AppHelper.getInstance().getAccount(), phones, type -> {
                                                                        //判断导入成功或失败
                                                                        if (type == 1) {
                                                                            Util.dismissLoadingDialog();
                                                                            new TipDialog(ClueActivity.this, "导入成功", (dialog1, which1) -> {
                                                                                ((ClueFragment) tabFragments.get(0)).onRefresh();
                                                                            }, (dialog1, which1) -> {
                                                                                ((ClueFragment) tabFragments.get(0)).onRefresh();
                                                                            }).show();
                                                                            // A successful import makes the group uncleaned
                                                                            // again, so its flag is written as "0" and reloaded
                                                                            // into isUniq, and the next allot tap asks to remove
                                                                            // duplicates.
                                                                            Map<String, String> clueUniqState = AppHelper.getInstance().getClueUniqState();
                                                                            clueUniqState.put(String.valueOf(groupId), "0");
                                                                            AppHelper.getInstance().setClueUniqState(clueUniqState);
                                                                            initAllot();
                                                                        } else if (type == 2) {
                                                                            Util.dismissLoadingDialog();
                                                                            new TipDialog(ClueActivity.this, "导入失败，今日导入任务已超出上限1200条", null).show();
                                                                        } else if (type == 3) {
                                                                            Util.dismissLoadingDialog();
                                                                            new TipDialog(ClueActivity.this, "导入失败", null).show();
                                                                        }
                                                                    }
                                                            );
                                                }
                                            }
                                        }).show();
                                break;
                            case "随机生成号码导入":
                                // The generator returns on request code 101 and must report
                                // RESULT_OK for this screen to refresh.
                                Intent intent = new Intent(ClueActivity.this, NumberGenerateActivity.class);
                                intent.putExtra("status", 2);
                                intent.putExtra("groupId", groupId);
                                startActivityForResult(intent, 101);
                                break;
                            case "电脑端批量导入":
                                // Desktop import starts without a request code, so nothing here
                                // refreshes when it returns.
                                startActivity(new Intent(ClueActivity.this, MultiAddActivity.class));
                                break;
                            default:
                                break;
                        }
                    }
                });
                List<MenuItem> list = new ArrayList<>();
                // The camera and generator items need VIP, getIsSign() equal to 2 and their own
                // feature flag, while the other three items are always added. Item ids 1 to 5
                // follow menu order, but clicks are matched by title.
                if (AppHelper.getInstance().isVip() && AppHelper.getInstance().getIsSign() == 2 && AppHelper.getInstance().isHasCamera()) {
                    list.add(new MenuItem(R.mipmap.add_action_camera, 1, "拍照识别添加"));
                }

                list.add(new MenuItem(R.mipmap.add_action_add, 2, "单个输入添加"));
                list.add(new MenuItem(R.mipmap.add_action_multi, 3, "批量粘帖号码添加"));
                if (AppHelper.getInstance().isVip() && AppHelper.getInstance().getIsSign() == 2 && AppHelper.getInstance().isHasRandom()) {
                    list.add(new MenuItem(R.mipmap.add_action_random, 4, "随机生成号码导入"));
                }
                list.add(new MenuItem(R.mipmap.add_action_pc, 5, "电脑端批量导入"));

                dropPopMenu.setMenuList(list);

                // The menu is anchored to the clicked add button.
                dropPopMenu.show(view);

                break;
        }
    }

    //获取拍摄照片文件名
    final String getPhotoFileName() {
        // The name is "IMG_" plus the current local time as yyyyMMdd_HHmmss, so two captures in
        // the same second get the same file name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }


    /**
     * Both titles start with zero counts until setTab1Count and setTab2Count replace them.
     * Selecting a tab moves the pager, and the pager's listener in initContent moves the tab back,
     * which keeps the two in step.
     */
    private void initTab() {
        String[] mTitles = {"未分配(0)", "已分配(0)"};
        tabLayout.setTabData(mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        vpContent.setCurrentItem(0);
                        break;
                    case 1:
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

    private void initContent() {
        tabIndicators = new ArrayList<>();
        tabIndicators.add("未分配(0)");
        tabIndicators.add("已分配(0)");

        tabFragments = new ArrayList<>();
        // Page 0 holds fragment type 1 (unallotted), and page 1 holds type 2 (allotted). The
        // index-based refresh calls elsewhere rely on this order.
        // After a restore the pager shows the fragments that the manager kept, so those are taken
        // here rather than new ones that would never be attached.
        for (int i = 0; i < 2; i++) {
            Fragment kept = keptPage(R.id.vp_content, i);
            tabFragments.add(kept != null ? kept : new ClueFragment(i + 1, groupId));
        }

        // FragmentPagerAdapter asks for pages by position, so getItem must hand out the same list
        // entries that the refresh calls cast and use.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentAdapter);
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // On page 0 the allot button is INVISIBLE, still taking its layout space, when
                // there are no unallotted clues; add stays visible and history is removed. Page 1
                // shows only the history button.
                switch (position) {
                    case 0:
                        tabLayout.setCurrentTab(0);
                        if (tab1Count == 0) {
                            btnClueAllot.setVisibility(View.INVISIBLE);
                        } else {
                            btnClueAllot.setVisibility(View.VISIBLE);
                        }
                        btnClueAdd.setVisibility(View.VISIBLE);
                        btnClueHistory.setVisibility(View.GONE);
                        break;
                    case 1:
                        tabLayout.setCurrentTab(1);
                        btnClueAllot.setVisibility(View.GONE);
                        btnClueAdd.setVisibility(View.GONE);
                        btnClueHistory.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves pages from tabFragments and titles from tabIndicators by position; both lists hold
     * two entries, at positions 0 and 1.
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

    /**
     * Rebuilds both tab titles from the two counts. For example, setTab1Count(5) with tab2Count 3
     * shows counts 5 and 3 and makes the allot button visible, while setTab1Count(0) makes it
     * invisible.
     */
    public void setTab1Count(int i) {
        tab1Count = i;
        String[] mTitles = {"未分配(" + tab1Count + ")", "已分配(" + tab2Count + ")"};
        tabLayout.setTabData(mTitles);
        if (tab1Count == 0) {
            btnClueAllot.setVisibility(View.INVISIBLE);
        } else {
            btnClueAllot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setTab1Count this only rebuilds the titles, since no button depends on the allotted
     * count.
     */
    public void setTab2Count(int i) {
        tab2Count = i;
        String[] mTitles = {"未分配(" + tab1Count + ")", "已分配(" + tab2Count + ")"};
        tabLayout.setTabData(mTitles);
    }

    /**
     * The presenter shows and hides the shared loading dialog through this method.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(this);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    /**
     * Runs after the presenter's clean request succeeds. It marks the group cleaned with "1" and
     * reloads isUniq, then shows how many invalid and duplicate numbers were removed; either
     * dialog button refreshes both pages.
     */
    @Override
    public void updateCustomRepeatSuccess(ClueUniqResultData data) {
        Map<String, String> clueUniqState = AppHelper.getInstance().getClueUniqState();
        clueUniqState.put(String.valueOf(groupId), "1");
        AppHelper.getInstance().setClueUniqState(clueUniqState);
        initAllot();
        ClueUniqResultData.DataBean bean = data.getData();
        new TipDialog(ClueActivity.this, "去除错误号码" + bean.getErrorPhone() + "条\n去除重复号码" + bean.getRepeatPhone() + "条", (di, i) -> {
            ((ClueFragment) tabFragments.get(0)).onRefresh();
            ((ClueFragment) tabFragments.get(1)).onRefresh();
        }, (di, i) -> {
            ((ClueFragment) tabFragments.get(0)).onRefresh();
            ((ClueFragment) tabFragments.get(1)).onRefresh();
        }).show();
    }

    @Override
    public void setPresenter(ClueActivityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }


    /**
     * Three result pairs lead to a refresh. Request 3 with RESULT_OK, from the allot screen,
     * refreshes both pages and reports RESULT_OK to this activity's caller. Request 101 with
     * RESULT_OK, request 100 with result 101, and request 303 with result 309 each refresh page 0
     * and reset the group's flag to "0". The request codes tested here are all distinct, so at
     * most one branch runs per result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            ((ClueFragment) tabFragments.get(0)).onRefresh();
            ((ClueFragment) tabFragments.get(1)).onRefresh();
            setResult(RESULT_OK);
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ((ClueFragment) tabFragments.get(0)).onRefresh();
            Map<String, String> clueUniqState = AppHelper.getInstance().getClueUniqState();
            clueUniqState.put(String.valueOf(groupId), "0");
            AppHelper.getInstance().setClueUniqState(clueUniqState);
            initAllot();
        }
        if (requestCode == 100 && resultCode == 101) {
            ((ClueFragment) tabFragments.get(0)).onRefresh();
            Map<String, String> clueUniqState = AppHelper.getInstance().getClueUniqState();
            clueUniqState.put(String.valueOf(groupId), "0");
            AppHelper.getInstance().setClueUniqState(clueUniqState);
            initAllot();
        }
        if (requestCode == 303 && resultCode == 309) {
            ((ClueFragment) tabFragments.get(0)).onRefresh();
            Map<String, String> clueUniqState = AppHelper.getInstance().getClueUniqState();
            clueUniqState.put(String.valueOf(groupId), "0");
            AppHelper.getInstance().setClueUniqState(clueUniqState);
            initAllot();
        }
        // A gallery or camera image is recognized on a new thread. Each OCR callback and the catch
        // block post to handler, which dismisses the loading dialog shown here.
        if ((requestCode == PHOTO_REQUEST_GALLERY || requestCode == CAMERA_REQUEST_CODE) && resultCode == RESULT_OK) {
            Util.showLoadingDialog(this, "正在识别图片中…");
            new Thread(() -> {
                Uri uri = null;
                try {
                    // A gallery pick carries its Uri in data, but a capture written to
                    // EXTRA_OUTPUT may return none, and then the photoUri saved at launch is used.
                    if (data != null && data.getData() != null) {
                        uri = data.getData();
                    }
                    if (uri == null && photoUri != null) {
                        uri = photoUri;
                    }
                    Bitmap bitmap = Util.getBitmap(ClueActivity.this.getContentResolver(), uri);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The first encoding uses quality 100. While the encoded string exceeds 1.4 ×
                    // 1024 × 1024 = 1,468,006.4 characters, the image is re-encoded 10 quality
                    // points lower, so an oversized first pass leads to 90, then 80, and so on
                    // until the string fits.
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    byte[] datas = baos.toByteArray();
                    String bases64 = EncryptHelper.getBase64(datas);
                    int count = bases64.length();
                    while (count > (1.4 * 1024 * 1024)) {
                        quality -= 10;
                        ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos1);
                        byte[] datas1 = baos1.toByteArray();
                        bases64 = EncryptHelper.getBase64(datas1);
                        count = bases64.length();
                    }
                    String base64 = bases64;
                    // The bitmap is recycled only after the last compress, because compress still
                    // needs its pixels.
                    bitmap.recycle();
                    ImageOCRecognizer.getInstance(tps).recognize(base64, new OCRListener() {
                        @Override
                        public void onResult(OCRResult result, String input) {
                            // The SDK result is flattened to line texts, and Util.getTelNum then
                            // picks phone numbers from them. A non-empty list is deduplicated and
                            // sent as what 1; an empty one is sent as what 2 with no error object.
                            List<String> phones = ClueActivity.this.getResult(result);
                            phones = Util.getTelNum(phones);
                            if (!phones.isEmpty()) {
                                phones = Util.removeDuplicate(phones);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = phones;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }

                        }

                        @Override
                        public void onError(OcrErrorCode error) {
                            // A failure carries its OcrErrorCode in obj so handler can show its
                            // name and code. The catch below sends what 2 with a null obj, which
                            // skips that toast.
                            Message msg = new Message();
                            msg.what = 2;
                            //向Handler发送消息,更新UI
                            msg.obj = error;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }

            }).start();

        }

    }

    /**
     * Collects the text of every line in every region, in the order the SDK lists them and without
     * filtering; picking out numbers happens afterwards in the caller.
     */
    final List<String> getResult(OCRResult result) {
        List<String> resultList = new ArrayList<>();
        List<Region_Line> regions = result.getRegions_Line();
        for (Region_Line region : regions) {
            List<Line_Line> lines = region.getLines();
            for (Line_Line line : lines) {
                String text = line.getText();
                resultList.add(text);
            }
        }
        return resultList;
    }

    /**
     * The DCIM folder on external storage, ending in a separator so that a file name can be
     * appended directly.
     */
    String path = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator;

    /**
     * Set when the camera is launched and read on the worker thread when the result carries no
     * Uri.
     */
    Uri photoUri;
    OCRParameters tps;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from the OCR thread are handled on that thread, where dialogs and activity starts
     * are allowed. what 1 carries the phone list; what 2 is a failure whose obj is an OcrErrorCode
     * or null.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Util.dismissLoadingDialog();
            if (msg.what == 1) {
                Intent intent = new Intent(ClueActivity.this, ContactActivity.class);
                // The cast requires the list sent with what 1 to be an ArrayList. The contact
                // screen's request 303 is matched with result 309 in onActivityResult.
                intent.putStringArrayListExtra("data", (ArrayList<String>) msg.obj);
                intent.putExtra("status", 2);
                intent.putExtra("groupId", groupId);
                startActivityForResult(intent, 303);
            } else if (msg.what == 2) {
                if (msg.obj != null) {
                    Util.toast("识别出错," + ((OcrErrorCode) msg.obj).name() + ",错误代码=" + ((OcrErrorCode) msg.obj).getCode());
                }
                new TipDialog(ClueActivity.this, "识别失败"
                        , "请认真阅读以下注意事项\n" +
                        "1.保持光线充足\n" +
                        "2.确认文字是否清晰\n" +
                        "3.确认照片是否拍摄清晰\n" +
                        "4.请正面对齐号码拍摄\n" +
                        "5.仅识别号码导入，姓名默认为未知", null).show();
            }
        }
    };

    /**
     * Same value as the literal 303 used for the contact screen request and matched in
     * onActivityResult.
     */
    private static final int IMPORT_REQUEST_CODE = 303;

}
