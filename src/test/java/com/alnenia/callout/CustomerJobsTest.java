package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.ui.AddCustomerActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.CustomerInfoActivity;
import com.alnenia.callout.ui.EditCustomerActivity;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.fragment.CustomerFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs C: the customer tab, from the login on, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    private static final String PW = "password1";

    // ------------------------------------------------------------------ C1 .. C6

    @Test
    public void c1BrowseCustomersGroupedByLetter() throws Exception {
        MainActivity main = open("13300000101", "王五", "李四", "刘备");
        View tab = customerTab(main);
        awaitTexts(tab, "3位客户", "L", "W", "王五", "李四", "刘备");
        List<String> t = texts(tab);
        assertTrue(t.indexOf("L") < t.indexOf("李四") && t.indexOf("李四") < t.indexOf("刘备")
                && t.indexOf("刘备") < t.indexOf("W") && t.indexOf("W") < t.indexOf("王五"));
    }

    @Test
    public void c2SearchCustomersOpensTheFoundOne() throws Exception {
        MainActivity main = open("13300000201", "王五", "李四");
        View tab = customerTab(main);
        awaitTexts(tab, "2位客户");
        clickText(tab, "搜索");
        SearchActivity search = Host.awaitStarted(SearchActivity.class);
        Host.type(search, R.id.search_text, "李");
        List<String> t = texts(search.findViewById(R.id.recycler));
        assertTrue(t.contains("李四"));
        assertFalse(t.contains("王五"));
        clickText(search.findViewById(R.id.recycler), "李四");
        CustomerInfoActivity info = Host.awaitStarted(CustomerInfoActivity.class);
        assertEquals("客户-李四", ((TextView) info.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void c3AddCustomerByHand() throws Exception {
        MainActivity main = open("13300000301");
        View tab = customerTab(main);
        click(tab.findViewById(R.id.clickAdd));
        popupItem("手动输入添加");
        AddCustomerActivity add = Host.awaitStarted(AddCustomerActivity.class);
        Host.type(add, R.id.phone_text, "13912345678");
        Host.type(add, R.id.name_text, "赵六");
        Host.click(add, R.id.mBtn_more);
        Host.type(add, R.id.company_name_text, "六六公司");
        Host.click(add, R.id.follow_status);
        clickText(dialogView(), "见面拜访");
        Host.click(add, R.id.customer_level);
        clickText(dialogView(), "意向度60%");
        Host.click(add, R.id.confirm);
        Host.idleUntil(add::isFinishing);
        awaitTexts(tab, "1位客户", "赵六", "六六公司", "见面拜访", "意向度60%");
    }

    @Test
    public void c4DetailShowsInfoAndFollowLogAndCallsOrTexts() throws Exception {
        String me = "13300000401";
        MainActivity main = open(me, "钱七");
        int id = customerId(me, "钱七");
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + id + ",\"phone\":\"" + me
                + "\",\"log\":{\"duration\":75,\"remark\":\"约了下周见面\"}}");
        CustomerInfoActivity info = openDetail(main, "钱七");
        awaitTexts(info.findViewById(R.id.vp_content), "钱七", "13900000000");
        clickText(info.findViewById(R.id.tabLayout), "跟进记录");
        awaitTexts(info.findViewById(R.id.vp_content), "约了下周见面");

        clickText(info.findViewById(R.id.tabLayout), "基本信息");
        Host.click(info, R.id.mBtn_send_msg);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13900000000", sms.getDataString());
        Host.click(info, R.id.mBtn_call);
        Intent call = Host.awaitStarted(CallingActivity.class).getIntent();
        assertEquals("13900000000", ((com.alnenia.callout.data.bean.Customer) call.getSerializableExtra("data")).getPhone());
    }

    @Test
    public void c5EditCustomer() throws Exception {
        String me = "13300000501";
        MainActivity main = open(me, "孙八");
        CustomerInfoActivity info = openDetail(main, "孙八");
        Host.click(info, R.id.change);
        popupItem("修改客户信息");
        EditCustomerActivity edit = Host.awaitStarted(EditCustomerActivity.class);
        Host.type(edit, R.id.name_text, "孙九");
        Host.type(edit, R.id.phone_text, "13900000099");
        Host.type(edit, R.id.email_text, "sun@example.com");
        Host.click(edit, R.id.confirm);
        Host.idleUntil(edit::isFinishing);
        shadowOf(info).receiveResult(new Intent(info, EditCustomerActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        awaitTexts(info.findViewById(R.id.vp_content), "孙九", "13900000099", "sun@example.com");
        JSONObject c = serverCustomer(me, "孙九");
        assertEquals("13900000099", c.getString("phone"));
        assertEquals("sun@example.com", c.getString("email"));
        awaitTexts(customerTab(main), "孙九");
    }

    @Test
    public void c6DeleteCustomerAfterConfirm() throws Exception {
        String me = "13300000601";
        MainActivity main = open(me, "周一", "吴二");
        CustomerInfoActivity info = openDetail(main, "周一");
        Host.click(info, R.id.change);
        popupItem("删除客户");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("是否删除该客户"));
        click(confirm.findViewById(R.id.confirm));
        Host.idleUntil(info::isFinishing);
        assertEquals(null, serverCustomer(me, "周一"));
        View tab = customerTab(main);
        awaitTexts(tab, "1位客户");
        assertFalse(texts(tab).contains("周一"));
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the user, gives them these customers (phones 139000000nn) and logs in. */
    private static MainActivity open(String phone, String... names) throws Exception {
        Host.boot();
        Host.register(phone, PW);
        for (int i = 0; i < names.length; i++) {
            Host.post("customer/addCustomer", "{\"account\":\"" + phone + "\",\"status\":1,\"name\":\"" + names[i]
                    + "\",\"phone\":\"139000000" + String.format("%02d", i) + "\"}");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.phone_text, phone);
        Host.type(login, R.id.password_text, PW);
        Host.click(login, R.id.mBtn_login);
        return Host.awaitStarted(MainActivity.class);
    }

    /** Taps the bottom tab "客户" and returns its view. */
    private static View customerTab(MainActivity main) {
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1));
        return CustomerFragment.getInstance().getView();
    }

    private static CustomerInfoActivity openDetail(MainActivity main, String name) {
        View tab = customerTab(main);
        awaitTexts(tab, name);
        clickText(tab, name);
        return Host.awaitStarted(CustomerInfoActivity.class);
    }

    private static JSONObject serverCustomer(String owner, String name) throws Exception {
        for (Object o : Host.get("customer/getCustomersByPhone/" + owner).getJSONArray("data")) {
            if (name.equals(((JSONObject) o).getString("name"))) return (JSONObject) o;
        }
        return null;
    }

    private static int customerId(String owner, String name) throws Exception {
        return serverCustomer(owner, name).getIntValue("id");
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the item with this text in the drop-down menu that is showing. */
    private static void popupItem(String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = find(content, ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (texts(item).contains(text)) {
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the shown view whose text this is (or the nearest clickable view holding it). */
    private static void clickText(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(((TextView) v).getHint())))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts the shown views of this tree hold, in order. */
    private static List<String> texts(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void awaitTexts(View root, String... want) {
        try {
            Host.idleUntil(() -> {
                List<String> t = texts(root);
                for (String w : want) if (!t.contains(w)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(root), e);
        }
    }
}
