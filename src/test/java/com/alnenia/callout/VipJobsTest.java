/*
 * Drives the VIP screens under Robolectric. Each test boots Host, logs a user in or builds a
 * screen directly, taps views and checks the resulting screens, dialogs, toasts, AppHelper
 * settings and rows on Host's server. The helpers at the top use reflection to reach the server's
 * private backend object, so tests can set VIP expiry or read orders and card applications,
 * locking that object while writing. Screen flow is followed by clicking and then waiting for the
 * next started activity. Child screens are closed through back, which hands their result to the
 * parent the way the system would.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.server.Server;
import com.alnenia.callout.ui.AddMsgModelActivity;
import com.alnenia.callout.ui.AutoCallActivity;
import com.alnenia.callout.ui.AutoMsgActivity;
import com.alnenia.callout.ui.CallRecordActivity;
import com.alnenia.callout.ui.FunctionSetupActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.RecordGuideActivity;
import com.alnenia.callout.ui.RecordOtherActivity;
import com.alnenia.callout.ui.RecordRecommendActivity;
import com.alnenia.callout.ui.UnicomApplyActivity;
import com.alnenia.callout.ui.VIPActivationActivity;
import com.alnenia.callout.ui.VIPBuyActivity;
import com.alnenia.callout.ui.VIPCameraActivity;
import com.alnenia.callout.ui.VIPFunctionActivity;
import com.alnenia.callout.ui.VIPRandomActivity;
import com.alnenia.callout.ui.fragment.MineCenterFragment;
import com.alnenia.callout.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs H: the VIP centre, buying and activating VIP (both refused here), the card form, the VIP settings. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * One day in milliseconds, used to place VIP expiry times relative to now. The L keeps
     * products such as 100 * DAY (8,640,000,000) in long arithmetic, which int could not hold.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /** The stand-in's data (read, or set up by the test; lock it while doing so). */
    static Object backend() throws Exception {
        // The field is private, so setAccessible is needed before get; the instance read is the
        // one Host.server() returns.
        Field f = Server.class.getDeclaredField("backend");
        f.setAccessible(true);
        return f.get(Host.server());
    }

    /** One of the stand-in's tables. */
    @SuppressWarnings("unchecked")
    static <T> T held(String table) throws Exception {
        // backend() is called twice, once for its class and once for the instance. The cast to T
        // is unchecked, so a wrong table name throws NoSuchFieldException and a wrong type fails
        // only where the value is used.
        Field f = backend().getClass().getDeclaredField(table);
        f.setAccessible(true);
        return (T) f.get(backend());
    }

    /** Test set-up only (the app's own paths never grant VIP): the stand-in holds the user as VIP until then. */
    static void vipUntil(String phone, long time) throws Exception {
        // users maps a phone to that user's JSON record; a phone with no record makes get return
        // null and the put throw.
        Map<String, JSONObject> users = held("users");
        // The write holds the backend object's own monitor, so it is ordered with any code that
        // synchronizes on that same object.
        synchronized (backend()) {
            users.get(phone).put("vip_time_out", time);
        }
    }

    /** Logs in through the login screen as an account the stand-in already holds. */
    static MainActivity login(String phone) {
        // Every account these tests register or log in with uses the same password, so only the
        // phone varies.
        return Host.signIn(phone, "password1");
    }

    /** Leaves the Me tab and comes back to it, which reloads the user, until done holds. */
    static void reload(MainActivity main, java.util.function.BooleanSupplier done) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        // Tab 0 was clicked just above, so this click on tab 3 is a real return to the Me tab,
        // which the doc says reloads the user. The wait then lasts until the caller's condition
        // holds.
        meTab(main);
        Host.idleUntil(done);
    }

    /**
     * Clicks the fourth bottom-bar child and runs the main looper so the fragment is in place,
     * then returns it through its static getInstances.
     */
    static MineCenterFragment meTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return MineCenterFragment.getInstances();
    }

    /**
     * Fails the test if the id is not in root's tree, then runs the looper so work posted by the
     * click has happened before the caller checks anything.
     */
    static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The newest showing dialog that matches (the main screen may show its own dialogs meanwhile). */
    static Dialog shown(Predicate<Dialog> p) {
        // ShadowDialog lists every dialog shown so far, including dismissed ones. The scan
        // therefore goes from newest to oldest and also requires isShowing, so the first match
        // found is the most recent live one.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && p.test(all.get(i))) return all.get(i);
        }
        // null means nothing matches yet, which awaitShown treats as a reason to keep waiting.
        return null;
    }

    static Dialog awaitShown(Predicate<Dialog> p) {
        // A one-element array lets the lambda hand the found dialog out, since a lambda may only
        // capture effectively final locals.
        Dialog[] d = new Dialog[1];
        // Each check stores its result, so the loop ends holding the first non-null match.
        Host.idleUntil(() -> (d[0] = shown(p)) != null);
        return d[0];
    }

    static Dialog awaitDialog(String msg) {
        // Matches dialogs that use the app's message layout, by the exact text of msg_text;
        // dialogs without that view are skipped rather than throwing.
        return awaitShown(d -> d.findViewById(R.id.msg_text) != null
                && msg.equals(((TextView) d.findViewById(R.id.msg_text)).getText().toString()));
    }

    /** Whether the dialog belongs to this screen. */
    static boolean on(Dialog d, Activity a) {
        // Follows getBaseContext down the ContextWrapper chain until it reaches the activity or a
        // context that is not a wrapper. A dialog of another screen, such as the main screen,
        // never reaches this activity and fails the check.
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && c != a) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c == a;
    }

    /** The child screen closes; its parent gets the result as the system hands it back. */
    static void back(Activity parent, Activity child) {
        // The screen's own back button must finish it; if it does not, the assert stops the test.
        child.findViewById(R.id.back).performClick();
        assertTrue(child.isFinishing());
        // The child's result code and intent are handed to the parent's result handling
        // explicitly. The request intent only names the child class.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 so a RecyclerView creates its item views;
     * before that, getChildAt returns null.
     */
    static <T extends View> T layout(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    static RecyclerView laidOut(Activity a, int id) {
        return layout((RecyclerView) a.findViewById(id));
    }

    /** H1: a VIP user opens the feature centre from the Me tab: expiry, each feature's state, the links on. */
    @Test
    public void h1VipOpensFeatureCentreWithExpiryAndStates() throws Exception {
        Host.boot();
        Host.register("13700000001", "password1");
        // Expiry 100 days from now. The expected text below formats the same instant as yyyy-MM-dd
        // in the default time zone, followed by the expiry suffix.
        long until = System.currentTimeMillis() + 100 * DAY;
        // Set on the server record before login, so the logged-in user already carries the expiry.
        vipUntil("13700000001", until);
        MainActivity main = login("13700000001");
        // For a VIP user the Me tab's vipLayout opens FunctionSetupActivity; h2 covers the non-VIP
        // path.
        tap(meTab(main).getView(), R.id.vipLayout);

        FunctionSetupActivity setup = Host.awaitStarted(FunctionSetupActivity.class);
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(until)) + "到期",
                text(setup, R.id.expireTime));
        assertEquals("免费赠送36个月", text(setup, R.id.mBtn_activate));
        // These labels are the fresh-boot defaults: auto dialling and random numbers on, hang-up
        // SMS off.
        assertEquals("已启用", text(setup, R.id.auto_call_select_text));
        assertEquals("未启用", text(setup, R.id.msg_select_text));
        assertEquals("已启用", text(setup, R.id.random_select_text));
        // Both links are clicked on the setup screen, and each awaitStarted expects a new activity
        // from that click.
        Host.click(setup, R.id.btnGoRenew);
        Host.awaitStarted(VIPBuyActivity.class);
        Host.click(setup, R.id.applyImg);
        Host.awaitStarted(UnicomApplyActivity.class);
    }

    /** H2: a user who is not VIP gets the VIP entry, which leads to buying or activating. */
    @Test
    public void h2NonVipGetsTheVipEntryToBuyOrActivate() throws Exception {
        Host.boot();
        // No VIP time is granted to this account, so isVip is false and the same tap leads to the
        // VIP entry instead of the feature centre.
        MainActivity main = Host.login("13700000002", "password1");
        assertFalse(AppHelper.getInstance().isVip());
        tap(meTab(main).getView(), R.id.vipLayout);

        VIPFunctionActivity entry = Host.awaitStarted(VIPFunctionActivity.class);
        Host.click(entry, R.id.btnGoRenew);
        Host.awaitStarted(VIPBuyActivity.class);
        Host.click(entry, R.id.btnGoActivate);
        Host.awaitStarted(VIPActivationActivity.class);
    }

    /** H3: activation with the co-branded card: the input checks, then the server's refusals and their dialogs. */
    @Test
    public void h3ActivationIsRefusedWithItsDialogs() throws Exception {
        Host.boot();
        Host.login("13700000003", "password1");
        VIPActivationActivity act = Robolectric.buildActivity(VIPActivationActivity.class).setup().get();

        // With both fields empty, confirm gives only the incomplete-input toast. A seven-digit
        // number then fails the phone check before any code is requested.
        Host.clickToast(act, R.id.confirm, "信息不完整");
        Host.type(act, R.id.editPhoneNumber, "1370000");
        Host.clickToast(act, R.id.mBtn_send_msg, "请输入正确的手机号码");

        // the card is no co-branded card: the code is refused with the offer to apply for one
        Host.type(act, R.id.editPhoneNumber, "13000000003");
        // An 11-digit number passes the local check, so the request reaches the server, and its
        // refusal comes back as a dialog offering the card application.
        Host.click(act, R.id.mBtn_send_msg);
        Dialog offer = awaitDialog("您的卡非冰淇淋电销联名卡，不能激活VIP，您可前往申请办卡！");
        assertEquals("去申请办卡", ((TextView) offer.findViewById(R.id.confirm_text)).getText().toString());
        // The code button's label is unchanged after the refusal.
        assertEquals("获取验证码", text(act, R.id.mBtn_send_msg_text));

        // a code typed anyway: the server refuses the activation and nothing changes
        Host.type(act, R.id.editCode, "123456");
        // Confirming with a typed code gets a refusal toast. The VIP flag and expiry (0) stay as
        // they were, and the screen stays open.
        Host.clickToast(act, R.id.confirm, "抱歉，该手机号尚未开户，无法激活!");
        assertFalse(AppHelper.getInstance().isVip());
        assertEquals(0, AppHelper.getInstance().getUserInfoData().getVip_time_out());
        assertFalse(act.isFinishing());

        // The earlier offer dialog is still showing and can still be confirmed. Confirming it
        // opens the application form and finishes the activation screen.
        tap(offer.getWindow().getDecorView(), R.id.confirm);
        Host.awaitStarted(UnicomApplyActivity.class);
        assertTrue(act.isFinishing());
    }

    /** H4: 3 months cost 150; Alipay and WeChat both answer unpaid: "支付失败", the order stays unpaid, no VIP. */
    @Test
    public void h4BuyingMonthsEndsUnpaidWithBothPayments() throws Exception {
        Host.boot();
        Host.login("13700000004", "password1");
        VIPBuyActivity buy = Robolectric.buildActivity(VIPBuyActivity.class).setup().get();
        assertEquals("13700000004", text(buy, R.id.phoneNumberText));
        ViewGroup months = buy.findViewById(R.id.addSubUtils);
        // Two presses of child 2 of the month picker give the 3 months checked on the order below;
        // the total of 150 works out to 50 a month.
        months.getChildAt(2).performClick();
        months.getChildAt(2).performClick();
        assertEquals("￥ 150", text(buy, R.id.totalMoney));

        // The default payment is recorded as payType 0. It ends in the failure dialog, and the
        // newest held order stays unpaid for 3 months.
        Host.click(buy, R.id.goPay);
        Dialog failed = awaitDialog("支付失败");
        List<JSONObject> orders = held("orders");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(3, order.getIntValue("month"));
        assertEquals(0, order.getIntValue("payType"));
        assertFalse(order.getBooleanValue("paid"));
        tap(failed.getWindow().getDecorView(), R.id.confirm);

        // WeChat: the order goes to the stand-in, then WeChat answers "cancelled"
        Host.click(buy, R.id.weChatLayout);
        Host.click(buy, R.id.goPay);
        Host.idleUntil(() -> orders.size() > 0 && orders.get(orders.size() - 1).getIntValue("payType") == 1);
        PayResp resp = new PayResp();
        // -2 is the WeChat SDK's user-cancelled code, and prepayId carries the order number the
        // server just stored.
        resp.errCode = -2;
        resp.prepayId = orders.get(orders.size() - 1).getString("orderNo");
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        // The token entry is added to the response bundle, and args aim at WXPayEntryActivity in
        // this app's package before send starts it.
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = buy.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The cancelled payment ends in the same failure dialog and grants no VIP, while the buy
        // screen stays open.
        Host.awaitStarted(WXPayEntryActivity.class);
        awaitDialog("支付失败");
        assertFalse(AppHelper.getInstance().isVip());
        assertFalse(buy.isFinishing());
    }

    /** H5: the card application refuses each missing or bad field, then the stand-in holds it. */
    @Test
    public void h5CardApplicationChecksEachFieldThenSaves() throws Exception {
        Host.boot();
        // No login is needed for this form; the account saved later comes from the phone field.
        UnicomApplyActivity form = Robolectric.buildActivity(UnicomApplyActivity.class).setup().get();
        // Each apply stops at the first failing field, in this order: name, then phone format (the
        // 10-digit number starting with 2 fails), then appointment time.
        Host.clickToast(form, R.id.apply, "请输入姓名");
        Host.type(form, R.id.name_text, "张三");
        Host.type(form, R.id.phone_text, "2370000005");
        Host.clickToast(form, R.id.apply, "请输入正确联系电话，以便我们与您联系");
        Host.type(form, R.id.phone_text, "13700000005");
        Host.clickToast(form, R.id.apply, "请选择预约办理时间");

        Host.click(form, R.id.appointment_time_layout);
        // The time picker is this form's AlertDialog; its positive button accepts the value it
        // shows and fills the time text.
        Dialog time = awaitShown(d -> d instanceof AlertDialog && on(d, form));
        ((AlertDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(form, R.id.appointment_time_text).isEmpty());
        Host.clickToast(form, R.id.apply, "请选择公司所在区域");

        // The click sits inside the condition, so it repeats on each check until a new AlertDialog
        // of this form shows. Excluding time keeps the earlier dialog from matching.
        Dialog[] place = new Dialog[1];
        Host.idleUntil(() -> {
            Host.click(form, R.id.company_location);
            return (place[0] = shown(d -> d instanceof AlertDialog && on(d, form) && d != time)) != null;
        });
        ((AlertDialog) place[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String area = text(form, R.id.company_location_text);
        // The chosen area must be a real value, neither empty nor the placeholder label.
        assertFalse(area.isEmpty() || area.equals("请选择"));
        Host.clickToast(form, R.id.apply, "请填写详细地址");

        Host.type(form, R.id.company_address_text, "人民路1号");
        Host.click(form, R.id.apply);
        // After the success dialog, the newest card application on the server holds the form's
        // phone, area and address.
        Dialog done = awaitDialog("申请成功，请等待专员为您服务");
        List<JSONObject> cards = held("cardUsers");
        JSONObject card = cards.get(cards.size() - 1);
        assertEquals("13700000005", card.getString("account"));
        assertEquals(area, card.getString("area"));
        assertEquals("人民路1号", card.getString("detailAddress"));
        // Confirming the success dialog closes the form.
        tap(done.getWindow().getDecorView(), R.id.confirm);
        assertTrue(form.isFinishing());
    }

    /** H6: auto dialling off, the interval (never below 1 s); the feature centre shows the change. */
    @Test
    public void h6AutoDiallingSwitchAndInterval() {
        Host.boot();
        // Built directly, without login or VIP; the switches under test live in AppHelper.
        FunctionSetupActivity setup = Robolectric.buildActivity(FunctionSetupActivity.class).setup().get();
        Host.click(setup, R.id.autoCallLayout);
        AutoCallActivity auto = Host.awaitStarted(AutoCallActivity.class);
        // The defaults are a 3-second interval and auto dialling on, so the button offers to
        // switch it off.
        assertEquals("(3秒)", text(auto, R.id.seq_call_time_text));
        assertEquals("停用", text(auto, R.id.btn_StartAutoCall));
        Host.click(auto, R.id.btn_StartAutoCall);
        assertEquals("启用", text(auto, R.id.btn_StartAutoCall));
        assertFalse(AppHelper.getInstance().isSeqCall());
        SeekBar seek = auto.findViewById(R.id.seq_call_seekbar);
        // Progress 0 is stored as 1 second, the floor the doc names, while progress 7 is stored
        // and shown as 7.
        seek.setProgress(0);
        assertEquals(1, AppHelper.getInstance().getSeqCallTime());
        seek.setProgress(7);
        assertEquals("(7秒)", text(auto, R.id.seq_call_time_text));
        assertEquals(7, AppHelper.getInstance().getSeqCallTime());

        // Once back hands over the child's result, the centre shows auto dialling as off.
        back(setup, auto);
        assertEquals("未启用", text(setup, R.id.auto_call_select_text));
    }

    /** H7: hang-up SMS templates: empty and duplicate refused, add, edit, delete, choose, switch on. */
    @Test
    public void h7HangUpSmsTemplates() {
        Host.boot();
        AutoMsgActivity msg = Robolectric.buildActivity(AutoMsgActivity.class).setup().get();
        // With no template chosen, switching on is refused and sending stays off.
        assertEquals("未选择", text(msg, R.id.msg_select_text));
        Host.clickToast(msg, R.id.btn_StartAutoMsg, "请先选择模版");
        assertFalse(AppHelper.getInstance().isSendMsg());

        Host.click(msg, R.id.msg_layout);
        AddMsgModelActivity models = Host.awaitStarted(AddMsgModelActivity.class);
        // An empty text and a repeat of an existing text are both refused by toast, leaving the
        // two distinct templates.
        newTemplate(models, "");
        Host.awaitToast("模版不能为空");
        newTemplate(models, "您好，我是小王");
        newTemplate(models, "稍后再联系您");
        newTemplate(models, "您好，我是小王");
        Host.awaitToast("已有该模版");
        assertEquals(2, AppHelper.getInstance().getMsgModels().size());

        // edit the first: it moves to the end; delete the (new) first
        longPress(models, 0);
        // The long press opens a popup window rather than a dialog; its content view holds the
        // edit and delete buttons.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.mBtn_msg_edit);
        Dialog edit = awaitShown(d -> d.findViewById(R.id.msg_edit) != null);
        assertEquals("您好，我是小王", ((TextView) edit.findViewById(R.id.msg_edit)).getText().toString());
        ((TextView) edit.findViewById(R.id.msg_edit)).setText("您好，我是小李");
        tap(edit.getWindow().getDecorView(), R.id.confirm);
        // The edited template is stored last, so the order becomes the untouched template followed
        // by the edited one.
        assertEquals("[{\"title\":\"稍后再联系您\"},{\"title\":\"您好，我是小李\"}]",
                AppHelper.getInstance().getMsgModels().toJSONString());
        // Position 0 is now the untouched template. Delete asks for confirmation in a dialog of
        // this screen before removing it.
        longPress(models, 0);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.mBtn_msg_delete);
        tap(awaitShown(d -> on(d, models)).getWindow().getDecorView(), R.id.confirm);
        assertEquals("[{\"title\":\"您好，我是小李\"}]", AppHelper.getInstance().getMsgModels().toJSONString());

        // Tapping a row chooses it and finishes the list screen. The result is handed back with a
        // null intent, so the parent's label comes from state other than the result intent.
        laidOut(models, R.id.recycler).getChildAt(0).findViewById(R.id.msgLayout).performClick();
        assertTrue(models.isFinishing());
        shadowOf(msg).receiveResult(new Intent(msg, AddMsgModelActivity.class), shadowOf(models).getResultCode(), null);
        assertEquals("您好，我是小李", text(msg, R.id.msg_select_text));
        // With a template chosen, switching on now succeeds and the button offers to switch off.
        Host.click(msg, R.id.btn_StartAutoMsg);
        assertTrue(AppHelper.getInstance().isSendMsg());
        assertEquals("停用", text(msg, R.id.btn_StartAutoMsg));
    }

    /**
     * Opens the new-template dialog, types the text and confirms; the caller checks the outcome,
     * either a saved template or a toast.
     */
    private static void newTemplate(AddMsgModelActivity models, String text) {
        Host.click(models, R.id.mBtn_new);
        Dialog d = awaitShown(x -> x.findViewById(R.id.msg_edit) != null);
        ((TextView) d.findViewById(R.id.msg_edit)).setText(text);
        tap(d.getWindow().getDecorView(), R.id.confirm);
    }

    /**
     * Lays the list out first so the row exists, then long-presses its msgLayout and runs the
     * looper so the popup shows.
     */
    private static void longPress(AddMsgModelActivity models, int position) {
        laidOut(models, R.id.recycler).getChildAt(position).findViewById(R.id.msgLayout).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** H8: recording off; the set-up guides by phone brand. */
    @Test
    public void h8RecordingSwitchAndPhoneGuides() {
        Host.boot();
        FunctionSetupActivity setup = Robolectric.buildActivity(FunctionSetupActivity.class).setup().get();
        Host.click(setup, R.id.callRecordLayout);
        CallRecordActivity rec = Host.awaitStarted(CallRecordActivity.class);
        assertEquals("停用", text(rec, R.id.btn_StartCallRecord));
        // One click switches recording off, and after back the centre's label follows.
        Host.click(rec, R.id.btn_StartCallRecord);
        assertFalse(AppHelper.getInstance().isHasRecord());
        back(setup, rec);
        assertEquals("未启用", text(setup, R.id.record_select_text));

        Host.click(rec, R.id.btnHelp);
        RecordRecommendActivity brands = Host.awaitStarted(RecordRecommendActivity.class);
        RecyclerView list = laidOut(brands, R.id.recycler);
        // The brand list has seven rows. Row 1 opens the guide with type 1, and the last row,
        // index 6, opens the screen for other phones.
        assertEquals(7, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        RecordGuideActivity guide = Host.awaitStarted(RecordGuideActivity.class);
        assertEquals(1, guide.getIntent().getIntExtra("type", -1));
        list.getChildAt(6).findViewById(R.id.linearLayout).performClick();
        Host.awaitStarted(RecordOtherActivity.class);
    }

    /** H9: camera OCR and random numbers off; the feature centre shows it. */
    @Test
    public void h9CameraAndRandomSwitches() {
        Host.boot();
        FunctionSetupActivity setup = Robolectric.buildActivity(FunctionSetupActivity.class).setup().get();
        Host.click(setup, R.id.cameraLayout);
        VIPCameraActivity camera = Host.awaitStarted(VIPCameraActivity.class);
        // Camera recognition and random numbers both start on; one click each turns them off, and
        // after back the centre's labels follow.
        Host.click(camera, R.id.btn_StartCamera);
        assertEquals("启用", text(camera, R.id.btn_StartCamera));
        assertFalse(AppHelper.getInstance().isHasCamera());
        back(setup, camera);
        assertEquals("未启用", text(setup, R.id.camera_select_text));

        Host.click(setup, R.id.randomLayout);
        VIPRandomActivity random = Host.awaitStarted(VIPRandomActivity.class);
        Host.click(random, R.id.btn_StartRandom);
        assertFalse(AppHelper.getInstance().isHasRandom());
        back(setup, random);
        assertEquals("未启用", text(setup, R.id.random_select_text));
    }

    /** H10: the reminder 2 days before the end; an expired VIP is closed at the next start and on the next touch. */
    @Test
    public void h10ExpiryReminderThenExpiredVipCloses() throws Exception {
        Host.boot();
        Host.register("13700000010", "password1");
        // 47 hours remain, and the reminder expected below counts that as 2 days.
        vipUntil("13700000010", System.currentTimeMillis() + 2 * DAY - 3600 * 1000);
        MainActivity main = login("13700000010");
        assertTrue(AppHelper.getInstance().isVip());
        // Confirming the reminder opens the feature centre.
        tap(awaitDialog("您的VIP还有2天到期！").getWindow().getDecorView(), R.id.confirm);
        Host.awaitStarted(FunctionSetupActivity.class);

        // the VIP runs out (the stand-in's record, read on the next reload): the next start closes it
        vipUntil("13700000010", System.currentTimeMillis() - 1000);
        // After the reload has fetched the past expiry, isVip is still true. Only building a new
        // MainActivity turns it off.
        reload(main, () -> AppHelper.getInstance().getUserInfoData().getVip_time_out() < System.currentTimeMillis());
        assertTrue(AppHelper.getInstance().isVip());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(AppHelper.getInstance().isVip());

        // renewed, then run out while the app is open: the next touch closes it
        vipUntil("13700000010", System.currentTimeMillis() + 100 * DAY);
        // Granting 100 days and reloading until isVip is true sets VIP up again for the in-app
        // check.
        reload(again, () -> AppHelper.getInstance().isVip());
        vipUntil("13700000010", System.currentTimeMillis() - 1000);
        // Expired again while this screen stays open: after the reload, isVip stays true until the
        // screen receives a touch.
        reload(again, () -> AppHelper.getInstance().getUserInfoData().getVip_time_out() < System.currentTimeMillis());
        assertTrue(AppHelper.getInstance().isVip());
        long t = SystemClock.uptimeMillis();
        // A bare ACTION_UP at (10, 10) passed to dispatchTouchEvent is enough for the screen to
        // close the expired VIP.
        again.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(AppHelper.getInstance().isVip());
        // No longer VIP, the Me tab's VIP entry now leads to VIPFunctionActivity, as in h2.
        tap(meTab(again).getView(), R.id.vipLayout);
        Host.awaitStarted(VIPFunctionActivity.class);
    }
}
