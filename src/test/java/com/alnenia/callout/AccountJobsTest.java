/*
 * Robolectric tests that walk the account screens the way a user would: they type and tap through
 * Host helpers, then check toasts, started activities, AppHelper's stored login state and the user
 * record the server returns. Each test calls Host.boot first and uses a phone number of its own.
 * The private helpers cover a few extra steps: handing a child screen's result back to its parent,
 * tapping a RecyclerView row after forcing a layout, finding a view in a dialog by its exact text,
 * and reading the user record or a password check straight from the server.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.AccountSafeActivity;
import com.alnenia.callout.ui.ChangePhoneCodeActivity;
import com.alnenia.callout.ui.CompleteCompanyActivity;
import com.alnenia.callout.ui.EditPasswordActivity;
import com.alnenia.callout.ui.IceAccountActivity;
import com.alnenia.callout.ui.IndustryActivity;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.LoginCodeActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.ModifyPasswordActivity;
import com.alnenia.callout.ui.PhoneActivity;
import com.alnenia.callout.ui.RegisterActivity;
import com.alnenia.callout.ui.SettingActivity;
import com.alnenia.callout.ui.SplashActivity;
import com.alnenia.callout.ui.UseProtocolActivity;
import com.alnenia.callout.ui.UserInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs A: log in (password, SMS code), register, reset and change the password, change the phone, ice ID, profile, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Builds the activity and runs it through create, start, post-create, resume and visible with
     * setup(), then returns the instance. Unlike Host.awaitStarted, it does not wait for the app
     * to launch the screen.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the finished child's result back to the screen that started it, as the system does. */
    private static void handBack(Activity parent, Activity child) {
        // The child must already have called finish, so its result code and data are final by the
        // time they are read.
        assertTrue(child.isFinishing());
        // The child's own intent is passed as the request. Robolectric matches it against the
        // intents the parent started for a result to recover the request code, then calls the
        // parent's onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The condition holds at once, so this waits for nothing beyond whatever Host.idleUntil
        // does before its first check.
        Host.idleUntil(() -> true);
    }

    /** Taps the item at this position once the list has loaded. */
    private static void pick(RecyclerView list, int position) {
        // The list needs more items than the position, so picking position 0 needs at least one
        // loaded item.
        Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind view holders. Without
        // a layout, findViewHolderForAdapterPosition finds none and the click below fails with a
        // NullPointerException; the same happens for a row that falls beyond the 1920 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main looper before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search from v, each parent before its children. Returns the first TextView
     * (buttons included) whose whole text equals the given string, or null when none matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void clickInDialog(String text) {
        // VipJobsTest.awaitShown gets a predicate that searches each candidate dialog's window for
        // the text. The view is then looked up again on the dialog it returned.
        Dialog d = VipJobsTest.awaitShown(x -> findText(x.getWindow().getDecorView(), text) != null);
        View v = findText(d.getWindow().getDecorView(), text);
        // The text itself serves as the failure message.
        assertNotNull(text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject serverUser(String phone) throws Exception {
        // The phone is pasted into the JSON body unescaped. The result is the record's data
        // object; for an account the server does not know, it comes back null, which the
        // registration refusal test relies on.
        return Host.post("user/getUserInfor", "{\"account\":\"" + phone + "\"}").getJSONObject("data");
    }

    private static boolean serverLogin(String phone, String pw) throws Exception {
        // getBooleanValue reads a missing successful field as false, so any refused or malformed
        // answer counts as a failed login.
        return Host.post("user/loginTwo", "{\"phone\":\"" + phone + "\",\"password\":\"" + pw + "\"}").getBooleanValue("successful");
    }

    /** Logs in and opens the Me tab ("我"). */
    private static MainActivity me(String phone) throws Exception {
        // Always uses password1. Several tests pass numbers they never register and rely on this
        // call to leave that account signed in.
        MainActivity main = Host.login(phone, "password1");
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Logs in and opens Me → 设置. */
    private static SettingActivity settings(String phone) throws Exception {
        // settingLayout is reached through the Me tab that me() opens on MainActivity.
        Host.click(me(phone), R.id.settingLayout);
        return Host.awaitStarted(SettingActivity.class);
    }

    @Test
    public void a1LogInWithPasswordFromTheLauncher() throws Exception {
        Host.boot();
        Host.register("13100000101", "password1");
        start(SplashActivity.class);
        // Advances the main looper's clock by three seconds so the splash's delayed step to
        // LoginActivity comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = Host.awaitStarted(LoginActivity.class);
        Host.type(login, R.id.phone_text, "13100000101");
        Host.type(login, R.id.password_text, "password1");
        Host.click(login, R.id.mBtn_login);
        Host.awaitStarted(MainActivity.class);
        assertEquals("登录成功", Host.lastToast());
        assertEquals("13100000101", AppHelper.getInstance().getAccount());
        assertTrue(AppHelper.getInstance().isLogged());
        assertEquals("13100000101", AppHelper.getInstance().getUserInfoData().getAccount());
        assertFalse(AppHelper.getInstance().getAndroidID().isEmpty());
    }

    @Test
    public void a1LoginChecksAndServerRefusal() throws Exception {
        Host.boot();
        Host.register("13100000102", "password1");
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty the click is refused before any number check.
        Host.clickToast(login, R.id.mBtn_login, "手机号或密码为空");
        // Ten digits, one short of eleven, so the format check refuses the number.
        Host.type(login, R.id.phone_text, "1310000010");
        Host.type(login, R.id.password_text, "password1");
        Host.clickToast(login, R.id.mBtn_login, "请输入正确的手机号码");
        Host.type(login, R.id.phone_text, "13100000102");
        Host.type(login, R.id.password_text, "wrongpass");
        // A valid number with a wrong password reaches the server, and its refusal shows as the
        // toast.
        Host.clickToast(login, R.id.mBtn_login, "密码错误");
        // Only the number changes while the wrong password stays, and the unknown account is what
        // gets reported.
        Host.type(login, R.id.phone_text, "13100000199");
        Host.clickToast(login, R.id.mBtn_login, "用户不存在,请先注册");
        // no number and password are let in without the server
        Host.type(login, R.id.phone_text, "10000000000");
        Host.type(login, R.id.password_text, "123456");
        Host.clickToast(login, R.id.mBtn_login, "用户不存在,请先注册");
        assertFalse(AppHelper.getInstance().isLogged());
        // None of the refused attempts started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void a2LogInWithSmsCode() throws Exception {
        Host.boot();
        Host.register("13100000201", "password1");
        Host.click(start(LoginActivity.class), R.id.mBtn_code_login);
        LoginCodeActivity code = Host.awaitStarted(LoginCodeActivity.class);
        Host.type(code, R.id.phone_text, "13100000201");
        Host.clickToast(code, R.id.mBtn_send_msg, "验证码已发送");
        // Two seconds into the countdown the button is disabled and reads 58秒, that is 60 minus 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(code.findViewById(R.id.mBtn_send_msg).isEnabled());
        assertEquals("58秒", text(code, R.id.mBtn_send_msg_text));
        // Sixty more seconds, 62 in all, run the countdown past its end, which re-enables the
        // button and changes its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(code.findViewById(R.id.mBtn_send_msg).isEnabled());
        assertEquals("重新获取", text(code, R.id.mBtn_send_msg_text));
        // Host.server().lastCode gives the code issued for this number, and typing it lets the
        // login through.
        Host.type(code, R.id.code_text, Host.server().lastCode("13100000201"));
        Host.click(code, R.id.mBtn_login);
        Host.awaitStarted(MainActivity.class);
        assertEquals("13100000201", AppHelper.getInstance().getAccount());
    }

    @Test
    public void a2CodeChecksAndServerRefusal() throws Exception {
        Host.boot();
        Host.register("13100000202", "password1");
        LoginCodeActivity code = start(LoginCodeActivity.class);
        // Ten digits starting with 2 fail the format check before any request.
        Host.type(code, R.id.phone_text, "2310000020");
        Host.clickToast(code, R.id.mBtn_send_msg, "请输入正确的手机号码");
        Host.clickToast(code, R.id.mBtn_login, "手机号或验证码为空");
        Host.type(code, R.id.phone_text, "13100000299");
        Host.clickToast(code, R.id.mBtn_send_msg, "用户不存在,请先注册");
        Host.type(code, R.id.phone_text, "13100000202");
        // Seven characters that are not a code the server issued, so the server refuses the login.
        Host.type(code, R.id.code_text, "000000x");
        Host.clickToast(code, R.id.mBtn_login, "验证码错误或已过期");
        assertFalse(AppHelper.getInstance().isLogged());
        // The back-to-password-login button only finishes this screen.
        Host.click(code, R.id.mBtn_back_account_login);
        assertTrue(code.isFinishing());
    }

    @Test
    public void a3RegisterThenTheCompanyStep() throws Exception {
        Host.boot();
        Host.click(start(LoginActivity.class), R.id.mBtn_reg);
        RegisterActivity reg = Host.awaitStarted(RegisterActivity.class);
        Host.click(reg, R.id.user_protocol_text);
        Host.awaitStarted(UseProtocolActivity.class);

        Host.click(reg, R.id.mBtn_industry);
        IndustryActivity industry = Host.awaitStarted(IndustryActivity.class);
        // Picks the first industry row and delivers the picker's result back to the registration
        // screen.
        pick(industry.findViewById(R.id.recycler_filter_content), 0);
        handBack(reg, industry);
        assertTrue(text(reg, R.id.industry_text).contains("-"));

        Host.type(reg, R.id.phone_text, "13100000301");
        Host.clickToast(reg, R.id.mBtn_send_msg, "验证码已发送");
        Host.type(reg, R.id.code_text, Host.server().lastCode("13100000301"));
        Host.type(reg, R.id.password_text, "password1");
        Host.click(reg, R.id.mBtn_register);
        CompleteCompanyActivity company = Host.awaitStarted(CompleteCompanyActivity.class);
        assertEquals("登录成功", Host.lastToast());
        assertTrue(AppHelper.getInstance().isLogged());
        // The server stores the new account with type 2.
        assertEquals(2, serverUser("13100000301").getIntValue("type"));
        Host.click(company, R.id.btnSkip);
        Host.awaitStarted(MainActivity.class);
    }

    @Test
    public void a3RegisterChecksAndServerRefusals() throws Exception {
        Host.boot();
        Host.register("13100000302", "password1");
        RegisterActivity reg = start(RegisterActivity.class);
        // With the phone still empty, sending a code and registering give different toasts.
        Host.clickToast(reg, R.id.mBtn_send_msg, "手机号填写错误！");
        Host.clickToast(reg, R.id.mBtn_register, "请填写正确手机号！");
        Host.type(reg, R.id.phone_text, "13100000302");
        // 13100000302 was registered above, so the server refuses to send it a code.
        Host.clickToast(reg, R.id.mBtn_send_msg, "该手机号已注册");
        Host.type(reg, R.id.phone_text, "13100000303");
        Host.clickToast(reg, R.id.mBtn_register, "请填写验证码！");
        Host.type(reg, R.id.code_text, "123456");
        Host.clickToast(reg, R.id.mBtn_register, "请填写密码！");
        // Seven characters, one under the 8 minimum.
        Host.type(reg, R.id.password_text, "1234567");
        Host.clickToast(reg, R.id.mBtn_register, "密码填写错误,请填写8-32位密码！");
        // Thirty-three characters, one over the 32 maximum.
        Host.type(reg, R.id.password_text, "123456789012345678901234567890123");
        Host.clickToast(reg, R.id.mBtn_register, "密码填写错误,请填写8-32位密码！");
        // Exactly 32 characters passes the local check, so the request reaches the server, which
        // rejects the made-up code 123456.
        Host.type(reg, R.id.password_text, "12345678901234567890123456789012");
        Host.clickToast(reg, R.id.mBtn_register, "验证码错误或已过期");
        // The refused registration left no record for the number.
        assertNull(serverUser("13100000303"));
    }

    @Test
    public void a4ResetForgottenPassword() throws Exception {
        Host.boot();
        Host.register("13100000401", "password1");
        Host.click(start(LoginActivity.class), R.id.mBtn_modify_password);
        ModifyPasswordActivity reset = Host.awaitStarted(ModifyPasswordActivity.class);
        Host.type(reset, R.id.phone_text, "13100000401");
        Host.clickToast(reset, R.id.mBtn_send_msg, "验证码已发送");
        Host.type(reset, R.id.code_text, Host.server().lastCode("13100000401"));
        Host.type(reset, R.id.password_text, "newpassword");
        Host.clickToast(reset, R.id.mBtn_confirm, "修改成功");
        assertTrue(reset.isFinishing());
        // After the reset, the server accepts the new password and rejects the old one.
        assertTrue(serverLogin("13100000401", "newpassword"));
        assertFalse(serverLogin("13100000401", "password1"));
    }

    @Test
    public void a4ResetChecksAndServerRefusals() throws Exception {
        Host.boot();
        ModifyPasswordActivity reset = start(ModifyPasswordActivity.class);
        Host.clickToast(reset, R.id.mBtn_send_msg, "手机号填写错误！");
        Host.clickToast(reset, R.id.mBtn_confirm, "请填写正确手机号！");
        // 13100000499 is never registered, so code sending is refused. The checks after it run
        // locally in field order.
        Host.type(reset, R.id.phone_text, "13100000499");
        Host.clickToast(reset, R.id.mBtn_send_msg, "用户不存在,请先注册");
        Host.clickToast(reset, R.id.mBtn_confirm, "请填写验证码！");
        Host.type(reset, R.id.code_text, "123456");
        Host.clickToast(reset, R.id.mBtn_confirm, "请填写密码！");
        Host.type(reset, R.id.password_text, "1234567");
        Host.clickToast(reset, R.id.mBtn_confirm, "密码填写错误,请填写8-32位密码！");
        // Registered only now so that, with the number known, the last refusal comes from the code
        // and not from the account.
        Host.register("13100000402", "password1");
        Host.type(reset, R.id.phone_text, "13100000402");
        Host.type(reset, R.id.password_text, "newpassword");
        Host.clickToast(reset, R.id.mBtn_confirm, "验证码错误或已过期");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void a5ChangePasswordWhileLoggedIn() throws Exception {
        Host.boot();
        Host.click(settings("13100000501"), R.id.accountSafeLayout);
        AccountSafeActivity safe = Host.awaitStarted(AccountSafeActivity.class);
        assertEquals("13100000501", text(safe, R.id.account));
        Host.click(safe, R.id.modifyPassword);
        EditPasswordActivity edit = Host.awaitStarted(EditPasswordActivity.class);
        // The phone field starts empty here, so both actions fail the phone check.
        Host.clickToast(edit, R.id.mBtn_send_msg, "手机号填写错误！");
        Host.clickToast(edit, R.id.btnConfirm, "请填写手机号！");
        Host.type(edit, R.id.edit_phone_number, "13100000501");
        Host.clickToast(edit, R.id.mBtn_send_msg, "验证码已发送");
        Host.clickToast(edit, R.id.btnConfirm, "请填写验证码！");
        Host.type(edit, R.id.edit_code, Host.server().lastCode("13100000501"));
        Host.clickToast(edit, R.id.btnConfirm, "请填写新密码！");
        // Five characters, under the 8 minimum.
        Host.type(edit, R.id.edit_new_password, "short");
        Host.clickToast(edit, R.id.btnConfirm, "密码填写错误,请填写8-32位密码！");
        Host.type(edit, R.id.edit_new_password, "changedpass");
        Host.click(edit, R.id.btnConfirm);
        // A successful change lands on LoginActivity with the user logged out.
        Host.awaitStarted(LoginActivity.class);
        assertTrue(serverLogin("13100000501", "changedpass"));
        assertFalse(AppHelper.getInstance().isLogged());
    }

    @Test
    public void a6ChangeLoginPhone() throws Exception {
        Host.boot();
        // Registering 13100000699 first makes it the number the change must refuse.
        Host.register("13100000699", "password1");
        Host.click(settings("13100000601"), R.id.accountSafeLayout);
        Host.click(Host.awaitStarted(AccountSafeActivity.class), R.id.accountLayout);
        PhoneActivity phone = Host.awaitStarted(PhoneActivity.class);
        Host.type(phone, R.id.editPhoneNumber, "1310000060");
        Host.clickToast(phone, R.id.btnConfirm, "请输入正确的手机号码");
        Host.type(phone, R.id.editPhoneNumber, "13100000699");
        Host.click(phone, R.id.btnConfirm);
        ChangePhoneCodeActivity code = Host.awaitStarted(ChangePhoneCodeActivity.class);
        Host.awaitToast("验证码已发送");
        // The code goes to the current login number 13100000601, not to the new one.
        String sent = Host.server().lastCode("13100000601");
        Host.clickToast(code, R.id.btnConfirm, "验证码不能为空!");
        Host.type(code, R.id.editTextCode, sent);
        // The taken number is refused only at this step, after the code is entered.
        Host.clickToast(code, R.id.btnConfirm, "该手机号已注册");

        // Back closes the code screen and returns to PhoneActivity, whose field is then retyped.
        Host.click(code, R.id.back);
        Host.type(phone, R.id.editPhoneNumber, "13100000602");
        Host.click(phone, R.id.btnConfirm);
        code = Host.awaitStarted(ChangePhoneCodeActivity.class);
        Host.awaitToast("验证码已发送");
        Host.type(code, R.id.editTextCode, Host.server().lastCode("13100000601"));
        Host.click(code, R.id.btnConfirm);
        Host.awaitStarted(LoginActivity.class);
        assertTrue(serverLogin("13100000602", "password1"));
        // After the change the old number has no user record, and the user must log in again.
        assertNull(serverUser("13100000601"));
        assertFalse(AppHelper.getInstance().isLogged());
    }

    @Test
    public void a7SetIceIdOnce() throws Exception {
        Host.boot();
        MainActivity main = me("13100000701");
        Host.click(main, R.id.userInfoLayout);
        UserInfoActivity info = Host.awaitStarted(UserInfoActivity.class);
        // Waits until the profile shows the account before reading the ice field.
        Host.idleUntil(() -> text(info, R.id.account).equals("13100000701"));
        assertEquals("未设置", text(info, R.id.iceAccount));
        Host.click(info, R.id.iceAccountLayout);
        IceAccountActivity ice = Host.awaitStarted(IceAccountActivity.class);
        // First empty input is refused, then five characters, one under the 6 minimum.
        Host.clickToast(ice, R.id.btnSave, "请输入冰淇淋号！");
        Host.type(ice, R.id.iceAccountEditText, "abc12");
        Host.clickToast(ice, R.id.btnSave, "冰淇淋号需要填写6-11位！");
        Host.type(ice, R.id.iceAccountEditText, "abc123");
        Host.click(ice, R.id.btnSave);
        Host.idleUntil(ice::isFinishing);
        // The server holds the saved value once the screen has finished.
        assertEquals("abc123", serverUser("13100000701").getString("iceCode"));
        handBack(info, ice);
        Host.idleUntil(() -> text(info, R.id.iceAccount).equals("abc123"));

        // A fresh IceAccountActivity finds the ice ID already set: the field is disabled and save
        // is hidden, so the ID can be set only once.
        IceAccountActivity again = start(IceAccountActivity.class);
        assertFalse(again.findViewById(R.id.iceAccountEditText).isEnabled());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void a8EditProfile() throws Exception {
        Host.boot();
        MainActivity main = me("13100000801");
        Host.click(main, R.id.userInfoLayout);
        UserInfoActivity info = Host.awaitStarted(UserInfoActivity.class);
        Host.idleUntil(() -> text(info, R.id.account).equals("13100000801"));

        Host.click(info, R.id.nicknameLayout);
        Dialog name = VipJobsTest.awaitShown(d -> d.findViewById(R.id.msg_edit) != null);
        ((TextView) name.findViewById(R.id.msg_edit)).setText("  小王 ");
        name.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(info, R.id.sexLayout);
        // Choosing 女 is stored on the server as sex 2.
        clickInDialog("女");
        Host.click(info, R.id.industryLayout);
        IndustryActivity industry = Host.awaitStarted(IndustryActivity.class);
        pick(industry.findViewById(R.id.recycler_filter_content), 0);
        handBack(info, industry);
        String chosen = text(info, R.id.industry);
        assertTrue(chosen.contains("-"));
        assertEquals("女", text(info, R.id.sexText));
        // Polls the server until its industry equals the picked text. The lambda cannot throw a
        // checked exception, so a failed request is rethrown as AssertionError.
        Host.idleUntil(() -> {
            try {
                return chosen.equals(serverUser("13100000801").getString("industry"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject u = serverUser("13100000801");
        assertEquals("小王", u.getString("nickname"));
        assertEquals(2, u.getIntValue("sex"));

        // Back finishes the profile screen, and its result is handed to MainActivity, whose Me tab
        // then shows the new nickname.
        Host.click(info, R.id.back);
        handBack(main, info);
        // Lets 400 ms of looper time pass before polling the nickname.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Host.idleUntil(() -> text(main, R.id.nickname).equals("小王"));
    }

    @Test
    public void a9LogOut() throws Exception {
        Host.boot();
        Host.click(settings("13100000901"), R.id.btnLogout);
        LoginActivity login = Host.awaitStarted(LoginActivity.class);
        // After logging out, the login screen keeps the number filled in while AppHelper holds no
        // account.
        assertEquals("13100000901", text(login, R.id.phone_text));
        assertFalse(AppHelper.getInstance().isLogged());
        assertEquals("", AppHelper.getInstance().getAccount());
    }
}
