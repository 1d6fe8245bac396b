/*
 * Drives the app's colleague, department, superior and company-admin screens under Robolectric and
 * checks both what the screens show and what the HTTP server behind Host.server() then returns.
 * Each test calls Host.boot, seeds accounts, companies, departments or customers by calling the
 * server directly through get, user, company, apply and dept, then signs a user in and walks the
 * screens with tap, Host.click and the wait helpers. The view helpers lay out a screen's window
 * and search its tree by text, so a screen is reached the way a finger would reach it. Screen
 * results are not passed back on their own: back must be called in the same order the screens
 * close. After the UI steps, server state is read again to confirm the change was saved.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.phone.Phone;
import com.alnenia.callout.ui.AddressActivity;
import com.alnenia.callout.ui.BindActivity;
import com.alnenia.callout.ui.CallMarkPermissionActivity;
import com.alnenia.callout.ui.CleanActivity;
import com.alnenia.callout.ui.CompanyInfoActivity;
import com.alnenia.callout.ui.CompanyInfoAdminActivity;
import com.alnenia.callout.ui.CompanyInfoPersonActivity;
import com.alnenia.callout.ui.CompanyNameActivity;
import com.alnenia.callout.ui.ContactNotifyActivity;
import com.alnenia.callout.ui.CreateNewCompanyActivity;
import com.alnenia.callout.ui.DeptAddStaffActivity;
import com.alnenia.callout.ui.EncryptionActivity;
import com.alnenia.callout.ui.EnterpriseContactActivity;
import com.alnenia.callout.ui.EnterpriseContactDeptActivity;
import com.alnenia.callout.ui.EnterpriseContactDeptEditActivity;
import com.alnenia.callout.ui.IndustryActivity;
import com.alnenia.callout.ui.JoinAlreadyCompanyActivity;
import com.alnenia.callout.ui.LabelEditActivity;
import com.alnenia.callout.ui.LabelManagerActivity;
import com.alnenia.callout.ui.LinkmanDetailActivity;
import com.alnenia.callout.ui.LinkmanDetailEditActivity;
import com.alnenia.callout.ui.LinkmanSelectDeptActivity;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.NewColleagueActivity;
import com.alnenia.callout.ui.PermissionQuitActivity;
import com.alnenia.callout.ui.ReportLockActivity;
import com.alnenia.callout.ui.ScannerActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.TaskClearActivity;
import com.alnenia.callout.ui.fragment.MineCenterFragment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs F: colleagues, departments, superiors and the company (admin, member, user with no company). */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    /**
     * The one password used for every account the tests register and sign in, so register and
     * signIn always match.
     */
    private static final String PW = "password1";

    // ---------------------------------------------------------------- set-up on the stand-in

    private static JSONObject get(String pathAndQuery) throws Exception {
        // Builds the URL from the server's base URL plus the fixed "ice_cream/" prefix;
        // try-with-resources closes the scanner and the stream even when parsing throws.
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + pathAndQuery).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The "\\A" delimiter makes the whole body a single token, so next() returns the full
            // response; an empty body would make next() throw instead of returning an empty
            // string.
            return JSON.parseObject(s.next());
        }
    }

    /**
     * Returns the "data" object of the user-info reply; f23 expects it to be null once the account
     * is gone, so callers must not assume it is present.
     */
    private static JSONObject user(String phone) throws Exception {
        return Host.post("user/getUserInfor", "{\"account\":\"" + phone + "\"}").getJSONObject("data");
    }

    /** The admin's company with these members (registered, applied, approved); returns its id. */
    private static int company(String admin, String... members) throws Exception {
        // The admin is registered before the company exists because the save call names the admin
        // as the creating user.
        Host.register(admin, PW);
        // The percent-encoded companyName is the name that later tests find on screen as 测试公司.
        int cid = get("company/save?creatUser=" + admin + "&companyName=%E6%B5%8B%E8%AF%95%E5%85%AC%E5%8F%B8")
                .getJSONObject("data").getIntValue("companyId");
        for (String m : members) {
            // Each member first applies and is then approved by the admin with isPass=1; the
            // approval needs the application in place, so the two calls must keep this order.
            apply(m, cid);
            get("commonUser/checkStaff?isPass=1&account=" + m + "&msgFromAccount=" + admin);
        }
        return cid;
    }

    private static void apply(String phone, int cid) throws Exception {
        Host.register(phone, PW);
        get("commonUser/joinCompany?id=" + user(phone).getIntValue("id") + "&companyName=" + cid);
    }

    /** Creates a department and puts these accounts in it; returns its id. */
    private static int dept(int cid, String admin, String name, String accounts) throws Exception {
        // Only the new department is sent in the list, so existing departments are left alone.
        Host.post("dept/saveOrDeleteOrUpdate", "{\"updateOrSaveDeptList\":[{\"company_id\":" + cid
                + ",\"dept_name\":\"" + name + "\"}]}");
        // The save reply is not used for the id: the company's departments are fetched again and
        // the new one is taken to be the last entry, so this relies on the server listing
        // departments in creation order.
        JSONArray all = get("commonUser/findDeptByCompanyId?companyId=" + cid).getJSONArray("data");
        int id = all.getJSONObject(all.size() - 1).getIntValue("id");
        // With null no one is placed in the department (f4, f5, f10); otherwise accounts is a
        // comma-separated list, as in f3's "13500000302,13500000303", pushed in with type=0.
        if (accounts != null) {
            get("commonUser/adminPushOrOutUser?type=0&deptId=" + id + "&adminUser=" + admin + "&account=" + accounts
                    + "&companyId=" + cid);
        }
        return id;
    }

    // ---------------------------------------------------------------- the user's side

    /** Logs in an already registered user through the login screen. */
    private static MainActivity signIn(String phone) {
        return Host.signIn(phone, PW);
    }

    /** Opens the "我" tab and taps one of its rows once the user info has loaded. */
    private static void meRow(MainActivity main, int row) {
        // The rows live in the "我" tab, which must be selected before any of them exist to be
        // clicked.
        tap(main, "我");
        // Waits until the fragment instance exists and the company name has been filled in, so the
        // user info has loaded; clicking earlier could act on rows that are not yet set up for
        // this user.
        Host.idleUntil(() -> MineCenterFragment.getInstances() != null
                && ((TextView) main.findViewById(R.id.companyName)).getText().length() > 0);
        Host.click(main, row);
    }

    private static void idle() {
        // Runs every task already posted to the main looper, which is how Robolectric lets clicks
        // and callbacks take effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View root(Object screen) {
        // Accepts an activity, a dialog or a bare view such as the one from top(), and always
        // searches from the outermost view of its window.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : (View) screen;
        // Measuring and laying out at a fixed 1080 by 1920 size before each search makes views
        // that add children only during layout, such as lists, build their rows, and gives isShown
        // a settled tree to check.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static TextView find(View v, String text) {
        // Matching is by substring, so "研发部" also matches a longer text holding it; the search is
        // depth first and returns the first shown match, which skips hidden views.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String texts(View v) {
        // Builds a "[text][text]" string of every shown TextView under v, used in failure messages
        // and, in f12, to record which colleague a row holds.
        String s = v instanceof TextView && v.isShown() ? "[" + ((TextView) v).getText() + "]" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static View find(View v, Class<?> type) {
        // Also depth first and returns the first instance, shown or not; f19 uses it to reach the
        // TimePicker inside a dialog.
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Whether the screen (activity or dialog) shows a text containing this. */
    private static boolean shows(Object screen, String text) {
        return find(root(screen), text) != null;
    }

    /** The row (the nearest clickable view) that holds this view. */
    private static View row(View v) {
        // Climbs until a view with a click listener is found, so tapping a label clicks its whole
        // row; there must be such an ancestor, or the climb reaches a parent that is not a View
        // and the cast fails.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view with this id in the same list row as the view showing this text. */
    private static View inRow(Object screen, String text, int id) {
        View v = find(root(screen), text);
        // The first ancestor that holds the id is the smallest container with both the text and
        // the target, which is the list row; the text must be shown, or v is null here.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Taps the row or button that shows this text, as a finger would. */
    private static void tap(Object screen, String text) {
        View v = find(root(screen), text);
        // Fails with the missing text rather than throwing a null pointer from row().
        assertNotNull("no view shows " + text, v);
        // performClick runs the row's listener synchronously; idle() then lets anything it posted,
        // such as a new activity or dialog, take place.
        row(v).performClick();
        idle();
    }

    private static <T extends Activity> T awaitShows(T a, String text) {
        try {
            // On timeout the assertion is rethrown with the activity's class name and every text
            // it shows, e.g. "[联系人(1)][部门(0)]", so a failure says what the screen held instead.
            Host.idleUntil(() -> shows(a, text));
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " shows " + texts(root(a)) + ", not " + text);
        }
        return a;
    }

    /** Waits for the screen to close and hands its result to the screen below, as the system does. */
    private static void back(Activity from, Activity to) {
        // Robolectric does not deliver results between activities, so this waits for the closing
        // screen to call finish.
        Host.idleUntil(from::isFinishing);
        // The closing screen's own start intent is passed as the request so the shadow can match
        // it to the request code used when it was started; the result code and data come from what
        // the closing screen set.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** The window shown last (a popup or dialog over the screen). */
    private static View top() {
        idle();
        // Every window added through the window manager is listed, with the newest last, so a
        // popup menu opened over a screen is the final entry.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** The newest dialog still showing. */
    private static Dialog dialog() {
        // The predicate accepts any dialog, so whatever is newest is returned even if it is not
        // the one the test expects.
        return VipJobsTest.awaitShown(d -> true);
    }

    // ---------------------------------------------------------------- F1 - F5

    @Test
    public void f1DirectoryShowsDepartmentsStaffAndNewColleagues() throws Exception {
        // Each test starts from a fresh Host.boot and uses its own phone numbers, so no test
        // depends on another's accounts.
        Host.boot();
        // The admin is 0101; 0102 is approved and then put in 销售部, while 0103 only applies, so it
        // stays out of the staff count.
        int cid = company("13500000101", "13500000102");
        dept(cid, "13500000101", "销售部", "13500000102");
        apply("13500000103", cid);
        MainActivity main = signIn("13500000101");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "联系人(2)");
        // Expects two contacts, the admin and 0102, with the one department listed; registered
        // users appear as 用户 followed by the last four digits of their phone.
        assertTrue(shows(dir, "部门(1)") && shows(dir, "销售部") && shows(dir, "用户0102"));
        // The count badge in the 新的同事 row is read through inRow, because the same countText id
        // appears in other rows as well.
        assertEquals("2", ((TextView) inRow(dir, "新的同事", R.id.countText)).getText().toString());
        // The edit button is visible for the admin; f2 checks that a plain member sees it gone.
        assertEquals(View.VISIBLE, dir.findViewById(R.id.mBtn_edit).getVisibility());
    }

    @Test
    public void f2SearchFindsColleagueAndOpensDetail() throws Exception {
        Host.boot();
        company("13500000201", "13500000202", "13500000203");
        MainActivity main = signIn("13500000202");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "联系人(3)");
        // The member 0202 signs in here, so the department edit button must be GONE.
        assertEquals(View.GONE, dir.findViewById(R.id.mBtn_edit).getVisibility());
        tap(dir, "搜索");
        SearchActivity search = Host.awaitStarted(SearchActivity.class);
        // Typing "0203" narrows the results, and the next check confirms the admin 0201 no longer
        // shows.
        Host.type(search, R.id.search_text, "0203");
        idle();
        assertNull(find(root(search), "13500000201"));
        tap(search, "13500000203");
        LinkmanDetailActivity detail = Host.awaitStarted(LinkmanDetailActivity.class);
        awaitShows(detail, "用户0203");
    }

    @Test
    public void f3DepartmentListsItsMembersManagersFirst() throws Exception {
        Host.boot();
        int cid = company("13500000301", "13500000302", "13500000303");
        // Both members go into 研发部 first; the type=2 call that follows, for 0303 only, is what
        // makes the list show 0303 with the 部门经理 label.
        int d = dept(cid, "13500000301", "研发部", "13500000302,13500000303");
        get("commonUser/adminPushOrOutUser?type=2&deptId=" + d + "&adminUser=13500000301&account=13500000303&companyId=" + cid);
        MainActivity main = signIn("13500000302");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "研发部");
        tap(dir, "研发部");
        EnterpriseContactDeptActivity list = awaitShows(Host.awaitStarted(EnterpriseContactDeptActivity.class), "联系人(2)");
        // For a non-admin the add button is INVISIBLE, so it still takes up space in the layout.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.add).getVisibility());
        assertEquals("部门经理", ((TextView) inRow(list, "13500000303", R.id.bindTime)).getText().toString());
    }

    @Test
    public void f4AdminAddsStaffToDepartment() throws Exception {
        Host.boot();
        int cid = company("13500000401", "13500000402", "13500000403");
        // The department starts empty, so the list shows its empty text rather than a contact
        // count.
        dept(cid, "13500000401", "客服部", null);
        MainActivity main = signIn("13500000401");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "客服部");
        tap(dir, "客服部");
        EnterpriseContactDeptActivity list = awaitShows(Host.awaitStarted(EnterpriseContactDeptActivity.class), "该部门没有员工");
        Host.click(list, R.id.add);
        // Waits until 0403 is listed as a candidate before clicking, since the list loads after
        // the screen starts.
        DeptAddStaffActivity add = awaitShows(Host.awaitStarted(DeptAddStaffActivity.class), "13500000403");
        // Confirming with nothing chosen must be refused with a dialog and change nothing.
        Host.click(add, R.id.btnConfirm);
        assertTrue(shows(dialog(), "请选择一个员工！"));
        dialog().dismiss();
        tap(add, "13500000403");
        assertEquals("已选择：1个下级", ((TextView) add.findViewById(R.id.chooseNum)).getText().toString());
        Host.click(add, R.id.btnConfirm);
        // The add screen finishes with a result; back hands it to the department list, which
        // reloads and then shows 联系人(1).
        back(add, list);
        awaitShows(list, "联系人(1)");
        assertTrue(shows(list, "13500000403") && !shows(list, "13500000402"));
    }

    @Test
    public void f5AdminAddsRenamesAndDeletesDepartments() throws Exception {
        Host.boot();
        // A company with no members; both departments are created empty.
        int cid = company("13500000501");
        dept(cid, "13500000501", "旧部门", null);
        dept(cid, "13500000501", "待删部门", null);
        MainActivity main = signIn("13500000501");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "部门(2)");
        Host.click(dir, R.id.mBtn_edit);
        EnterpriseContactDeptEditActivity edit = awaitShows(Host.awaitStarted(EnterpriseContactDeptEditActivity.class), "部门(2)");
        TextView old = find(root(edit), "旧部门");
        // The new name is set directly on the shown field after it takes focus, and is sent only
        // when save is clicked.
        old.requestFocus();
        old.setText("新部门");
        // The remove button is found within the row of 待删部门, so only that department is dropped.
        inRow(edit, "待删部门", R.id.mBtn_remove).performClick();
        idle();
        tap(edit, "添加部门");
        // One removed and one added keeps the count at two, which shows the removal and the
        // addition both took effect on screen.
        assertTrue(shows(edit, "部门(2)"));
        Host.click(edit, R.id.save);
        Host.idleUntil(edit::isFinishing);
        JSONArray all = get("commonUser/findDeptByCompanyId?companyId=" + cid).getJSONArray("data");
        // After save, the server holds exactly two departments: the renamed one first and the
        // newly added one under the default name the screen gives it.
        assertEquals(2, all.size());
        assertEquals("新部门", all.getJSONObject(0).getString("deptName"));
        assertEquals("未命名部門", all.getJSONObject(1).getString("deptName"));
    }

    // ---------------------------------------------------------------- F6 - F10

    /** Logs in, opens the directory and waits until it shows this text. */
    private static EnterpriseContactActivity directory(String phone, String text) {
        // Signs in and goes through the "我" tab to the contacts row in one step, for tests that do
        // not need the MainActivity afterwards.
        meRow(signIn(phone), R.id.contactsLayout);
        return awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), text);
    }

    /** From the directory, a colleague's detail page once loaded. */
    private static LinkmanDetailActivity detail(EnterpriseContactActivity dir, String phone) {
        tap(dir, phone);
        // The name shown is 用户 plus the last four digits; for "13500000803", substring(7) gives
        // "0803", so the wait is for 用户0803.
        return awaitShows(Host.awaitStarted(LinkmanDetailActivity.class), "用户" + phone.substring(7));
    }

    @Test
    public void f6AdminApprovesAndRejectsJoinRequests() throws Exception {
        Host.boot();
        // The company starts with no approved members; both applicants only apply, so both are
        // pending.
        int cid = company("13500000601");
        apply("13500000602", cid);
        apply("13500000603", cid);
        EnterpriseContactActivity dir = directory("13500000601", "新的同事");
        tap(dir, "新的同事");
        NewColleagueActivity news = awaitShows(Host.awaitStarted(NewColleagueActivity.class), "用户0602");
        // The add and reject buttons are taken from each applicant's own row, so the right request
        // is answered.
        inRow(news, "用户0602", R.id.btnAdd).performClick();
        awaitShows(news, "已添加");
        inRow(news, "用户0603", R.id.btnReject).performClick();
        Host.idleUntil(() -> !shows(news, "用户0603"));
        // In these tests type 1 and isPass 1 mark an approved member; a rejected applicant's
        // companyId goes back to 0.
        assertEquals(1, user("13500000602").getIntValue("type"));
        assertEquals(1, user("13500000602").getIntValue("isPass"));
        assertEquals(0, user("13500000603").getIntValue("companyId"));
    }

    @Test
    public void f7NoticesShowAndAreMarkedRead() throws Exception {
        Host.boot();
        int cid = company("13500000701", "13500000702");
        // Signed in as the approved member, whose approval produced one notice.
        EnterpriseContactActivity dir = directory("13500000702", "通知");
        assertEquals("1", ((TextView) inRow(dir, "通知", R.id.countText)).getText().toString());
        tap(dir, "通知");
        awaitShows(Host.awaitStarted(ContactNotifyActivity.class), "您加入测试公司的申请已通过");
        // Marking read happens on the server after the screen opens, so the unread count is polled
        // until it reaches 0; the checked exception from get is rethrown as an AssertionError
        // because the wait's check cannot throw it.
        Host.idleUntil(() -> {
            try {
                return get("commonUser/linkIndexData?companyId=" + cid + "&account=13500000702")
                        .getJSONObject("data").getIntValue("newMsg") == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void f8ColleagueDetailCallsAndTexts() throws Exception {
        Host.boot();
        int cid = company("13500000801", "13500000802", "13500000803");
        dept(cid, "13500000801", "市场部", "13500000803");
        // The viewer 0802 is a plain member looking at 0803, who was placed in 市场部.
        LinkmanDetailActivity detail = detail(directory("13500000802", "13500000803"), "13500000803");
        assertTrue(shows(detail, "市场部") && shows(detail, "13500000803"));
        // Non-admins get an INVISIBLE edit button on a colleague's detail page.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnEdit).getVisibility());
        Host.click(detail, R.id.btnCallPhone);
        // Phone.answerNextCall(0) returns the number that was dialled, which must be the
        // colleague's own.
        assertEquals("13500000803", Phone.answerNextCall(0));
        Host.click(detail, R.id.btnSendMsg);
        // The SMS button starts an activity rather than sending anything, so the started intent is
        // checked for ACTION_SENDTO to the "smsto:" form of the number.
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13500000803", sms.getDataString());
    }

    @Test
    public void f9AdminEditsColleague() throws Exception {
        Host.boot();
        company("13500000901", "13500000902");
        LinkmanDetailActivity detail = detail(directory("13500000901", "13500000902"), "13500000902");
        Host.click(detail, R.id.btnEdit);
        LinkmanDetailEditActivity edit = Host.awaitStarted(LinkmanDetailEditActivity.class);
        Host.click(edit, R.id.positionLayout);
        // The position field is edited in a dialog whose text box and confirm button are found by
        // id.
        Dialog d = dialog();
        ((TextView) d.findViewById(R.id.msg_edit)).setText("销售经理");
        d.findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(shows(edit, "销售经理"));
        // Saving is expected to show 保存成功; the edit screen then closes and back passes its result
        // to the detail page, which reloads.
        Host.clickToast(edit, R.id.btnSave, "保存成功");
        back(edit, detail);
        awaitShows(detail, "销售经理");
        // Confirms the new position reached the server, not just the screen.
        assertEquals("销售经理", user("13500000902").getString("position"));
    }

    /** The members-may-leave switch is off by default; the admin's removal works all the same. */
    @Test
    public void f9AdminRemovesColleague() throws Exception {
        Host.boot();
        company("13500000911", "13500000912");
        LinkmanDetailActivity detail = detail(directory("13500000911", "13500000912"), "13500000912");
        Host.click(detail, R.id.btnEdit);
        LinkmanDetailEditActivity edit = Host.awaitStarted(LinkmanDetailEditActivity.class);
        // The remove button is clicked, and the confirm dialog that follows commits the removal.
        Host.click(edit, R.id.btnCompany);
        dialog().findViewById(R.id.confirm).performClick();
        Host.awaitToast("已移出企业");
        // The edit screen finishes after the removal, and the removed member's type becomes 2, the
        // value these tests also see after leaving or dissolution.
        assertTrue(edit.isFinishing());
        assertEquals(2, user("13500000912").getIntValue("type"));
    }

    @Test
    public void f10AdminSetsDepartmentsAndLeader() throws Exception {
        Host.boot();
        int cid = company("13500001001", "13500001002");
        // Both departments start empty, so the colleague belongs to neither before the pick screen
        // opens.
        int d1 = dept(cid, "13500001001", "一部", null);
        int d2 = dept(cid, "13500001001", "二部", null);
        LinkmanDetailActivity detail = detail(directory("13500001001", "13500001002"), "13500001002");
        Host.click(detail, R.id.btnEdit);
        LinkmanDetailEditActivity edit = Host.awaitStarted(LinkmanDetailEditActivity.class);
        Host.click(edit, R.id.deptEditLayout);
        LinkmanSelectDeptActivity pick = awaitShows(Host.awaitStarted(LinkmanSelectDeptActivity.class), "二部");
        // Confirming with no department chosen is refused with a dialog.
        Host.click(pick, R.id.btnCompany);
        assertTrue(shows(dialog(), "请选择一个部门！"));
        dialog().dismiss();
        // Both departments are tapped, so the colleague is set into two at once.
        tap(pick, "一部");
        tap(pick, "二部");
        Host.click(pick, R.id.btnCompany);
        // The success dialog appears after a server reply, so it is polled for rather than read
        // right away.
        Host.idleUntil(() -> shows(dialog(), "设置成功"));
        dialog().findViewById(R.id.confirm).performClick();
        // The pick screen's result makes the edit screen show 已设置.
        back(pick, edit);
        assertTrue(shows(edit, "已设置"));
        Host.click(edit, R.id.deptEditLayout);
        pick = awaitShows(Host.awaitStarted(LinkmanSelectDeptActivity.class), "二部");
        // On the reopened pick screen 一部 is chosen, and the leader row then makes the colleague
        // manager there only.
        tap(pick, "一部");
        Host.click(pick, R.id.departmentLeaderLayout);
        Host.idleUntil(() -> shows(dialog(), "设置成功"));
        JSONArray one = get("commonUser/getDeptStaffDetail?id=" + d1).getJSONArray("data");
        // The colleague is the only member of each department, so entry 0 is that person:
        // is_manager is 1 in 一部 and stays 0 in 二部.
        assertEquals(1, one.getJSONObject(0).getIntValue("is_manager"));
        assertEquals(0, get("commonUser/getDeptStaffDetail?id=" + d2).getJSONArray("data").getJSONObject(0).getIntValue("is_manager"));
    }

    // ---------------------------------------------------------------- F11 - F12

    private static BindActivity bindScreen(String phone) {
        // The upperLayout row of the "我" tab opens the binding screen.
        meRow(signIn(phone), R.id.upperLayout);
        return Host.awaitStarted(BindActivity.class);
    }

    @Test
    public void f11ShowMyCodeThenScanItToBindSuperior() throws Exception {
        Host.boot();
        // Neither account needs a company; binding a superior works between plain registered
        // users.
        Host.register("13500001101", PW);
        Host.register("13500001102", PW);
        BindActivity leader = bindScreen("13500001101");
        Host.click(leader, R.id.button_bind);
        // The bind button opens a popup window, so the choice is tapped on top() rather than on
        // the activity.
        tap(top(), "绑定员工");
        Dialog code = dialog();
        assertTrue(shows(code, "13500001101"));
        // The QR bitmap is kept from the dialog's ImageView so the member's scan can be fed the
        // same image later.
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.qrCode)).getDrawable()).getBitmap();
        code.dismiss();
        idle();
        // Closing the code dialog sets RESULT_OK on the leader's screen.
        assertEquals(Activity.RESULT_OK, shadowOf(leader).getResultCode());

        BindActivity member = awaitShows(bindScreen("13500001102"), "暂时没有上级");
        Host.click(member, R.id.button_bind);
        tap(top(), "绑定负责人");
        ScannerActivity scan = Host.awaitStarted(ScannerActivity.class);
        Host.click(scan, R.id.mBtn_camera);
        // The camera reply is delivered by hand as an ACTION_IMAGE_CAPTURE result whose "data"
        // extra holds the bitmap, the extra that intent's thumbnail result uses.
        shadowOf(scan).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra("data", qr));
        Host.awaitToast("绑定成功!");
        awaitShows(member, "上级(1)");
        assertTrue(shows(member, "13500001101"));
        // The server must list the scanned leader as the member's superior.
        assertEquals("13500001101", get("user/getLeadersByPhone/13500001102").getJSONArray("data")
                .getJSONObject(0).getString("account"));
    }

    @Test
    public void f12LongPressUnbindsSubordinate() throws Exception {
        Host.boot();
        Host.register("13500001201", PW);
        Host.register("13500001202", PW);
        // Binds 1202 under 1201 directly on the server, so the leader's list starts with one
        // subordinate.
        Host.post("user/leaderBind", "{\"account\":\"13500001202\",\"phone\":\"13500001201\"}");
        BindActivity bind = awaitShows(bindScreen("13500001201"), "下级(1)");
        tap(bind, "下级(1)");
        tap(bind, "13500001202");
        // A plain tap on a subordinate only shows a hint that a long press unbinds.
        assertTrue(shows(dialog(), "长按可解绑下级"));
        dialog().dismiss();
        // The long press goes to the clickable row around the number, as in row().
        row(find(root(bind), "13500001202")).performLongClick();
        idle();
        assertTrue(shows(dialog(), "是否解除下级关系"));
        dialog().findViewById(R.id.confirm).performClick();
        awaitShows(bind, "下级(0)");
        // Empty data from the staff listing confirms the unbinding was saved on the server.
        assertEquals(0, get("user/getStaffsByPhone/13500001201/1/20/2/0").getJSONArray("data").size());

        // after the first of three is unbound, a long press on the last row unbinds that one
        for (String staff : new String[]{"13500001203", "13500001204", "13500001205"}) {
            Host.register(staff, PW);
            Host.post("user/leaderBind", "{\"account\":\"" + staff + "\",\"phone\":\"13500001201\"}");
        }
        BindActivity three = awaitShows(bindScreen("13500001201"), "下级(3)");
        tap(three, "下级(3)");
        // The parent of a row is the list itself; it is kept to address rows by position after the
        // list reloads.
        ViewGroup list = (ViewGroup) row(find(root(three), "13500001203")).getParent();
        // Worked case: rows A, B, C; unbinding row 0 leaves B, C, so child 0 now holds B and its
        // texts are recorded as middle.
        unbind(list.getChildAt(0));
        awaitShows(three, "下级(2)");
        String middle = texts(list.getChildAt(0));
        // Unbinding child 1 must remove C, the last row, so the server's one remaining subordinate
        // must be the account recorded in middle.
        unbind(list.getChildAt(1));
        awaitShows(three, "下级(1)");
        JSONArray left = get("user/getStaffsByPhone/13500001201/1/20/2/0").getJSONArray("data");
        assertTrue(left.size() == 1 && middle.contains(left.getJSONObject(0).getString("account")));
    }

    private static void unbind(View row) {
        // Long press opens the unbind dialog, and confirming it commits; the caller then waits for
        // the count to drop.
        row.performLongClick();
        idle();
        dialog().findViewById(R.id.confirm).performClick();
    }

    // ---------------------------------------------------------------- F13 - F23: the company, its admin hub

    private static JSONObject companyDetail(int cid) throws Exception {
        // Returns the company's "data" object; for a deleted company the reply's msg is 企业不存在
        // instead (f14, f23).
        return get("commonUser/findCompanyDetail?companyId=" + cid).getJSONObject("data");
    }

    /** Runs the looper until this check on the stand-in holds. */
    private static void until(Callable<Boolean> check) {
        // Wraps a check that may throw a checked exception, such as a server call, so it can be
        // polled on the looper; any exception becomes an AssertionError and fails the wait.
        Host.idleUntil(() -> {
            try {
                return check.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The admin's hub (我 → 企业管理) once its switches have loaded. */
    private static CompanyInfoAdminActivity hub(MainActivity main) {
        // The same companyInfoLayout row opens a different screen depending on the user: this hub
        // for an admin, CompanyInfoActivity for a member, CompanyInfoPersonActivity for a user
        // with no company.
        meRow(main, R.id.companyInfoLayout);
        CompanyInfoAdminActivity hub = Host.awaitStarted(CompanyInfoAdminActivity.class);
        // Waits until the encryption text is filled, which is taken as the sign that the switch
        // states have loaded.
        Host.idleUntil(() -> ((TextView) hub.findViewById(R.id.encryption_text)).getText().length() > 0);
        return hub;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void f13AdminEditsCompanyProfileSavedOnLeaving() throws Exception {
        Host.boot();
        int cid = company("13500001301");
        CompanyInfoAdminActivity hub = hub(signIn("13500001301"));
        Host.click(hub, R.id.companyInfoLayout);
        CompanyInfoActivity info = awaitShows(Host.awaitStarted(CompanyInfoActivity.class), "测试公司");
        Host.click(info, R.id.companyNameLayout);
        CompanyNameActivity name = Host.awaitStarted(CompanyNameActivity.class);
        // Typing an empty name and saving must be refused with a toast; the screen stays open.
        Host.type(name, R.id.companyNameEditText, "");
        Host.click(name, R.id.btnSave);
        assertEquals("请填写公司名称", Host.lastToast());
        Host.type(name, R.id.companyNameEditText, "新名称公司");
        Host.click(name, R.id.btnSave);
        // Each sub-screen returns its value by result, so back must be called before the next
        // field is edited.
        back(name, info);
        Host.click(info, R.id.addressLayout);
        AddressActivity address = Host.awaitStarted(AddressActivity.class);
        Host.type(address, R.id.addressEditText, "人民路1号");
        Host.click(address, R.id.btnSave);
        back(address, info);
        Host.click(info, R.id.staffNumLayout);
        // Staff size is picked from a dialog list, so the tap goes to the dialog's window.
        tap(dialog(), "20-50人");
        assertTrue(shows(info, "新名称公司") && shows(info, "人民路1号") && shows(info, "20-50人"));
        Host.click(info, R.id.back);
        // The profile is saved on leaving; after the back click, onDestroy is run by hand so the
        // save call is sure to be made, and then the server is polled for the new name.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(info);
        until(() -> "新名称公司".equals(companyDetail(cid).getString("companyName")));
        assertEquals("人民路1号", companyDetail(cid).getString("detailAddress"));
        // The staff size chosen on screen is stored under the "lower" field.
        assertEquals("20-50人", companyDetail(cid).getString("lower"));
        // fields left untouched keep no placeholder text
        assertEquals("", companyDetail(cid).getString("companyIndustry"));
    }

    @Test
    public void f14AdminDissolvesCompany() throws Exception {
        Host.boot();
        // A member is added so the test can check what dissolving does to a company's staff.
        int cid = company("13500001401", "13500001402");
        MainActivity main = signIn("13500001401");
        CompanyInfoAdminActivity hub = hub(main);
        Host.click(hub, R.id.companyInfoLayout);
        CompanyInfoActivity info = awaitShows(Host.awaitStarted(CompanyInfoActivity.class), "测试公司");
        tap(info, "注销公司");
        assertTrue(shows(dialog(), "注销公司后，所有员工也退出该公司"));
        dialog().findViewById(R.id.confirm).performClick();
        // Dissolving closes the info screen and then the hub; each result is passed down in that
        // order.
        back(info, hub);
        back(hub, main);
        // Moves the main looper's clock forward by 300 ms so tasks posted with a delay of up to
        // that long run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        awaitShows(main, "无企业信息");
        assertEquals("企业不存在", get("commonUser/findCompanyDetail?companyId=" + cid).getString("msg"));
        assertEquals(2, user("13500001402").getIntValue("type"));
    }

    @Test
    public void f15MemberLeavesCompanyOnlyWhenAllowed() throws Exception {
        Host.boot();
        int cid = company("13500001501", "13500001502");
        MainActivity main = signIn("13500001502");
        meRow(main, R.id.companyInfoLayout);
        CompanyInfoActivity info = awaitShows(Host.awaitStarted(CompanyInfoActivity.class), "测试公司");
        // With leaving not allowed, the whole button area is GONE for a member.
        assertEquals(View.GONE, info.findViewById(R.id.btnLayout).getVisibility());
        get("commonUser/openIsQuit?isquit=1&companyId=" + cid);
        // The row is clicked again on the same MainActivity, which is still on the "我" tab, to get
        // a fresh info screen that reads the new setting.
        Host.click(main, R.id.companyInfoLayout);
        info = awaitShows(Host.awaitStarted(CompanyInfoActivity.class), "解除企业绑定");
        tap(info, "解除企业绑定");
        dialog().findViewById(R.id.confirm).performClick();
        Host.idleUntil(info::isFinishing);
        // A member who leaves ends with type 2 and companyId 0.
        assertEquals(2, user("13500001502").getIntValue("type"));
        assertEquals(0, user("13500001502").getIntValue("companyId"));
    }

    @Test
    public void f16HubShowsEachSwitchState() throws Exception {
        Host.boot();
        int cid = company("13500001601");
        get("company/openEncrypt?isencrypt=1&id=" + cid);
        get("company/updateBadgeSwitch?type=1&id=" + cid);
        CompanyInfoAdminActivity hub = hub(signIn("13500001601"));
        assertEquals("已启用", text(hub, R.id.encryption_text));
        // The badge switch shows on the call-mark row, the same switch f21 sets from its own
        // screen.
        assertEquals("已启用", text(hub, R.id.call_mark_permission_text));
        assertEquals("未启用", text(hub, R.id.permission_quit_text));
        assertEquals("未启用", text(hub, R.id.task_clear_text));
        assertEquals("未启用", text(hub, R.id.report_lock_text));
    }

    @Test
    public void f17AdminLetsMembersLeave() throws Exception {
        Host.boot();
        int cid = company("13500001701");
        CompanyInfoAdminActivity hub = hub(signIn("13500001701"));
        Host.click(hub, R.id.permissionQuitLayout);
        PermissionQuitActivity quit = Host.awaitStarted(PermissionQuitActivity.class);
        assertEquals("启用", text(quit, R.id.btn_StartPermissionQuit));
        // Enabling must flip the button text from 启用 to 停用 and set isquit on the server.
        Host.clickToast(quit, R.id.btn_StartPermissionQuit, "开启成功");
        assertEquals("停用", text(quit, R.id.btn_StartPermissionQuit));
        assertEquals(1, companyDetail(cid).getIntValue("isquit"));
        Host.click(quit, R.id.back);
        back(quit, hub);
        // The hub refreshes its label from the result once the sub-screen closes.
        Host.idleUntil(() -> "已启用".equals(text(hub, R.id.permission_quit_text)));
    }

    @Test
    public void f18HiddenNumbersShowMaskedInMembersCallList() throws Exception {
        Host.boot();
        int cid = company("13500001801", "13500001802");
        int admin = user("13500001801").getIntValue("id");
        // A customer group is made for the admin, whose id is read back as the first of the
        // admin's groups.
        Host.post("cuegroup/saveOrDeleteOrUpdate", "{\"updateOrSaveCueGroupList\":[{\"groupName\":\"A组\",\"userId\":" + admin + "}]}");
        int g = get("cuegroup/findGroupByUserId?id=" + admin).getJSONArray("data").getJSONObject(0).getIntValue("id");
        Host.post("customer/addCustomer", "{\"account\":\"13500001801\",\"phone\":\"13912345678\",\"name\":\"张三\",\"status\":2,\"groupId\":" + g + "}");
        get("customer/lib/allocation?account=13500001801&number=1&groupId=" + g + "&phone=13500001802");
        CompanyInfoAdminActivity hub = hub(signIn("13500001801"));
        Host.click(hub, R.id.encryptionLayout);
        EncryptionActivity enc = Host.awaitStarted(EncryptionActivity.class);
        Host.clickToast(enc, R.id.btn_StartEncryption, "开启成功");
        assertEquals(1, companyDetail(cid).getIntValue("isencrypt"));
        MainActivity member = signIn("13500001802");
        // Masking keeps the first three and last four digits: 13912345678 is shown as "139 ****
        // 5678".
        awaitShows(member, "139 **** 5678");
    }

    @Test
    public void f19DailyTaskClearingAtAChosenTime() throws Exception {
        Host.boot();
        int cid = company("13500001901");
        CompanyInfoAdminActivity hub = hub(signIn("13500001901"));
        Host.click(hub, R.id.taskClearLayout);
        TaskClearActivity clear = Host.awaitStarted(TaskClearActivity.class);
        Host.click(clear, R.id.timeLayout);
        AlertDialog picker = (AlertDialog) dialog();
        // The picker is reached through the dialog's view tree because the dialog exposes no
        // direct getter for it.
        TimePicker time = (TimePicker) find(root(picker), TimePicker.class);
        time.setHour(2);
        time.setMinute(30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The chosen time is shown as zero-padded hours and minutes.
        assertEquals("02:30", text(clear, R.id.time));
        Host.clickToast(clear, R.id.btn_StartTaskClear, "开启成功");
        assertEquals(1, companyDetail(cid).getIntValue("iscleantask"));
        // Consistent with seconds since midnight: 2 × 3600 + 30 × 60 = 9000.
        assertEquals(9000, companyDetail(cid).getIntValue("cleantime"));
        Host.click(clear, R.id.timeLayout);
        // While clearing is enabled, the time can't be changed; a click gives only a toast.
        assertEquals("已在启用中", Host.lastToast());
    }

    @Test
    public void f20ReportLock() throws Exception {
        Host.boot();
        int cid = company("13500002001");
        CompanyInfoAdminActivity hub = hub(signIn("13500002001"));
        Host.click(hub, R.id.reportLockLayout);
        ReportLockActivity lock = Host.awaitStarted(ReportLockActivity.class);
        SeekBar bar = lock.findViewById(R.id.lock_time_seekBar);
        // Moving the bar to its maximum must show 22:00 at once, before anything is saved.
        bar.setProgress(bar.getMax());
        assertEquals("22:00", text(lock, R.id.lock_time_text));
        Host.clickToast(lock, R.id.btn_StartReportLock, "开启成功");
        assertEquals(1, companyDetail(cid).getIntValue("isjournalinglock"));
        // Enabling also stores the lock time in AppHelper, where the test expects 5.
        assertEquals(5, AppHelper.getInstance().getReportLockTime());
    }

    @Test
    public void f21ForceMarkingCallResult() throws Exception {
        Host.boot();
        int cid = company("13500002101");
        CompanyInfoAdminActivity hub = hub(signIn("13500002101"));
        Host.click(hub, R.id.call_mark_permission);
        CallMarkPermissionActivity mark = Host.awaitStarted(CallMarkPermissionActivity.class);
        Host.clickToast(mark, R.id.btn_startCallMarkPermission, "开启成功");
        assertEquals(1, companyDetail(cid).getIntValue("badgeSwitch"));
        // Enabling updates both the company on the server and the flag kept in AppHelper.
        assertTrue(AppHelper.getInstance().isBadgeSwitch());
    }

    @Test
    public void f22LabelsAddRenameDeleteAndRefusals() throws Exception {
        Host.boot();
        int cid = company("13500002201");
        CompanyInfoAdminActivity hub = hub(signIn("13500002201"));
        Host.click(hub, R.id.labelLayout);
        LabelManagerActivity labels = awaitShows(Host.awaitStarted(LabelManagerActivity.class), "+ 添加标签");
        tap(labels, "+ 添加标签");
        LabelEditActivity edit = Host.awaitStarted(LabelEditActivity.class);
        // An empty name is refused with a toast.
        Host.click(edit, R.id.btnSave);
        assertEquals("标签名字不能为空!", Host.lastToast());
        Host.type(edit, R.id.nameEditText, "意向");
        Host.click(edit, R.id.btnSave);
        back(edit, labels);
        tap(awaitShows(labels, "意向"), "意向");
        // Tapping a label opens a popup with edit and delete, reached through top().
        tap(top(), "编辑");
        edit = Host.awaitStarted(LabelEditActivity.class);
        Host.type(edit, R.id.nameEditText, "高意向");
        Host.click(edit, R.id.btnSave);
        back(edit, labels);
        awaitShows(labels, "高意向");
        // The company's labels come from getGainWitch; with one label present, entry 0 is the
        // renamed one.
        JSONObject label = get("company/getGainWitch?id=" + cid).getJSONObject("data").getJSONArray("labels").getJSONObject(0);
        assertEquals("高意向", label.getString("labelName"));

        int customer = Host.post("customer/addCustomer", "{\"account\":\"13500002201\",\"phone\":\"13912340000\",\"status\":1}")
                .getJSONObject("data").getIntValue("id");
        // Assigning the label to a customer is what makes the next delete be refused.
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + customer + ",\"labelId\":" + label.getIntValue("labelId") + "}");
        tap(labels, "高意向");
        tap(top(), "删除");
        assertTrue(shows(dialog(), "确定删除该标签么"));
        dialog().findViewById(R.id.confirm).performClick();
        // A label in use is kept, and the refusal comes as a toast after confirming.
        Host.awaitToast("该标签已使用,无法删除");
        // labelId 0 detaches the label from the customer, after which the same delete succeeds.
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + customer + ",\"labelId\":0}");
        tap(labels, "高意向");
        tap(top(), "删除");
        dialog().findViewById(R.id.confirm).performClick();
        Host.awaitToast("删除成功!");
        Host.idleUntil(() -> !shows(labels, "高意向"));
    }

    @Test
    public void f23HalfThenFullClean() throws Exception {
        Host.boot();
        int cid = company("13500002301", "13500002302");
        // The member gets one customer with status 1 and one with status 0 before the clean.
        Host.post("customer/addCustomer", "{\"account\":\"13500002302\",\"phone\":\"13912341111\",\"status\":1}");
        Host.post("customer/addCustomer", "{\"account\":\"13500002302\",\"phone\":\"13912342222\",\"status\":0}");
        MainActivity main = signIn("13500002301");
        CompanyInfoAdminActivity hub = hub(main);
        Host.click(hub, R.id.cleanLayout);
        CleanActivity clean = Host.awaitStarted(CleanActivity.class);
        Host.click(clean, R.id.btn_halfClean);
        dialog().findViewById(R.id.confirm).performClick();
        Host.awaitToast("半清除成功！");
        back(clean, hub);
        // After a half clean the hub closes too, once it gets the clean screen's result.
        Host.idleUntil(hub::isFinishing);
        // After the half clean one of the two customers is left, and the member's list of
        // customers called today is empty.
        assertEquals(1, get("customer/getCustomersByPhone/13500002302").getJSONArray("data").size());
        assertEquals(0, get("customer/getCallCustomersToDayByPhone/13500002302/" + System.currentTimeMillis())
                .getJSONArray("data").size());

        // The hub is opened again from the main screen, since the earlier one has closed.
        Host.click(main, R.id.companyInfoLayout);
        hub = Host.awaitStarted(CompanyInfoAdminActivity.class);
        Host.click(hub, R.id.cleanLayout);
        clean = Host.awaitStarted(CleanActivity.class);
        Host.click(clean, R.id.btn_allClean);
        // A full clean needs two confirmations: the first dialog, then a second warning that the
        // data can't be restored.
        dialog().findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(shows(dialog(), "数据全清除不恢复，是否清除!"));
        dialog().findViewById(R.id.confirm).performClick();
        // A full clean ends on the login screen, with the company deleted and its member's account
        // gone.
        Host.awaitStarted(LoginActivity.class);
        assertEquals("企业不存在", get("commonUser/findCompanyDetail?companyId=" + cid).getString("msg"));
        assertNull(user("13500002302"));
    }

    // ---------------------------------------------------------------- F24 - F26: a user with no company

    @Test
    public void f24JoinCompanyById() throws Exception {
        Host.boot();
        int cid = company("13500002401");
        Host.register("13500002402", PW);
        MainActivity main = signIn("13500002402");
        meRow(main, R.id.companyInfoLayout);
        CompanyInfoPersonActivity person = Host.awaitStarted(CompanyInfoPersonActivity.class);
        Host.click(person, R.id.joinCompanyLayout);
        JoinAlreadyCompanyActivity join = Host.awaitStarted(JoinAlreadyCompanyActivity.class);
        Host.click(join, R.id.btnConfirm);
        // An empty id gives a toast without any server lookup.
        assertEquals("请输入企业ID", Host.lastToast());
        Host.type(join, R.id.editCompanyName, "999999");
        // An id that does not exist is refused with a toast naming it as missing.
        Host.clickToast(join, R.id.btnConfirm, "企业不存在,请检查企业ID");
        Host.type(join, R.id.editCompanyName, String.valueOf(cid));
        Host.click(join, R.id.btnConfirm);
        // A valid id gives an AlertDialog whose message arrives later, so the text is polled for
        // before the positive button is clicked.
        AlertDialog audit = (AlertDialog) dialog();
        Host.idleUntil(() -> shows(audit, "申请已提交，请等待企业管理员审核"));
        audit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        back(join, person);
        back(person, main);
        // In these tests isPass 2 marks a pending request, which still records the company id.
        assertEquals(2, user("13500002402").getIntValue("isPass"));
        assertEquals(cid, user("13500002402").getIntValue("companyId"));
    }

    @Test
    public void f25CancelPendingJoinRequest() throws Exception {
        Host.boot();
        int cid = company("13500002501");
        apply("13500002502", cid);
        MainActivity main = signIn("13500002502");
        // A user with a pending request gets the cancel dialog straight away instead of a screen.
        meRow(main, R.id.companyInfoLayout);
        assertTrue(shows(dialog(), "您已经申请加入企业了,如需撤销，请点击确定"));
        dialog().findViewById(R.id.confirm).performClick();
        Host.awaitToast("撤销成功!");
        // Cancelling sets isPass to 0 and clears companyId.
        assertEquals(0, user("13500002502").getIntValue("isPass"));
        assertEquals(0, user("13500002502").getIntValue("companyId"));
    }

    @Test
    public void f26CreateCompanyEachFieldRequired() throws Exception {
        Host.boot();
        Host.register("13500002601", PW);
        MainActivity main = signIn("13500002601");
        meRow(main, R.id.companyInfoLayout);
        CompanyInfoPersonActivity person = Host.awaitStarted(CompanyInfoPersonActivity.class);
        Host.click(person, R.id.createCompanyLayout);
        CreateNewCompanyActivity create = Host.awaitStarted(CreateNewCompanyActivity.class);
        // Each required field is checked in a fixed order — name, region, address, staff size,
        // industry — and confirm reports only the first one missing.
        Host.click(create, R.id.btnConfirm);
        assertEquals("请填写企业名称", Host.lastToast());
        Host.type(create, R.id.editCompanyName, "新创公司");
        Host.click(create, R.id.btnConfirm);
        assertEquals("请选择企业所在地区", Host.lastToast());
        // The region row is clicked again on each looper pass until the newest dialog is an
        // AlertDialog, so a click that opens nothing yet is retried.
        Host.idleUntil(() -> {
            Host.click(create, R.id.companyLocationLayout);
            return VipJobsTest.shown(d -> true) instanceof AlertDialog;
        });
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("北京市东城区", text(create, R.id.companyLocation));
        Host.click(create, R.id.btnConfirm);
        assertEquals("请填写企业详细地址", Host.lastToast());
        Host.type(create, R.id.editCompanyAddress, "长安街1号");
        Host.click(create, R.id.btnConfirm);
        assertEquals("请选择企业员工人数", Host.lastToast());
        Host.click(create, R.id.staffNumberLayout);
        tap(dialog(), "5-10人");
        Host.click(create, R.id.btnConfirm);
        assertEquals("请选择所在行业", Host.lastToast());
        Host.click(create, R.id.industryLayout);
        IndustryActivity industry = awaitShows(Host.awaitStarted(IndustryActivity.class), "软件开发");
        tap(industry, "软件开发");
        back(industry, create);
        // Creation succeeds once all five fields are set.
        Host.clickToast(create, R.id.btnConfirm, "创建完成");
        back(create, person);
        back(person, main);
        JSONObject u = user("13500002601");
        // The creator ends with type 0, the value these tests see for a company's admin.
        assertEquals(0, u.getIntValue("type"));
        JSONObject co = companyDetail(u.getIntValue("companyId"));
        assertEquals("新创公司", co.getString("companyName"));
        // The industry is stored with its category in front, as 互联网/IT-软件开发, though only 软件开发 was
        // tapped.
        assertEquals("互联网/IT-软件开发", co.getString("companyIndustry"));
        assertEquals("5-10人", co.getString("lower"));
    }
}
