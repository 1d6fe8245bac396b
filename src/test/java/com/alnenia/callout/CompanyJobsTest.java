package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.ui.DeptAddStaffActivity;
import com.alnenia.callout.ui.EnterpriseContactActivity;
import com.alnenia.callout.ui.EnterpriseContactDeptActivity;
import com.alnenia.callout.ui.EnterpriseContactDeptEditActivity;
import com.alnenia.callout.ui.LinkmanDetailActivity;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.fragment.MineCenterFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs F: colleagues, departments, superiors and the company (admin, member, user with no company). */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

    private static final String PW = "password1";

    // ---------------------------------------------------------------- set-up on the stand-in

    private static JSONObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + pathAndQuery).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    private static JSONObject user(String phone) throws Exception {
        return Host.post("user/getUserInfor", "{\"account\":\"" + phone + "\"}").getJSONObject("data");
    }

    /** The admin's company with these members (registered, applied, approved); returns its id. */
    private static int company(String admin, String... members) throws Exception {
        Host.register(admin, PW);
        int cid = get("company/save?creatUser=" + admin + "&companyName=%E6%B5%8B%E8%AF%95%E5%85%AC%E5%8F%B8")
                .getJSONObject("data").getIntValue("companyId");
        for (String m : members) {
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
        Host.post("dept/saveOrDeleteOrUpdate", "{\"updateOrSaveDeptList\":[{\"company_id\":" + cid
                + ",\"dept_name\":\"" + name + "\"}]}");
        JSONArray all = get("commonUser/findDeptByCompanyId?companyId=" + cid).getJSONArray("data");
        int id = all.getJSONObject(all.size() - 1).getIntValue("id");
        if (accounts != null) {
            get("commonUser/adminPushOrOutUser?type=0&deptId=" + id + "&adminUser=" + admin + "&account=" + accounts
                    + "&companyId=" + cid);
        }
        return id;
    }

    // ---------------------------------------------------------------- the user's side

    /** Logs in an already registered user through the login screen. */
    private static MainActivity signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.phone_text, phone);
        Host.type(login, R.id.password_text, PW);
        Host.click(login, R.id.mBtn_login);
        return Host.awaitStarted(MainActivity.class);
    }

    /** Opens the "我" tab and taps one of its rows once the user info has loaded. */
    private static void meRow(MainActivity main, int row) {
        tap(main, "我");
        Host.idleUntil(() -> MineCenterFragment.getInstances() != null
                && ((TextView) main.findViewById(R.id.companyName)).getText().length() > 0);
        Host.click(main, row);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View root(Object screen) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : ((Dialog) screen).getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static TextView find(View v, String text) {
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

    /** Whether the screen (activity or dialog) shows a text containing this. */
    private static boolean shows(Object screen, String text) {
        return find(root(screen), text) != null;
    }

    /** The row (the nearest clickable view) that holds this view. */
    private static View row(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the row or button that shows this text, as a finger would. */
    private static void tap(Object screen, String text) {
        View v = find(root(screen), text);
        assertNotNull("no view shows " + text, v);
        row(v).performClick();
        idle();
    }

    private static <T extends Activity> T awaitShows(T a, String text) {
        Host.idleUntil(() -> shows(a, text));
        return a;
    }

    private static Dialog dialog() {
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // ---------------------------------------------------------------- F1 - F5

    @Test
    public void f1DirectoryShowsDepartmentsStaffAndNewColleagues() throws Exception {
        Host.boot();
        int cid = company("13500000101", "13500000102");
        dept(cid, "13500000101", "销售部", "13500000102");
        apply("13500000103", cid);
        MainActivity main = signIn("13500000101");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "联系人(2)");
        assertTrue(shows(dir, "部门(1)") && shows(dir, "销售部") && shows(dir, "用户0102"));
        assertEquals("1", ((TextView) row(find(root(dir), "新的同事")).findViewById(R.id.countText)).getText().toString());
        assertEquals(View.VISIBLE, dir.findViewById(R.id.mBtn_edit).getVisibility());
    }

    @Test
    public void f2SearchFindsColleagueAndOpensDetail() throws Exception {
        Host.boot();
        company("13500000201", "13500000202", "13500000203");
        MainActivity main = signIn("13500000202");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "联系人(3)");
        assertEquals(View.GONE, dir.findViewById(R.id.mBtn_edit).getVisibility());
        tap(dir, "搜索");
        SearchActivity search = Host.awaitStarted(SearchActivity.class);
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
        int d = dept(cid, "13500000301", "研发部", "13500000302,13500000303");
        get("commonUser/adminPushOrOutUser?type=2&deptId=" + d + "&adminUser=13500000301&account=13500000303&companyId=" + cid);
        MainActivity main = signIn("13500000302");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "研发部");
        tap(dir, "研发部");
        EnterpriseContactDeptActivity list = awaitShows(Host.awaitStarted(EnterpriseContactDeptActivity.class), "联系人(2)");
        assertEquals(View.INVISIBLE, list.findViewById(R.id.add).getVisibility());
        assertEquals("部门经理", ((TextView) row(find(root(list), "13500000303")).findViewById(R.id.bindTime)).getText().toString());
    }

    @Test
    public void f4AdminAddsStaffToDepartment() throws Exception {
        Host.boot();
        int cid = company("13500000401", "13500000402", "13500000403");
        dept(cid, "13500000401", "客服部", null);
        MainActivity main = signIn("13500000401");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "客服部");
        tap(dir, "客服部");
        EnterpriseContactDeptActivity list = awaitShows(Host.awaitStarted(EnterpriseContactDeptActivity.class), "联系人(0)");
        Host.click(list, R.id.add);
        DeptAddStaffActivity add = awaitShows(Host.awaitStarted(DeptAddStaffActivity.class), "13500000403");
        Host.click(add, R.id.btnConfirm);
        assertTrue(shows(dialog(), "请选择一个员工！"));
        dialog().dismiss();
        tap(add, "13500000403");
        assertEquals("已选择：1个下级", ((TextView) add.findViewById(R.id.chooseNum)).getText().toString());
        Host.click(add, R.id.btnConfirm);
        Host.idleUntil(add::isFinishing);
        JSONArray in = get("commonUser/getDeptStaffDetail?id=" + get("commonUser/findDeptByCompanyId?companyId=" + cid)
                .getJSONArray("data").getJSONObject(0).getIntValue("id")).getJSONArray("data");
        assertEquals(1, in.size());
        assertEquals("13500000403", in.getJSONObject(0).getString("account"));
    }

    @Test
    public void f5AdminAddsRenamesAndDeletesDepartments() throws Exception {
        Host.boot();
        int cid = company("13500000501");
        dept(cid, "13500000501", "旧部门", null);
        dept(cid, "13500000501", "待删部门", null);
        MainActivity main = signIn("13500000501");
        meRow(main, R.id.contactsLayout);
        EnterpriseContactActivity dir = awaitShows(Host.awaitStarted(EnterpriseContactActivity.class), "部门(2)");
        Host.click(dir, R.id.mBtn_edit);
        EnterpriseContactDeptEditActivity edit = awaitShows(Host.awaitStarted(EnterpriseContactDeptEditActivity.class), "部门(2)");
        TextView old = find(root(edit), "旧部门");
        old.requestFocus();
        old.setText("新部门");
        ((View) find(root(edit), "待删部门").getParent()).findViewById(R.id.mBtn_remove).performClick();
        idle();
        tap(edit, "添加部门");
        assertTrue(shows(edit, "部门(2)"));
        Host.click(edit, R.id.save);
        Host.idleUntil(edit::isFinishing);
        JSONArray all = get("commonUser/findDeptByCompanyId?companyId=" + cid).getJSONArray("data");
        assertEquals(2, all.size());
        assertEquals("新部门", all.getJSONObject(0).getString("deptName"));
        assertEquals("未命名部門", all.getJSONObject(1).getString("deptName"));
    }
}
