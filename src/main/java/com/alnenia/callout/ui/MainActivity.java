/*
 * Hosts the four bottom tabs and runs the session checks when the main screen opens. onCreate
 * forces a logout after a long offline gap, asks the presenter for an update check and a binding
 * check, builds the tabs, registers push, requests runtime permissions, warns about VIP expiry and
 * starts the keep-alive service once. Presenter results come back through the MainContract.View
 * callbacks and drive the update dialogs, the cached-call cleanup and the re-verification prompt.
 * The static instance field, AppHelper and SharePrefsUtils are shared with other screens. The
 * static isExit flag links the double-back exit to addEndUtilityTimeSuccess.
 */
package com.alnenia.callout.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.api.RecordAPI;
import com.alnenia.callout.app.App;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.RecordPathBean;
import com.alnenia.callout.data.network.download.FileDownLoadSubscriber;
import com.alnenia.callout.data.network.download.RequestUtil;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferUpdateCustomer;
import com.alnenia.callout.service.TraceService;
import com.alnenia.callout.task.UpdateCustomerInfoTask;
import com.alnenia.callout.ui.base.BaseActivity;
import com.alnenia.callout.ui.contract.MainContract;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.dialog.UpdateDownDialog;
import com.alnenia.callout.ui.dialog.UpdateInfoDialog;
import com.alnenia.callout.ui.entity.ImageTabEntity;
import com.alnenia.callout.ui.fragment.CustomerFragment;
import com.alnenia.callout.ui.fragment.MineCenterFragment;
import com.alnenia.callout.ui.fragment.ReportFragment;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.alnenia.callout.ui.listener.PermissionListener;
import com.alnenia.callout.ui.presenter.MainPresenter;
import com.alnenia.callout.util.DateUtil;
import com.alnenia.callout.util.SharePrefsUtils;
import com.alnenia.callout.util.StatusBarUtil;
import com.alnenia.callout.util.Util;
import com.alnenia.callout.util.VIPUtil;
import com.tencent.mm.opensdk.utils.Log;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.xdandroid.hellodaemon.IntentWrapper;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 底部导航栏
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements MainContract.View {
    /**
     * Assigned only in setPresenter, so every presenter call below relies on setPresenter having
     * run first.
     */
    public MainContract.Presenter presenter;
    @BindView(R.id.bottomBar)
    CommonTabLayout bottomBar;
    @BindView(R.id.fragmentContent)
    FrameLayout fragmentContent;
    /**
     * Filled in tab order in onCreate, so index 0 is TaskFragment, 1 CustomerFragment, 2
     * ReportFragment and 3 MineCenterFragment; the tab listener casts by these indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One-shot callback for the next permission grant; requestCallPermissions sets it and
     * grantedPermissionCallPhone clears it after firing.
     */
    private PermissionListener permissionListener;
    private DownloadManager mDownloadManager;

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Points at the most recently created MainActivity and is cleared in onDestroy; dialogs and
     * other code use it through getInstance() as a Context.
     */
    private static MainActivity instance;

    UpdateDownDialog updateDownDialog;
    /**
     * Shared between the download callbacks and the delayed dialog runnable; once true, the
     * progress dialog is no longer opened.
     */
    private boolean updateDownDone;


    // 通过Handler传递消息
    public Handler handler = new Handler();

    /**
     * Runs the startup sequence in order: offline check, bind views, create the presenter and fire
     * two API calls, then the tabs, push, permissions, VIP check and keep-alive.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        App.addActivity(this);
        // 离线1个月强制下线
        if (AppHelper.getInstance().getActionTime() != 0) {
            // The L suffix keeps the product in long arithmetic; 30*24*60*60*1000 is 2,592,000,000
            // ms, which would overflow int. quitAPP(2) does not return from onCreate, so the rest
            // of the setup still runs.
            if (System.currentTimeMillis() - AppHelper.getInstance().getActionTime() >= 30L * 24 * 60 * 60 * 1000) {
                quitAPP(2);
            }
        } else {
            // A zero action time means none was stored yet, so the current time becomes the start
            // of the 30-day window.
            SharePrefsUtils.setValue("actionTime",System.currentTimeMillis());
        }
        // Set before the presenter and the dialogs are created, because their listeners call
        // getInstance().
        instance = this;
        ButterKnife.bind(this);
        new MainPresenter(this);
        // Requires that new MainPresenter(this) has already handed itself to setPresenter;
        // otherwise presenter is still null here.
        presenter.apiUpdateCheck(0);
        presenter.apiIsBingUser(AppHelper.getInstance().getAccount());
        // 沉浸式
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        //底部导航栏
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new ImageTabEntity("电销", R.mipmap.ic_home_selected, R.mipmap.ic_home_un_selected));
        tabs.add(new ImageTabEntity("客户", R.mipmap.ic_customer_selected, R.mipmap.ic_customer_un_selected));
        tabs.add(new ImageTabEntity("报表", R.mipmap.ic_report_selected, R.mipmap.ic_report_un_selected));
        tabs.add(new ImageTabEntity("我", R.mipmap.ic_my_selected, R.mipmap.ic_my_un_selected));
        // Order must match the tabs list above, since CommonTabLayout pairs tab i with fragment i.
        fragments.add(new TaskFragment());
        fragments.add(new CustomerFragment());
        fragments.add(new ReportFragment());
        fragments.add(new MineCenterFragment());
        bottomBar.setTabData(tabs, this, R.id.fragmentContent, fragments);
        // Each selection refreshes the chosen tab's fragment: Reports resets its filter and
        // reloads, Mine reloads, and Tasks resets its add state.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                bottomBar.setCurrentTab(position);
                //如果切换到报表,则生成今日报表
                if (position == 2) {
                    // The casts only work while the list order set above stays the same.
                    if ((ReportFragment) fragments.get(2) != null) {
                        ((ReportFragment) fragments.get(2)).resetSelect();
                        ((ReportFragment) fragments.get(2)).refresh();
                    }
                }
                if (position == 3) {
                    if ((MineCenterFragment) fragments.get(3) != null) {
                        ((MineCenterFragment) fragments.get(3)).refresh();
                    }
                }
                if (position == 0) {
                    if ((TaskFragment) fragments.get(0) != null) {
                        // resetAdd is skipped while the task list is in edit mode, so a selection
                        // in progress is not lost.
                        if (!((TaskFragment) fragments.get(0)).isEditMode) {
                            ((TaskFragment) fragments.get(0)).resetAdd();
                        }
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Registers the logged-in account as the push alias with sequence 0, so pushes can target
        // this user.
        JPushInterface.setAlias(this, 0, AppHelper.getInstance().getAccount());

        // 检查拨号权限
        requestCallPermissions(null);
        // 检查VIP到期提醒
        // 如果开通了VIP: 未过期时1-3天内提醒续费, 已过期则关闭VIP
        if (AppHelper.getInstance().getUserInfoData().getVip_time_out() != 0) {
            // Only a result of 1 to 3 days shows the renewal dialog. For example, a timeout two
            // days ahead gives day 2 and the prompt "还有2天到期".
            int day = DateUtil.getTwoDay(AppHelper.getInstance().getUserInfoData().getVip_time_out(), System.currentTimeMillis());
            if (day <= 3 && day > 0) {
                TipDialog tipDialog = new TipDialog(this, "VIP到期提示", "您的VIP还有" + day + "天到期！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getInstance(), FunctionSetupActivity.class));
                    }
                });
                tipDialog.setConfirmTitle("去续费");
                tipDialog.show();
            } else if (AppHelper.getInstance().getUserInfoData().getVip_time_out() < System.currentTimeMillis()) {
                VIPUtil.closeVip();
            }

        }
        // 查看应用签名MD5字符串
       Log.i("md5",getSignMd5Str());

        /** 开启后台保活任务,如果已开启保活任务则不再提示 */
        if (!AppHelper.getInstance().getSaveAppActive()) {
            // The stop flag is reset before the daemon starts the service. The white-list guide is
            // shown once, because saveAppActive is then set to true.
            TraceService.sShouldStopService = false;
            DaemonEnv.startServiceMayBind(TraceService.class);
            // 弹出有导航提示
            IntentWrapper.whiteListMatters(this, "保证冰淇淋电销助手在后台运行！");
            // 防止每次登录都弹出界面
            AppHelper.getInstance().setSaveAppActive(true);
        }

    }




    /**
     * Schedules a background refresh of the customer from the last call, then empties that cache.
     * It does nothing when no cached customer or account exists.
     */
    public void hasCallCustomerUpdate() {
        final Customer customer = (Customer) AppHelper.getInstance().getCallCustomer();
        if (customer != null && customer.getAccount() != null) {
            final boolean isRecordFileExist = false;
            final boolean isRecordFileLoad = false;
            boolean isLoad = true;
            // finalIsLoad is always true here, so the Timer delay below is 0 and loadInterval is
            // never applied.
            final int loadInterval = 1500;
            // 立即更新时不延迟,否则延迟loadInterval毫秒
            final boolean finalIsLoad = isLoad;

            // The task captures the old customer object. The cache is replaced with an empty
            // Customer on this thread right away, without waiting for the task to run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new Timer().schedule(new UpdateCustomerInfoTask(customer, false
                            , 0, "", isRecordFileExist
                                    , isRecordFileLoad, null,0)
                            ,finalIsLoad?0:loadInterval);
                }
            }).start();

            // 本次通话的客户更新成功后,就清除本次通话客户的缓存
            AppHelper.getInstance().setCallCustomer(new Customer());
            System.out.println("wzq通话缓存:待拨打列表更新成功，清除缓存=="+AppHelper.getInstance().getCallCustomer().toString());
        }
    }
    //MD5加密字符串
    public static String encryptionMD5(byte[] byteStr) {
        // Digests the bytes with MD5 and returns the 16 digest bytes as lowercase hex, 32
        // characters.
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            // 0xFF & widens a signed byte to 0..255, so (byte)-1 gives "ff" rather than
            // "ffffffff". Single-digit values are left-padded, so 0x0A becomes "0a".
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }

        catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
        }
        // If MD5 is unavailable, the buffer is still empty and "" is returned.
        return md5StrBuff.toString();
    }
    /**
     * 获取签名字符串
     *
     */
    public String getSignMd5Str() {
        // Hashes only the first signing certificate. If the package lookup fails, the result is
        // the empty string.
        String signMd5Str="";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            signMd5Str=encryptionMD5(sign.toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signMd5Str;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the PermissionsDispatcher-generated class, which routes
        // them to the annotated methods below.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only when every listed permission is granted. The stored listener fires once and is
     * then dropped, so a later grant does not repeat it.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,Manifest.permission.SEND_SMS})
    void grantedPermissionCallPhone() {
        if (permissionListener != null) {
            permissionListener.onComplete();
            permissionListener = null;
        }

    }

    //申请弹窗提醒
    @OnShowRationale({Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,Manifest.permission.SEND_SMS})
    void showRationaleCallPhone(final PermissionRequest request) {
        // Shown before asking again for permissions that were denied earlier. "下一步" re-issues the
        // system request, and "取消" routes to the denied handler.
        new AlertDialog.Builder(this)
                .setMessage("申请APP使用必须权限,请同意!")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).show();
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,Manifest.permission.SEND_SMS})
    void showDeniedCallPhone() {
        // One toast per missing group. Storage and location each count as missing if either of
        // their two permissions is not granted.
        if (!Util.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            Toast.makeText(this, "请允许使用拨打电话权限。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.SEND_SMS)) {
            Toast.makeText(this, "请允许使用发送短信权限。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.READ_CALL_LOG)) {
            Toast.makeText(this, "请允许使用读取通话记录权限。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) || !Util.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "请允许使用读写存储空间权限。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) || !Util.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(this, "请允许使用GPS定位权限。", Toast.LENGTH_SHORT).show();
        }

        if (!Util.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(this, "请允许使用录音权限", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            Toast.makeText(this, "请允许使用读取联系人权限", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.CAMERA)) {
            Toast.makeText(this, "请允许使用相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    //设置不在询问
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,Manifest.permission.SEND_SMS})
    void showNeverAskCallPhone() {
        // Same checks as the denied handler, but the texts send the user to system settings,
        // because the system dialog will no longer appear.
        if (!Util.hasPermission(this, Manifest.permission.CALL_PHONE)) {
            Toast.makeText(this, "没有拨打电话权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.SEND_SMS)) {
            Toast.makeText(this, "没有发送短信权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.READ_CALL_LOG)) {
            Toast.makeText(this, "没有读取通话记录权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) || !Util.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "没有读写存储空间权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) || !Util.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(this, "没有GPS定位权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }

        if (!Util.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            Toast.makeText(this, "没有录音权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
            Toast.makeText(this, "没有读取联系人权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
        if (!Util.hasPermission(this, Manifest.permission.CAMERA)) {
            Toast.makeText(this, "没有使用相机权限,请到设置里面开启。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void customerStatusUpdateSuccess(Customer customer, boolean isChangeCustomer, boolean isCall, boolean isNetwork) {
        // A server add is requested only for a customer whose status is false, when the change
        // came from the network and the customer changed. In every case the call cache is cleared
        // and an update event is posted.
        if (!customer.isStatus() && isNetwork && isChangeCustomer) {
            presenter.apiAddCustomer(customer.getAccount(), customer.getId());
        }
        // 本次通话的客户更新成功后,就清除本次通话客户的缓存
        AppHelper.getInstance().setCallCustomer(new Customer());
        System.out.println("wzq通话缓存:更新成功,清除缓存=="+AppHelper.getInstance().getCallCustomer().toString());
        System.out.println("wzq通话缓存:更新成功，更新的号码=="+customer.getPhone().toString());
        // 更新相关界面
        RxBus2.getDefault().post(new EventTransferUpdateCustomer(customer));
    }




    @Override
    public void updateCheckSuccess(final com.alnenia.callout.data.bean.App app) {
        // Only a strictly higher server version opens the dialog; equal or lower versions show
        // nothing.
        if (app.getData().getVersion() > AppHelper.getInstance().getVersion()) {
            UpdateInfoDialog updateInfoDialog = new UpdateInfoDialog(MainActivity.this, app.getData().getRecord(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reset before each download so the delayed runnable below can tell whether
                    // this attempt already ended.
                    updateDownDone = false;
                    try{
                        // The local file name is the part of the URL after the last "/". For
                        // example, ".../files/callout.apk" gives "callout.apk".
                        File downloadFile = Util.getNewApkDownload(app.getData().getUrl().substring(app.getData().getUrl().lastIndexOf("/") + 1));
                        RequestUtil.downLoad(new FileDownLoadSubscriber(downloadFile) {
                            @Override
                            public void onSuccess(File file) {

                                Util.installApk(MainActivity.this, file);
                            }

                            @Override
                            public void onFail(String msg) {
                                updateDownDone = true;
                                if (updateDownDialog != null && updateDownDialog.isShowing()) {
                                    updateDownDialog.dismiss();
                                }
                                Util.toast("下载失败");
                            }

                            @Override
                            public void onProgress(long current, long total) {
                                // For example, 512 of 1024 bytes gives 0.5 and progress 50.
                                // Reaching 100 marks the download done and closes the dialog. With
                                // total 0, float division gives NaN (rounds to 0) or Infinity
                                // (rounds to Integer.MAX_VALUE), so 100 is never hit.
                                float percent = (float) current / total;
                                int progress = Math.round(percent * 100);
                                if (progress == 100) {
                                    updateDownDone = true;
                                }

                                if (updateDownDialog != null&& updateDownDialog.isShowing()) {
                                    updateDownDialog.setProgressBarNum(progress);
                                    if (progress == 100)   updateDownDialog.dismiss();
                                }
                            }
                        }, app.getData().getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateDownDone = true;
                        Util.toast("下载失败");
                    }

                    // The progress dialog opens 100 ms later, and only if the download has not
                    // already failed or finished by then.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (updateDownDone) {
                                return;
                            }
                            updateDownDialog=new UpdateDownDialog(getInstance());
                            Window dialogWindow = updateDownDialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                            dialogWindow.setAttributes(lp);
                            updateDownDialog.show();
                        }
                    }, 100);
                }
            }, new DialogInterface.OnClickListener() {
                // Declining the update ends the process, so the app cannot be used on an older
                // version.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 不升级则退出应用
                    System.exit(0);

                }
            });
            Window dialogWindow = updateInfoDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The info dialog is pinned to the bottom centre without dimming the screen behind it;
            // lp is written back unchanged.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            dialogWindow.setAttributes(lp);
            updateInfoDialog.show();
        }
    }

    @Override
    public void uploadCallCustomerRecord(File file) {
        // The file is deleted first. The record-path lookup below runs only while AppHelper has no
        // paths cached.
        file.delete();
        if (AppHelper.getInstance().getRecordPaths() == null) {
            // 获取录音文件路径
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread, and its result is stored in AppHelper for later
                    // calls.
                    RecordPathBean recordPathBean = RecordAPI.findRecordPaths();
                    AppHelper.getInstance().setRecordPaths(recordPathBean);
                }
            }).start();
        }
    }

    @Override
    public void getCallLogSuccess(int index, List<CallLog> logs) {
    }

    @Override
    public void isBingUser(boolean flag) {
        System.out.println("(AppHelper.getInstance().getUserInfoData().getVip_time_out() > System.currentTimeMillis())="+(AppHelper.getInstance().getUserInfoData().getVip_time_out() > System.currentTimeMillis()));
        System.out.println("flag="+flag);
        System.out.println("AppHelper.getInstance().isShowActivate()="+AppHelper.getInstance().isShowActivate());
        // The re-verification prompt needs three things: an unexpired VIP, a true flag from the
        // server, and isShowActivate still set.
        if (AppHelper.getInstance().getUserInfoData().getVip_time_out() > System.currentTimeMillis()) {
            if (flag) {
                // 弹出提示
                if (AppHelper.getInstance().isShowActivate()) {
                    // Clearing isShowActivate before showing the dialog makes it appear once;
                    // setIsSign(1) is stored at the same time.
                    AppHelper.getInstance().setShowActivate(false);
                    AppHelper.getInstance().setIsSign(1);
                    TipDialog tipDialog = new TipDialog(this, "账户验证失效", "请重新验证,否则无法使用VIP功能！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getInstance(), VIPActivationActivity.class));
                        }
                    });
                    tipDialog.setConfirmTitle("去验证");
                    tipDialog.show();
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Nothing is written to outState and super is not called, so this activity saves no instance
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on every resume, not only the first, so returning from another screen reruns
        // the presenter subscription.
        presenter.subscribe();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    /**
     * Returns the DURATION of the newest call-log row for this number whose type is "2". It
     * returns 0 when READ_CALL_LOG is missing, the cursor is null, or no row matches.
     */
    public int getCallLogState(final String phone) {
        int time = 0;
        //检查是否有读取通话记录权限
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            ContentResolver cr = getContentResolver();
            // The limit is appended to the sort order, so at most one row, the latest by date,
            // comes back.
            Cursor cursor = cr.query(android.provider.CallLog.Calls.CONTENT_URI, new String[]{android.provider.CallLog.Calls.NUMBER, android.provider.CallLog.Calls.TYPE, android.provider.CallLog.Calls.DURATION}, "number=? and type= ?", new String[]{phone, "2"}, " date desc limit 1");
            if (cursor != null && cursor.moveToNext()) {
                int d = cursor.getColumnIndex(android.provider.CallLog.Calls.DURATION);
                long dd = cursor.getLong(d);
                // The long duration is narrowed to int.
                time = (int) dd;
                cursor.close();
                // cursor 不用时，必须关闭
                return time;
            }
            if (cursor != null)
                cursor.close();
            return time;
        } else return time;

    }

    //动态申请权限
    public void requestCallPermissions(PermissionListener permissionListener) {
        // Passing null, as onCreate does, means a grant triggers no follow-up action.
        this.permissionListener = permissionListener;
        MainActivityPermissionsDispatcher.grantedPermissionCallPhoneWithCheck(this);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this object, so a newer MainActivity is not wiped
        // when an older one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void addEndUtilityTimeSuccess() {

        // If the presenter reports this while the double-back window is open, the whole process
        // exits.
        if (isExit) {
            System.exit(0);
        }
    }

    public static boolean isExit = false;

    @Override
    public void onBackPressed() {
        // exit() runs only when BackHandlerHelper.handleBackPress returns true; otherwise the
        // press does nothing here.
        if (BackHandlerHelper.handleBackPress(this)) {
            exit();
        }
    }

    /**
     * Any message posted to it resets isExit, which closes the double-back window.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    //退出应用
    private void exit() {
        // The first press arms isExit and schedules the reset after 2000 ms. A second press within
        // that window reaches super.onBackPressed.
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            //利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            super.onBackPressed();
        }
    }

    //清除用户数据
    //type:0:返回登录过期界面
    //type:1:返回登录验证界面
    // type:2:离线1个月返回登录界面
    // type:3:所有数据清除
    // type:4:保留账号数据
    public void quitAPP(int type) {
        // The account is read before prefs are cleared, so it can be written back afterwards.
        String phone = AppHelper.getInstance().getAccount();
        SharePrefsUtils.clear();
        App.clearActivity();
        // Only the account phone and the keep-alive flag survive the clear, so the login screen
        // can prefill the number and the white-list guide is not shown again.
        SharePrefsUtils.setValue("accountPhone", phone);
        SharePrefsUtils.setValue("saveAppActive", true);
        // Cases 1 to 4 each pass one boolean extra telling LoginActivity which screen or cleanup
        // to show. Case 0 passes none, and any other value starts no activity after the data is
        // already cleared.
        switch (type) {
            case 0:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case 1:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("HAS_LOGIN", true);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(this, LoginActivity.class);
                intent1.putExtra("ACTION_TIME", true);
                startActivity(intent1);
                break;
            case 3:
                Intent intent2 = new Intent(this, LoginActivity.class);
                intent2.putExtra("ALL_CLEAN", true);
                startActivity(intent2);
                break;
            case 4:
                Intent intent3 = new Intent(this, LoginActivity.class);
                intent3.putExtra("HALF_CLEAN", true);
                startActivity(intent3);
                break;
        }

    }


    /**
     * Recomputes download progress from the DownloadManager row whose ID is stored in AppHelper,
     * and feeds it to the progress dialog the same way onProgress does.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        /**
         * 当所监听的Uri发生改变时，就会回调此方法
         *
         * @param selfChange 此值意义不大, 一般情况下该回调值false
         */
        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query query = new DownloadManager.Query();
            //在数据库中，使用ID来唯一标识一个下载
            query.setFilterById(AppHelper.getInstance().getDownloadId());
            //通过query查询下载
            DownloadManager dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // Returns nothing useful if the stored ID matches no row; in that case the cursor is
            // empty and the dialog is left alone.
            Cursor cursor = dManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSize = cursor.getInt(totalColumn);
                int currentSize = cursor.getInt(currentColumn);
                // Sizes are read as int. For example, 3,000,000 of 6,000,000 bytes gives 50, and
                // 100 dismisses the dialog.
                float percent = (float) currentSize / totalSize;
                int progress = Math.round(percent * 100);

                if (updateDownDialog != null&& updateDownDialog.isShowing()) {
                    updateDownDialog.setProgressBarNum(progress);
                    if (progress == 100)   updateDownDialog.dismiss();
                }
            }
        }
    }

    private DownloadChangeObserver downloadObserver;

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public static final String MESSAGE_PROGRESS = "message_progress";

    // 点击了知道了
    public void clickKnown(View view) {
        // Restores the transparent dark status bar, then advances TaskFragment's highlight guide
        // to its next step, or removes it when there is no next step. This requires that
        // TaskFragment.getInstance() is not null.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarDarkMode(this);
        // next() is used only when the overlay is showing and has another step; every other case
        // ends the guide through remove(null).
        if ((TaskFragment
                .getInstance()).mHightLight.isShowing() && (TaskFragment
                .getInstance()).mHightLight.isNext()) {
            // 提示下一个操作流程
            (TaskFragment
                    .getInstance()).mHightLight.next();
        } else {
            (TaskFragment
                    .getInstance()).remove(null);
        }
    }

}
