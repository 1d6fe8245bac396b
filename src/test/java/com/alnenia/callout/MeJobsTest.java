/*
 * Drives the Me tab, its screens and the app's background behaviour end to end against the back
 * end that Host starts. Every test calls Host.boot first, then logs in or builds a screen, acts
 * through clicks, taps and broadcasts, and waits with Host.idleUntil until the app has its answer.
 * Set-up data is written to the back end directly, either over HTTP through get and Host.post or
 * by editing the stores that VipJobsTest's held returns under VipJobsTest.backend(). Results are
 * read back from views, toasts, dialogs, started intents, AppHelper and those same stores. System
 * properties for help pages and proxies are cleared in finally blocks, because they outlive a
 * test.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.alnenia.callout.VipJobsTest.awaitDialog;
import static com.alnenia.callout.VipJobsTest.awaitShown;
import static com.alnenia.callout.VipJobsTest.held;
import static com.alnenia.callout.VipJobsTest.layout;
import static com.alnenia.callout.VipJobsTest.login;
import static com.alnenia.callout.VipJobsTest.meTab;
import static com.alnenia.callout.VipJobsTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.rx.bus.RxBus2;
import com.alnenia.callout.rx.event.EventTransferNetworkState;
import com.alnenia.callout.service.TraceService;
import com.alnenia.callout.ui.AboutActivity;
import com.alnenia.callout.ui.AccountSafeActivity;
import com.alnenia.callout.ui.ActivityActivity;
import com.alnenia.callout.ui.BindActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.CompanyInfoAdminActivity;
import com.alnenia.callout.ui.FeedbackActivity;
import com.alnenia.callout.ui.HelpActivity;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SettingActivity;
import com.alnenia.callout.ui.fragment.CallListFragment;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.alnenia.callout.util.SharePrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs I: the Me tab and its screens, and what runs by itself (push messages, network, session guards). */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Sends a plain GET to the back end's ice_cream/ path and parses the whole body as one JSON
     * object. The \A delimiter makes the Scanner return the entire stream as a single token. An
     * empty body makes s.next() throw NoSuchElementException.
     */
    static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    static String text(View root, int id) {
        // The view must exist under root and be a TextView. A missing id throws
        // NullPointerException, and another view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A push message as the push service hands it to the app. */
    static void push(String msg, String extra) {
        // The action, the category and the MESSAGE extra are shaped as the push service delivers
        // them to the app's receiver. The message text is what the tests vary to trigger each
        // reaction.
        Intent i = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("com.alnenia.callout")
                .putExtra("cn.jpush.android.MESSAGE", msg);
        // A null extra leaves the EXTRA key out altogether rather than sending an empty value.
        if (extra != null) {
            i.putExtra("cn.jpush.android.EXTRA", extra);
        }
        // sendBroadcast only queues delivery. Idling the main looper afterwards runs the receiver
        // before push returns, so callers can assert straight away.
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** I1: the Me tab by role: personal (no company, the bind row), a pending join (withdrawn), the company creator. */
    @Test
    public void i1MeTabShowsTheRowsOfEachRole() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13800000011", "password1");
        View me = meTab(main).getView();
        // The nickname arrives asynchronously. The back end's default name is 用户 followed by the
        // phone's last four digits (13800000011 gives 用户0011), so seeing it means the user info
        // has loaded before the rows are checked.
        Host.idleUntil(() -> "用户0011".equals(text(me, R.id.nickname)));
        assertEquals("无企业信息", text(me, R.id.companyName));
        assertEquals(View.VISIBLE, me.findViewById(R.id.upperLayout).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.contactsLayout).getVisibility());
        tap(me, R.id.upperLayout);
        Host.awaitStarted(BindActivity.class);

        // a request to join a company is pending: the company row offers to withdraw it
        int cid = get("company/save?creatUser=13800000011&companyName=%E5%86%B0%E7%82%B9%E7%A7%91%E6%8A%80")
                .getJSONObject("data").getIntValue("companyId");
        Host.register("13800000012", "password1");
        // joinCompany takes the user's numeric id, so the id is looked up by account first.
        int id = Host.post("user/getUserInfor", "{\"account\":\"13800000012\"}").getJSONObject("data").getIntValue("id");
        get("commonUser/joinCompany?id=" + id + "&companyName=" + cid);
        MainActivity member = login("13800000012");
        View me2 = meTab(member).getView();
        Host.idleUntil(() -> "用户0012".equals(text(me2, R.id.nickname))); // the tab routes by the isPass it loads
        tap(me2, R.id.companyInfoLayout);
        // The withdraw dialog is found by its message, and its confirm button is found by id in
        // the dialog's decor view.
        tap(awaitDialog("您已经申请加入企业了,如需撤销，请点击确定").getWindow().getDecorView(), R.id.confirm);
        Host.awaitToast("撤销成功!");
        // Reading isPass back as 0 on the back end shows that the withdrawal reached it, not just
        // that the toast appeared.
        assertEquals(0, Host.post("user/getUserInfor", "{\"account\":\"13800000012\"}").getJSONObject("data").getIntValue("isPass"));

        // the creator of a company sees it, the staff contacts, and the admin company screen
        MainActivity admin = login("13800000011");
        View me3 = meTab(admin).getView();
        Host.idleUntil(() -> "冰点科技".equals(text(me3, R.id.companyName)));
        // For the creator the visibility is the reverse of the personal case: the contacts row
        // shows and the bind row is gone.
        assertEquals(View.VISIBLE, me3.findViewById(R.id.contactsLayout).getVisibility());
        assertEquals(View.GONE, me3.findViewById(R.id.upperLayout).getVisibility());
        tap(me3, R.id.companyInfoLayout);
        Host.awaitStarted(CompanyInfoAdminActivity.class);
    }

    /** I2: settings lead to account safety and about; logging out clears the session but keeps the phone. */
    @Test
    public void i2SettingsLeadOnAndLogOut() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13800000021", "password1");
        tap(meTab(main).getView(), R.id.settingLayout);
        // Each screen is reached by consuming the intent the app started, and is then built the
        // way the system would build it.
        SettingActivity settings = Host.awaitStarted(SettingActivity.class);
        Host.click(settings, R.id.accountSafeLayout);
        Host.awaitStarted(AccountSafeActivity.class);
        Host.click(settings, R.id.aboutUsLayout);
        Host.awaitStarted(AboutActivity.class);

        // Logging out must finish the main screen and clear both the login flag and the account,
        // yet accountPhone in the shared preferences still holds the phone.
        Host.click(settings, R.id.btnLogout);
        Host.awaitStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(AppHelper.getInstance().isLogged());
        assertEquals("", AppHelper.getInstance().getAccount());
        assertEquals("13800000021", SharePrefsUtils.getString("accountPhone", ""));
    }

    /** I3 (and the forced update at start): a newer version on the stand-in shows its notes and is downloaded and handed to the installer; the same version is up to date. */
    @Test
    public void i3UpdateCheckDownloadsANewerVersionElseSaysUpToDate() throws Exception {
        Host.boot();
        // The bytes are arbitrary. They only need to come back unchanged through the installer
        // intent.
        byte[] apk = "new version".getBytes("UTF-8");
        okhttp3.RequestBody file = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), apk);
        // Uploads the bytes as a multipart form through OkHttp. The back end returns the stored
        // file's address in the msg field, and that address becomes the download URL of version
        // 70.
        String url = JSON.parseObject(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Host.server().baseUrl() + "ice_cream/upload/upImage")
                .post(new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart("file", "callout-70.apk", file).build()).build()).execute().body().string()).getString("msg");
        Host.server().setAppVersion(70, "修复已知问题", url);
        // The finally block puts the version back to 69 even if an assertion fails, because the
        // back end is shared by later tests in the same sandbox.
        try {
            // at start: the newer version must be taken
            MainActivity main = Host.login("13800000031", "password1");
            // Login alone is enough to bring up the forced dialog. It is recognised by having an
            // updateText view and not by its title.
            Dialog forced = awaitShown(d -> d.findViewById(R.id.updateText) != null);
            assertEquals("修复已知问题", text(forced.getWindow().getDecorView(), R.id.updateText));

            tap(meTab(main).getView(), R.id.settingLayout);
            SettingActivity settings = Host.awaitStarted(SettingActivity.class);
            Host.click(settings, R.id.updateLayout);
            // Excluding the forced dialog makes sure the tap goes to the dialog opened from
            // settings.
            tap(awaitShown(d -> d != forced && d.findViewById(R.id.updateText) != null).getWindow().getDecorView(), R.id.buttonOk);
            Intent[] started = new Intent[1];
            // Consumes started activities one by one until a VIEW intent appears. Activities
            // started before it are dropped.
            Host.idleUntil(() -> {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null && Intent.ACTION_VIEW.equals(started[0].getAction());
            });
            Intent install = started[0];
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The intent's data URI is opened through the content resolver, so the assertion
            // checks the file the installer would actually receive.
            InputStream in = settings.getContentResolver().openInputStream(install.getData());
            assertArrayEquals(apk, com.google.common.io.ByteStreams.toByteArray(in));
            // the download ended before its progress dialog was due, so none is left open
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d instanceof com.alnenia.callout.ui.dialog.UpdateDownDialog && d.isShowing());
            }

            // With the back end announcing the app's own version, the manual check has to answer
            // with the up-to-date toast.
            Host.server().setAppVersion(69, "", "");
            Host.clickToast(settings, R.id.updateLayout, "已是最新版本。");
        } finally {
            Host.server().setAppVersion(69, "", "");
        }
    }

    /** I4: about shows the app name and version, and leads to help and feedback. */
    @Test
    public void i4AboutShowsTheVersionAndLinks() {
        Host.boot();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is the app name, two spaces, then the version name 1.0.
        assertEquals("冰淇淋电销助手  1.0", text(about.getWindow().getDecorView(), R.id.appName));
        Host.click(about, R.id.helpLayout);
        Host.awaitStarted(HelpActivity.class);
        Host.click(about, R.id.feedbackLayout);
        Host.awaitStarted(FeedbackActivity.class);
    }

    /** I5: help loads the page address set for it. */
    @Test
    public void i5HelpLoadsThePageSetForIt() {
        Host.boot();
        String page = Host.server().baseUrl() + "files/help.html";
        // The help screen takes its address from this property. It is cleared in finally because
        // system properties persist across tests in the JVM.
        System.setProperty("callout.help", page);
        try {
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            WebView web = help.findViewById(R.id.helpWeb);
            // The WebView shadow records the last URL given to it, so nothing is fetched.
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            Host.click(help, R.id.back);
            assertTrue(help.isFinishing());
        } finally {
            System.clearProperty("callout.help");
        }
    }

    /** I6: feedback checks phone and text, uploads the picture first, then sends; the stand-in holds it. */
    @Test
    public void i6FeedbackChecksThenSendsWithItsPicture() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13800000061", "password1");
        tap(meTab(main).getView(), R.id.feedbackLayout);
        FeedbackActivity fb = Host.awaitStarted(FeedbackActivity.class);
        // The clickToast calls follow the screen's checks in order: empty phone, empty text, text
        // under 10 characters, then a wrong phone. The 10-digit number is only rejected once the
        // text passes.
        Host.clickToast(fb, R.id.sure, "请填写手机号");
        Host.type(fb, R.id.etTelephone, "1380000006");
        Host.clickToast(fb, R.id.sure, "请填写反馈内容");
        Host.type(fb, R.id.etSuggest, "拨号后没声音");
        // The text here has 6 characters, below the 10 the screen requires.
        Host.clickToast(fb, R.id.sure, "内容少于10个字！");
        Host.type(fb, R.id.etSuggest, "拨号后对方听不到声音，请尽快处理");
        // The counter shows the 16 characters of the longer text against a limit of 220.
        assertEquals("16/220", text(fb.getWindow().getDecorView(), R.id.suggestWordsNum));
        Host.clickToast(fb, R.id.sure, "手机号填写错误");
        Host.type(fb, R.id.etTelephone, "13800000061");

        // a picture from the gallery: uploaded at once; sending waits for it
        GridView grid = fb.findViewById(R.id.gridView);
        // The grid creates no children until it is laid out, so getChildAt(0) would be null
        // without this.
        layout(grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // A real 40×30 PNG is written so the screen has an image it can decode and upload.
        File png = new File(fb.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file as the chooser's result. The screen counts it as 1 of 4 and starts
        // uploading at once.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals("1/4", text(fb.getWindow().getDecorView(), R.id.imgNum));
        // performClick without idling sends before the upload can finish, so the screen refuses
        // with its wait-for-upload toast.
        fb.findViewById(R.id.sure).performClick();
        assertEquals("图片未上传成功,请稍后提交!", ShadowToast.getTextOfLatestToast());

        // Keeps clicking send until a click shows no toast. Resetting first means any toast seen
        // came from this click, and no toast means the screen went on to send.
        Host.idleUntil(() -> {
            ShadowToast.reset();
            Host.click(fb, R.id.sure);
            return ShadowToast.getTextOfLatestToast() == null;
        });
        Dialog done = awaitDialog("反馈成功");
        List<JSONObject> all = held("feedbacks");
        // The last held feedback is taken as the one just sent.
        JSONObject sent = all.get(all.size() - 1);
        assertEquals("13800000061", sent.getString("account"));
        assertEquals("拨号后对方听不到声音，请尽快处理", sent.getString("content"));
        String img = sent.getString("imgUrl");
        assertTrue(img, img.startsWith(Host.server().baseUrl() + "files/"));
        // A 200 from the picture address shows the upload really stored the file before the
        // feedback referred to it.
        assertEquals(200, ((java.net.HttpURLConnection) new URL(img).openConnection()).getResponseCode());
        tap(done.getWindow().getDecorView(), R.id.confirm);
        assertTrue(fb.isFinishing());
    }

    /** I7: the activities of the user's client manager; none without one. */
    @Test
    public void i7ActivitiesOfTheClientManager() throws Exception {
        Host.boot();
        Host.register("13800000071", "password1");
        Map<String, JSONObject> users = held("users");
        List<JSONObject> acts = held("activities");
        // Both stores are edited while holding the lock VipJobsTest.backend() returns, the same
        // lock the other tests take before reading them.
        synchronized (VipJobsTest.backend()) {
            users.get("13800000071").put("clientManager", "王经理");
            // The activity carries the same clientManager value as the user, and its times are
            // plain epoch milliseconds.
            acts.add(JSONObject.parseObject("{\"clientManager\":\"王经理\",\"publishTime\":1700000000000,"
                    + "\"activityName\":\"开春特惠\",\"activityContent\":\"VIP买三送一\",\"activityStartTime\":1700000000000,"
                    + "\"activityEndTime\":1800000000000}"));
        }
        MainActivity main = login("13800000071");
        View me = meTab(main).getView();
        Host.idleUntil(() -> "用户0071".equals(text(me, R.id.nickname)));
        tap(me, R.id.btn_activity_client_manager);
        ActivityActivity list = Host.awaitStarted(ActivityActivity.class);
        assertEquals("王经理", list.getIntent().getStringExtra("clientManager"));
        android.support.v7.widget.RecyclerView r = list.findViewById(R.id.recycler);
        // Waits until the adapter reports two items, then lays the list out so its rows exist for
        // hasText.
        Host.idleUntil(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == 2);
        layout(r);
        assertTrue(hasText(r, "开春特惠") && hasText(r, "VIP买三送一"));

        // someone without a client manager has none
        ActivityActivity none = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        assertTrue(hasText(none.findViewById(R.id.sfl_lyt_state), "暂无活动"));
    }

    /**
     * Searches depth-first for a TextView whose text contains s. isShown is true only if the view
     * and all its ancestors are visible, so text in a hidden branch does not count.
     */
    static boolean hasText(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** I8: refused permissions are named (asked again, or for good); the keep-alive service starts on the first start only. */
    @Test
    public void i8RefusedPermissionsAreNamedAndKeepAliveStartsOnce() throws Exception {
        Host.boot();
        Application app = RuntimeEnvironment.getApplication();
        String[] all = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS};
        // All ten permissions the app asks for are denied before login, so the first request at
        // start is refused in full.
        shadowOf(app).denyPermissions(all);
        // With a rationale due for CALL_PHONE, the refusal counts as one that can be asked again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        MainActivity main = Host.login("13800000081", "password1");
        // Exactly one service is expected after the first login, and the saved flag records that
        // the app has been started.
        assertEquals(TraceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(AppHelper.getInstance().getSaveAppActive());

        AlertDialog why = null;
        // Finds the rationale dialog by its message text. If several match, the last one shown is
        // kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (m != null && "申请APP使用必须权限,请同意!".equals(m.getText().toString())) {
                why = (AlertDialog) d;
            }
        }
        assertTrue(why != null && why.isShowing());
        // Refusing in the rationale dialog makes the app name each refused permission in a toast.
        why.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请允许使用拨打电话权限。"));
        assertTrue(ShadowToast.showedToast("请允许使用相机权限"));

        // asked again: refused for good
        ShadowToast.reset();
        // With the rationale turned off, the next refusal counts as permanent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        // Requests again, then feeds every permission back as denied with the recorded request
        // code, as the system would answer.
        main.requestCallPermissions(null);
        assertArrayEquals(all, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        int[] denied = new int[all.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, all, denied);
        assertTrue(ShadowToast.showedToast("没有拨打电话权限,请到设置里面开启。"));
        // Toasts were reset just before, so only the go-to-settings wording may appear, not the
        // ask-again one.
        assertFalse(ShadowToast.showedToast("请允许使用拨打电话权限。"));

        // the keep-alive service is started on the first start only
        login("13800000081");
        // The second login in the same sandbox starts no service, because the flag set on the
        // first start is still there.
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    /** Push messages (refresh, new target, new activity, opened notification, login elsewhere) and the network receiver. */
    @Test
    public void pushMessagesAndNetworkChanges() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13800000091", "password1");
        View me = meTab(main).getView();
        Host.idleUntil(() -> "用户0091".equals(text(me, R.id.nickname)));
        // the tab's loads of the user may still be on their way: let them land (no call for half a second) before the name changes
        okhttp3.Dispatcher calls = com.alnenia.callout.data.network.OkHttpHelper.getInstance().getTimeoutHttpClient().dispatcher();
        long[] busy = {System.currentTimeMillis()};
        // While a call runs, the assignment records the time and the comparison with 0 is false,
        // so waiting goes on. Once nothing runs, the lambda is true only after 500 ms with no
        // running call.
        Host.idleUntil(() -> calls.runningCallsCount() > 0 ? (busy[0] = System.currentTimeMillis()) < 0 : System.currentTimeMillis() - busy[0] > 500);
        shadowOf(Looper.getMainLooper()).idle();

        // refresh: the Me tab reloads the user
        Host.post("user/modifyNickName", "{\"account\":\"13800000091\",\"nickname\":\"小周\"}");
        push("REFRESH_MSG", "{\"activity\":\"MineCenter\"}");
        Host.idleUntil(() -> "小周".equals(text(me, R.id.nickname)));

        push("addTarget", null);
        assertTrue(AppHelper.getInstance().getIsNewTargetTip());

        push("activity", null);
        tap(awaitDialog("您有新的活动推送，点击前往").getWindow().getDecorView(), R.id.confirm);
        Host.awaitStarted(ActivityActivity.class);

        // The subscription is made before the broadcast so the network event is caught. The array
        // serves as a holder the lambda may write to.
        Object[] net = new Object[1];
        RxBus2.getDefault().toObservable(EventTransferNetworkState.class).subscribe(e -> net[0] = e);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(net[0]);

        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.alnenia.callout")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        Host.awaitStarted(MainActivity.class);

        // logged in on this phone: nothing happens; on another: this one is logged out
        push("HAS_LOGIN", "{\"androidID\":\"" + AppHelper.getInstance().getAndroidID() + "\"}");
        assertEquals("13800000091", AppHelper.getInstance().getAccount());
        push("HAS_LOGIN", "{\"androidID\":\"another-phone\"}");
        LoginActivity login = Host.awaitStarted(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("HAS_LOGIN", false));
        awaitDialog("您的账户已经在其他地方登陆!");
        assertEquals("", AppHelper.getInstance().getAccount());
    }

    /** Push: the company hides and shows numbers in the lists; the account cleared by the admin logs out. */
    @Test
    public void pushHidesNumbersAndClearsTheAccount() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13800000131", "password1");
        TaskFragment task = TaskFragment.getInstance();
        // Waits for both child list fragments before the encryption pushes, so the lists exist
        // when the numbers are hidden and shown.
        Host.idleUntil(() -> task.getChildFragmentManager().getFragments().size() == 2);

        push("开启加密", null);
        Host.idleUntil(() -> AppHelper.getInstance().isEncrypt());
        push("关闭加密", null);
        Host.idleUntil(() -> !AppHelper.getInstance().isEncrypt());

        // This push clears the account. The login screen is then opened with the HALF_CLEAN flag
        // and its dialog.
        push("half", null);
        LoginActivity login = Host.awaitStarted(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("HALF_CLEAN", false));
        awaitDialog("账户已退出，请重新登录！");
        assertEquals("", AppHelper.getInstance().getAccount());
    }

    /** The session guard: a touch keeps the session; 30 days without one log it out. */
    @Test
    public void sessionEndsAfterThirtyDaysWithoutATouch() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13800000101", "password1");
        long t = SystemClock.uptimeMillis();
        // The touch stamps the action time with wall-clock milliseconds, so it must be within 5
        // seconds of now.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        long touched = AppHelper.getInstance().getActionTime();
        assertTrue(System.currentTimeMillis() - touched < 5000);

        // the phone lay untouched for 31 days
        SharePrefsUtils.setValue("actionTime", touched - 31L * 24 * 3600 * 1000);
        // actionTime was moved back by 31 × 86,400,000 = 2,678,400,000 ms. This touch finds a gap
        // over 30 days and logs the session out.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        LoginActivity login = Host.awaitStarted(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("ACTION_TIME", false));
        awaitDialog("您的账户长时间未操作,已经退出!");
        assertFalse(AppHelper.getInstance().isLogged());
    }

    /** The update after a call is sent again every 5 s while the network is down, so it is not lost. */
    @Test
    public void callUpdateIsRetriedUntilTheNetworkIsBack() throws Exception {
        Host.boot();
        String me = "13800000121";
        Host.register(me, "password1");
        // The customer is created on the back end with status 0 and callCount not yet raised, so
        // the list to call holds exactly this one.
        int id = Host.post("customer/addCustomer", "{\"account\":\"" + me + "\",\"phone\":\"13912340121\",\"name\":\"李四\",\"status\":0}")
                .getJSONObject("data").getIntValue("id");
        Map<Integer, JSONObject> customers = held("customers");
        login(me);
        TaskFragment task = TaskFragment.getInstance();
        Host.idleUntil(() -> task.getChildFragmentManager().getFragments().size() == 2);
        CallListFragment toCall = (CallListFragment) task.getChildFragmentManager().getFragments().get(0);
        Host.idleUntil(() -> toCall.getCustomers().size() == 1);
        android.support.v7.widget.RecyclerView r = toCall.getView().findViewById(R.id.recycler);
        layout(r);
        // The click goes to the row's inner linearLayout, which is the view that starts the call.
        r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout).performClick();
        Intent[] next = new Intent[1];
        // Consumes started intents until one for CallingActivity appears, then builds that screen
        // from the same intent.
        Host.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().endsWith("CallingActivity"));
        org.robolectric.android.controller.ActivityController<CallingActivity> call =
                Robolectric.buildActivity(CallingActivity.class, next[0]).setup();
        // The number that answered must be the customer's, showing the call went out to it.
        assertEquals("13912340121", com.alnenia.callout.phone.Phone.answerNextCall(10));

        // the network drops as the call ends: the update fails, and is sent again once it is back
        int dead;
        // Binds a loopback port and closes it again, leaving a port where nothing listens.
        // Pointing the HTTP proxy there makes new HTTP connections fail as if the network were
        // down.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            dead = s.getLocalPort();
        }
        // Emptying nonProxyHosts removes Java's default exemption for localhost, so requests to
        // the loopback back end also go through the dead proxy.
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("http.proxyHost", java.net.InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(dead));
        try {
            okhttp3.ConnectionPool pool = com.alnenia.callout.data.network.OkHttpHelper.getInstance().getTimeoutHttpClient().connectionPool();
            // Pooled connections already open to the back end would bypass the proxy. Evicting
            // until none are left forces the update onto a new connection.
            Host.idleUntil(() -> { // a connection still in use comes back to the pool: wait until none is left
                pool.evictAll();
                return pool.connectionCount() == 0;
            });
            Host.click(call.get(), R.id.button_end);
            // Destroying the calling screen shows the retry does not depend on that screen staying
            // alive.
            call.pause().stop().destroy();
            // Three seconds is less than the 5 s retry interval, so the failed update has not
            // landed and callCount is still 0.
            Thread.sleep(3000);
            synchronized (VipJobsTest.backend()) {
                assertEquals(0, customers.get(id).getIntValue("callCount"));
            }
        } finally {
            // Clearing the proxy properties restores the network, so the next retry can reach the
            // back end.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        Object backend = VipJobsTest.backend();
        // Waits until a retry lands and raises callCount to exactly 1, which shows the update was
        // neither lost nor counted twice.
        Host.idleUntil(() -> {
            synchronized (backend) {
                return customers.get(id).getIntValue("callCount") == 1;
            }
        });
    }
}
