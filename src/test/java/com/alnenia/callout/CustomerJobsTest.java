/*
 * Drives the app's customer screens end to end under Robolectric, starting each test with a fresh
 * sign-up and a UI login through `open`. Setup data goes straight to the test back-end through
 * `Host.post`, and `get` reads it back over HTTP to check what the app saved. The helpers walk the
 * view tree depth-first. `texts` and `awaitTexts` read what is shown, `clickText`, `popupItem` and
 * `dialogWith` reach views by their text, and `click` and `texts` both advance the paused main
 * looper by 50 ms so posted UI work runs. Result intents between activities are handed back by
 * hand with `receiveResult`, sometimes after a parcel round trip that copies them the way the
 * system does.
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
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.ui.AddCustomerActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.CustomerFollowActivity;
import com.alnenia.callout.ui.CustomerInfoActivity;
import com.alnenia.callout.ui.CustomerNewActivity;
import com.alnenia.callout.ui.CustomerStaffActivity;
import com.alnenia.callout.ui.CustomerTagActivity;
import com.alnenia.callout.ui.EditCustomerActivity;
import com.alnenia.callout.ui.IndustryActivity;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.fragment.CustomerFragment;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs C: the customer tab, from the login on, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CustomerJobsTest {

    /**
     * One password for every account the tests register, so `open` can log in with what it just
     * registered.
     */
    private static final String PW = "password1";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The `L` keeps the product a long, so
     * `10 * DAY` in c8 cannot overflow an int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Three customers must show under letter headings: the L header, then 李四 before 刘备, then the W
     * header before 王五. The check compares positions in the depth-first text order that `texts`
     * returns.
     */
    @Test
    public void c1BrowseCustomersGroupedByLetter() throws Exception {
        MainActivity main = open("13300000101", "王五", "李四", "刘备");
        View tab = customerTab(main);
        awaitTexts(tab, "3位客户", "L", "W", "王五", "李四", "刘备");
        List<String> t = texts(tab);
        assertTrue(t.indexOf("L") < t.indexOf("李四") && t.indexOf("李四") < t.indexOf("刘备")
                && t.indexOf("刘备") < t.indexOf("W") && t.indexOf("W") < t.indexOf("王五"));
    }

    /**
     * Typing 李 on the search screen must keep 李四 and drop 王五, and tapping the hit opens its detail
     * page, whose title carries the 客户- prefix.
     */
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

    /**
     * Adds a customer through the add menu's manual entry and fills in the optional fields behind
     * `mBtn_more`. The follow-up status and level are picked from dialogs found by their item
     * text, and the new row must show every one of those values.
     */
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
        clickText(dialogWith("见面拜访").getWindow().getDecorView(), "见面拜访");
        Host.click(add, R.id.customer_level);
        clickText(dialogWith("意向度60%").getWindow().getDecorView(), "意向度60%");
        Host.click(add, R.id.confirm);
        Host.idleUntil(add::isFinishing);
        awaitTexts(tab, "1位客户", "赵六", "六六公司", "见面拜访", "意向度60%");
    }

    /** The add screen's phone checks, and the server refusing a customer the user already has. */
    @Test
    public void c3AddRefusesMissingShortOrKnownPhone() throws Exception {
        // 赵六 is the first customer added, so its phone is 13900000000; typing that number later
        // must draw the server's duplicate refusal.
        MainActivity main = open("13300000302", "赵六");
        awaitTexts(customerTab(main), "1位客户");
        // Built directly rather than reached through the menu, since only the screen's own checks
        // and the server reply are tested here.
        AddCustomerActivity add = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        Host.click(add, R.id.confirm);
        assertEquals("请填写手机号", Host.lastToast());
        // Ten digits, one short of a full number, so the format check fires instead of the
        // empty-field check.
        Host.type(add, R.id.phone_text, "1391234567");
        Host.click(add, R.id.confirm);
        assertEquals("手机号填写错误", Host.lastToast());
        Host.type(add, R.id.phone_text, "13900000000");
        Host.clickToast(add, R.id.confirm, "该客户已存在");
        // A refused save must leave the screen open so the user can correct the input.
        assertFalse(add.isFinishing());
    }

    /**
     * Writes a follow-up log straight to the server, then checks that the detail page shows the
     * basic info, that the follow-log tab shows the remark, and that the SMS and call buttons
     * start the right intents.
     */
    @Test
    public void c4DetailShowsInfoAndFollowLogAndCallsOrTexts() throws Exception {
        String me = "13300000401";
        MainActivity main = open(me, "钱七");
        int id = customerId(me, "钱七");
        // The `log` object, with its duration and remark, is what the follow-log tab is expected
        // to list; `id` comes from the server, since the app assigns it.
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + id + ",\"phone\":\"" + me
                + "\",\"log\":{\"duration\":75,\"remark\":\"约了下周见面\"}}");
        CustomerInfoActivity info = openDetail(main, "钱七");
        awaitTexts(info.findViewById(R.id.vp_content), "钱七", "13900000000");
        clickText(info.findViewById(R.id.tabLayout), "跟进记录");
        awaitTexts(info.findViewById(R.id.vp_content), "约了下周见面");

        clickText(info.findViewById(R.id.tabLayout), "基本信息");
        Host.click(info, R.id.mBtn_send_msg);
        // The SMS intent goes to another app, so it is read from the shadow application's
        // started-activity queue, not awaited as an activity of this app.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("smsto:13900000000", sms.getDataString());
        Host.click(info, R.id.mBtn_call);
        Intent call = Host.awaitStarted(CallingActivity.class).getIntent();
        assertEquals("13900000000", ((Customer) call.getSerializableExtra("data")).getPhone());
    }

    /**
     * Edits name, phone and e-mail, then checks the detail page, the server record and the
     * customer list.
     */
    @Test
    public void c5EditCustomer() throws Exception {
        String me = "13300000501";
        MainActivity main = open(me, "孙八");
        CustomerInfoActivity info = openDetail(main, "孙八");
        Host.click(info, R.id.change);
        popupItem("修改客户信息");
        // `startedCopy` starts the edit screen from a parcelled copy of the app's intent, so the
        // screen does not share the Customer object held by the detail page.
        EditCustomerActivity edit = startedCopy(EditCustomerActivity.class);
        Host.type(edit, R.id.name_text, "孙九");
        Host.type(edit, R.id.phone_text, "13900000099");
        Host.type(edit, R.id.email_text, "sun@example.com");
        Host.click(edit, R.id.confirm);
        Host.idleUntil(edit::isFinishing);
        // Robolectric does not deliver the edit screen's result by itself, so it is passed to the
        // detail page here, parcelled as the system would pass it.
        shadowOf(info).receiveResult(new Intent(info, EditCustomerActivity.class), Activity.RESULT_OK,
                parcelled(shadowOf(edit).getResultIntent()));
        awaitTexts(info.findViewById(R.id.vp_content), "孙九", "13900000099", "sun@example.com");
        assertEquals("客户-孙九", ((TextView) info.findViewById(R.id.name)).getText().toString());
        JSONObject c = serverCustomer(me, "孙九");
        assertEquals("13900000099", c.getString("phone"));
        assertEquals("sun@example.com", c.getString("email"));
        awaitTexts(customerTab(main), "孙九");
    }

    /** The edit screen's checks: a bad e-mail and a short phone are refused before anything is sent. */
    @Test
    public void c5EditRefusesBadEmailAndShortPhone() throws Exception {
        // A separate account from c5, so this test's 孙八 is a fresh record with phone 13900000000.
        String me = "13300000502";
        MainActivity main = open(me, "孙八");
        CustomerInfoActivity info = openDetail(main, "孙八");
        Host.click(info, R.id.change);
        popupItem("修改客户信息");
        EditCustomerActivity edit = startedCopy(EditCustomerActivity.class);
        // An address with nothing after the @ must set an error on the e-mail field.
        Host.type(edit, R.id.email_text, "sun@");
        Host.click(edit, R.id.confirm);
        assertEquals("邮箱格式不正确！", String.valueOf(((TextView) edit.findViewById(R.id.email_text)).getError()));
        // The e-mail is cleared so the next confirm reaches the phone check; a seven-digit phone
        // must then set its own field error.
        Host.type(edit, R.id.email_text, "");
        Host.type(edit, R.id.phone_text, "1390000");
        Host.click(edit, R.id.confirm);
        assertEquals("手机号不正确！", String.valueOf(((TextView) edit.findViewById(R.id.phone_text)).getError()));
        assertFalse(edit.isFinishing());
        // The server still holding the first phone shows that neither refused confirm sent
        // anything.
        assertEquals("13900000000", serverCustomer(me, "孙八").getString("phone"));
    }

    /**
     * Deletion must wait for the confirm dialog, then close the detail page, remove the record on
     * the server and drop the customer from the list, so the count reads 1位客户.
     */
    @Test
    public void c6DeleteCustomerAfterConfirm() throws Exception {
        String me = "13300000601";
        MainActivity main = open(me, "周一", "吴二");
        CustomerInfoActivity info = openDetail(main, "周一");
        Host.click(info, R.id.change);
        popupItem("删除客户");
        click(dialogWith("是否删除该客户").findViewById(R.id.confirm));
        Host.idleUntil(info::isFinishing);
        assertEquals(null, serverCustomer(me, "周一"));
        View tab = customerTab(main);
        awaitTexts(tab, "1位客户");
        assertFalse(texts(tab).contains("周一"));
    }

    /**
     * Both customers were created moments earlier, so the new-intention list must group them under
     * today and show no yesterday heading.
     */
    @Test
    public void c7NewIntentionCustomersOfToday() throws Exception {
        MainActivity main = open("13300000701", "新客甲", "新客乙");
        View tab = customerTab(main);
        awaitTexts(tab, "2位客户");
        clickText(tab, "新意向客户");
        CustomerNewActivity list = Host.awaitStarted(CustomerNewActivity.class);
        awaitTexts(list.findViewById(R.id.recycler), "今日", "新客甲", "新客乙");
        assertFalse(texts(list.findViewById(R.id.recycler)).contains("昨日"));
    }

    /**
     * Flags three customers at 0, 2 and 10 days ago. Now goes into the due section, two days into
     * the over-one-day bucket and ten days into the over-seven-day bucket. The unflagged 未约 must
     * appear in none of them.
     */
    @Test
    public void c8CustomersDueForFollowUpInBuckets() throws Exception {
        String me = "13300000801";
        MainActivity main = open(me, "今天跟", "两天前", "十天前", "未约");
        // One `now` for all three flags keeps the gaps at exactly 0, 2 and 10 days whatever time
        // the test runs.
        long now = System.currentTimeMillis();
        flag(me, "今天跟", now);
        flag(me, "两天前", now - 2 * DAY);
        flag(me, "十天前", now - 10 * DAY);
        View tab = customerTab(main);
        awaitTexts(tab, "4位客户");
        clickText(tab, "待跟进客户");
        CustomerFollowActivity list = Host.awaitStarted(CustomerFollowActivity.class);
        awaitTexts(list.findViewById(R.id.recycler), "今天跟", "两天前", "十天前");
        List<String> t = texts(list.findViewById(R.id.recycler));
        assertTrue(t.indexOf("待跟进客户") < t.indexOf("今天跟")
                && t.indexOf("今天跟") < t.indexOf("1天以上未跟进客户") && t.indexOf("1天以上未跟进客户") < t.indexOf("两天前")
                && t.indexOf("两天前") < t.indexOf("7天以上未跟进客户") && t.indexOf("7天以上未跟进客户") < t.indexOf("十天前"));
        assertFalse(t.contains("未约"));
    }

    /**
     * 甲 and 丙 get level 80% and 乙 gets 20%. Filtering on 80% with newest-first sorting must drop 乙
     * and put 丙, added after 甲, first. Resetting the filter must bring 乙 back.
     */
    @Test
    public void c9CustomersByTagFilteredAndSorted() throws Exception {
        String me = "13300000901";
        MainActivity main = open(me, "甲客户", "乙客户", "丙客户");
        level(me, "甲客户", "意向度80%");
        level(me, "乙客户", "意向度20%");
        level(me, "丙客户", "意向度80%");
        View tab = customerTab(main);
        awaitTexts(tab, "3位客户");
        clickText(tab, "标签查看");
        CustomerTagActivity tags = Host.awaitStarted(CustomerTagActivity.class);
        View list = tags.findViewById(R.id.recycler);
        awaitTexts(list, "甲客户", "乙客户", "丙客户");

        Host.click(tags, R.id.mBtn_filter);
        clickText(tags.findViewById(R.id.recycler_filter_content), "意向度80%");
        Host.click(tags, R.id.mBtn_sort);
        clickText(tags.findViewById(R.id.recycler_filter_content), "创建时间倒序");
        Host.click(tags, R.id.mBtn_confirm);
        List<String> t = texts(list);
        assertFalse(t.contains("乙客户"));
        assertTrue(t.indexOf("丙客户") >= 0 && t.indexOf("丙客户") < t.indexOf("甲客户"));

        Host.click(tags, R.id.mBtn_filter);
        Host.click(tags, R.id.mBtn_reset);
        Host.click(tags, R.id.mBtn_confirm);
        assertTrue(texts(list).contains("乙客户"));

        // Deleting 乙 from its detail page must refresh this list. The wait ends once 乙 is gone,
        // and the frequency check then shows the refresh did not append a second copy of 甲.
        clickText(list, "乙客户");
        CustomerInfoActivity info = Host.awaitStarted(CustomerInfoActivity.class);
        Host.click(info, R.id.change);
        popupItem("删除客户");
        click(dialogWith("是否删除该客户").findViewById(R.id.confirm));
        Host.idleUntil(() -> texts(list).contains("丙客户") && !texts(list).contains("乙客户"));
        assertEquals(1, Collections.frequency(texts(list), "甲客户"));
    }

    /**
     * A boss bound as leader of a staff account must see both accounts' customers on the
     * subordinates screen, labelled with their owners, and be able to filter by staff.
     */
    @Test
    public void c10SubordinatesCustomersFilteredByStaff() throws Exception {
        String boss = "13300001001", staff = "13300001002";
        // The staff account is registered and stocked first; `open` then boots and registers the
        // boss the same way.
        Host.boot();
        Host.register(staff, PW);
        addCustomers(staff, "下属客户");
        MainActivity main = open(boss, "自己客户");
        // The binding is made on the server after login and before the subordinates screen is
        // opened, so that screen's load already sees it.
        Host.post("user/leaderBind", "{\"account\":\"" + staff + "\",\"phone\":\"" + boss + "\"}");
        View tab = customerTab(main);
        awaitTexts(tab, "1位客户");
        clickText(tab, "下级客户");
        CustomerStaffActivity list = Host.awaitStarted(CustomerStaffActivity.class);
        awaitTexts(list.findViewById(R.id.recycler), "下属客户", "用户1002", "自己客户", "用户1001");

        Host.click(list, R.id.mBtn_filter);
        // the suggestions come from the staff list the screen loads: type again until it has come
        PopupWindow[] popup = new PopupWindow[1];
        Host.idleUntil(() -> {
            Host.type(list, R.id.filter_staff_name, "1002");
            shadowOf(Looper.getMainLooper()).idle();
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup[0] != null && popup[0].isShowing() && texts(popup[0].getContentView()).contains("用户1002");
        });
        // Picking the suggestion must fill the staff field with the full label before the filter
        // is confirmed.
        clickText(popup[0].getContentView(), "用户1002");
        assertEquals("用户1002", ((TextView) list.findViewById(R.id.filter_staff_name)).getText().toString());
        Host.click(list, R.id.filter_button_confirm);
        List<String> t = texts(list.findViewById(R.id.recycler));
        assertTrue(t.contains("下属客户"));
        assertFalse(t.contains("自己客户"));

        clickText(list.findViewById(R.id.recycler), "下属客户");
        CustomerInfoActivity info = Host.awaitStarted(CustomerInfoActivity.class);
        // A subordinate's customer opens read-only: the change menu button is hidden.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.change).getVisibility());
        // Unlike c4's own customer, calling here starts a direct ACTION_CALL to the customer's
        // number and does not go through CallingActivity.
        Host.click(info, R.id.mBtn_call);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());
    }

    /**
     * The industry picker must return a two-level choice from its lists and a second-level choice
     * from its search, each time finishing itself with a result that the add screen shows.
     */
    @Test
    public void c11PickIndustryTwoLevelsOrBySearch() throws Exception {
        AddCustomerActivity add = addScreen("13300001101");
        Host.click(add, R.id.mBtn_more);
        Host.click(add, R.id.industry_level_1);
        IndustryActivity industry = Host.awaitStarted(IndustryActivity.class);
        // The first list is filled asynchronously, so the test waits for 金融 before tapping it.
        awaitTexts(industry.findViewById(R.id.recycler_filter), "金融");
        clickText(industry.findViewById(R.id.recycler_filter), "金融");
        clickText(industry.findViewById(R.id.recycler_filter_content), "证券");
        // Choosing the second level must finish the picker at once, without a confirm button.
        assertTrue(industry.isFinishing());
        shadowOf(add).receiveResult(new Intent(add, IndustryActivity.class), Activity.RESULT_OK,
                shadowOf(industry).getResultIntent());
        assertEquals("金融", ((TextView) add.findViewById(R.id.industry_level_1_text)).getText().toString());
        assertEquals("证券", ((TextView) add.findViewById(R.id.industry_level_2_text)).getText().toString());

        Host.click(add, R.id.industry_level_1);
        IndustryActivity search = Host.awaitStarted(IndustryActivity.class);
        awaitTexts(search.findViewById(R.id.recycler_filter), "金融");
        Host.click(search, R.id.btn_search);
        Host.type(search, R.id.search_text, "软件");
        // The search for 软件 must list 软件开发 and leave out the earlier pick 证券.
        List<String> found = texts(search.findViewById(R.id.recyclerSearch));
        assertTrue(found.contains("软件开发"));
        assertFalse(found.contains("证券"));
        clickText(search.findViewById(R.id.recyclerSearch), "软件开发");
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(new Intent(add, IndustryActivity.class), Activity.RESULT_OK,
                shadowOf(search).getResultIntent());
        assertEquals("软件开发", ((TextView) add.findViewById(R.id.industry_level_2_text)).getText().toString());
    }

    /**
     * Opens the area picker, confirms its default, then turns wheels and confirms again, checking
     * the text written to the location field both times.
     */
    @Test
    public void c12PickArea() throws Exception {
        AddCustomerActivity add = addScreen("13300001201");
        Host.click(add, R.id.mBtn_more);
        // The area data arrives after the screen opens, so the picker is opened and dismissed
        // until its first wheel starts with 北京市.
        Host.idleUntil(() -> {
            Host.click(add, R.id.company_location);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            List<NumberPicker> wheels = new ArrayList<>();
            collectWheels(d.getWindow().getDecorView(), wheels);
            boolean loaded = "北京市".equals(wheels.get(0).getDisplayedValues()[0]);
            d.dismiss();
            return loaded;
        });
        Host.click(add, R.id.company_location);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming without turning any wheel must take the first entries.
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("北京市东城区", ((TextView) add.findViewById(R.id.company_location_text)).getText().toString());

        Host.click(add, R.id.company_location);
        picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(picker.getWindow().getDecorView(), wheels);
        // `NumberPicker.setValue` does not fire the value-change listener, so the private
        // `setValueInternal` is called by reflection with notify set to true. That acts like a
        // user scroll, and the other wheels update.
        Method turn = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        turn.setAccessible(true);
        // Wheel 0 and wheel 2 each move to index 1; the middle wheel is left where the change
        // listener puts it.
        turn.invoke(wheels.get(0), 1, true);
        turn.invoke(wheels.get(2), 1, true);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("广东省广州市越秀区", ((TextView) add.findViewById(R.id.company_location_text)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the user, gives them these customers (phones 139000000nn) and logs in. */
    private static MainActivity open(String phone, String... names) throws Exception {
        // Each test passes its own phone number, so one test's customers do not appear in
        // another's lists.
        Host.boot();
        Host.register(phone, PW);
        addCustomers(phone, names);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.phone_text, phone);
        Host.type(login, R.id.password_text, PW);
        Host.click(login, R.id.mBtn_login);
        // The login goes through the real screen, so MainActivity starts with the session the app
        // stored itself.
        return Host.awaitStarted(MainActivity.class);
    }

    /** Waits for the activity the app starts next and starts it from a copy of the intent, as the system passes it. */
    private static <T extends Activity> T startedCopy(Class<T> type) {
        // A one-slot array lets the wait lambda pass the intent it took from the queue back out.
        Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the intent from the queue, so the wait stops at the
        // first one the app starts.
        Host.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails at once if the app started some other screen first.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, parcelled(next[0])).setup().get();
    }

    /**
     * Writes the intent into a Parcel and reads it back from position 0, giving an independent
     * copy whose extras went through serialization. The parcel is recycled once the copy is built.
     */
    private static Intent parcelled(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /**
     * Posts one active (`status` 1) customer per name with phone 139000000 plus the two-digit
     * index: index 0 gives 13900000000, index 1 gives 13900000001. The short pause keeps
     * successive creation times apart, which c9's newest-first order of 丙 before 甲 relies on.
     */
    private static void addCustomers(String owner, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            Host.post("customer/addCustomer", "{\"account\":\"" + owner + "\",\"status\":1,\"name\":\"" + names[i]
                    + "\",\"phone\":\"139000000" + String.format("%02d", i) + "\"}");
            Thread.sleep(5);
        }
    }

    /** The add screen, opened from the customer tab's add menu. */
    private static AddCustomerActivity addScreen(String phone) throws Exception {
        // Logs in with no customers and goes through the tab's add menu, as a user would.
        View tab = customerTab(open(phone));
        click(tab.findViewById(R.id.clickAdd));
        popupItem("手动输入添加");
        return Host.awaitStarted(AddCustomerActivity.class);
    }

    /** Sets the customer's follow-up time on the stand-in, as the call screen does. */
    private static void flag(String owner, String name, long time) throws Exception {
        // `gmtFlag` is a millisecond timestamp. c8 passes now minus whole days, for example now −
        // 2 × 86,400,000 for two days ago.
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + customerId(owner, name) + ",\"gmtFlag\":" + time + "}");
    }

    /**
     * Sets the intention level on the server by customer id; the level text must match the one the
     * filter screen lists.
     */
    private static void level(String owner, String name, String level) throws Exception {
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + customerId(owner, name) + ",\"customerLevel\":\"" + level + "\"}");
    }

    /**
     * Gathers every NumberPicker below `v` in depth-first order, so in c12 index 0 is the first
     * wheel and index 2 the third. A picker's own children are not searched.
     */
    private static void collectWheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the bottom tab "客户" and returns its view. */
    private static View customerTab(MainActivity main) {
        // The customer tab is child 1 of the bottom bar. The view comes from
        // `CustomerFragment.getInstance()`, so the returned view stays valid across later tab
        // clicks in the same test.
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1));
        return CustomerFragment.getInstance().getView();
    }

    /**
     * Waits for the name before tapping, since the list loads asynchronously after the tab is
     * shown.
     */
    private static CustomerInfoActivity openDetail(MainActivity main, String name) {
        View tab = customerTab(main);
        awaitTexts(tab, name);
        clickText(tab, name);
        return Host.awaitStarted(CustomerInfoActivity.class);
    }

    /**
     * Reads the owner's customers from the server and returns the first one with this name. It
     * returns null when there is none, which c6 relies on after a delete.
     */
    private static JSONObject serverCustomer(String owner, String name) throws Exception {
        for (Object o : get("customer/getCustomersByPhone/" + owner).getJSONArray("data")) {
            if (name.equals(((JSONObject) o).getString("name"))) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject get(String path) throws Exception {
        // The `\A` delimiter matches only at the start of input, so `next()` returns the whole
        // response body as one string. Try-with-resources closes the scanner and its stream.
        try (Scanner s = new Scanner(new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream(), "UTF-8")) {
            return JSON.parseObject(s.useDelimiter("\\A").next());
        }
    }

    /**
     * Throws NullPointerException if the owner has no customer with this name, because
     * `serverCustomer` then returns null.
     */
    private static int customerId(String owner, String name) throws Exception {
        return serverCustomer(owner, name).getIntValue("id");
    }

    /** Waits for a shown dialog holding this text (another one may have shown since). */
    private static Dialog dialogWith(String text) {
        // A one-slot array lets the wait lambda pass the found dialog back out.
        Dialog[] d = new Dialog[1];
        Host.idleUntil(() -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) {
                // The loop does not stop at the first match, so the last showing dialog in the
                // list that holds the text is the one kept.
                if (x.isShowing() && texts(x.getWindow().getDecorView()).contains(text)) d[0] = x;
            }
            return d[0] != null;
        });
        return d[0];
    }

    /** Taps the item with this text in the drop-down menu that is showing. */
    private static void popupItem(String text) {
        PopupWindow[] p = new PopupWindow[1];
        // Waits until the latest popup is showing and its content holds a ListView, since the menu
        // is built after the tap.
        Host.idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing() && find(p[0].getContentView(), ListView.class) != null);
        ListView list = find(p[0].getContentView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh from the adapter only to read its texts, then passed to
            // `performItemClick` with that row's position and id.
            View item = list.getAdapter().getView(i, null, list);
            if (texts(item).contains(text)) {
                list.performItemClick(item, i, list.getItemIdAtPosition(i));
                // Runs the work the item click posted before the caller looks for the next screen.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row held the text, so the test fails here with the missing item named.
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * none is found.
     */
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
        // Turns a missing view from `findViewById` into a plain assertion failure instead of a
        // NullPointerException.
        assertNotNull(v);
        v.performClick();
        // Advances the paused main looper by 50 ms, so runnables posted or delayed by the click
        // run before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the shown view whose text this is (or the nearest clickable view holding it). */
    private static void clickText(View root, String text) {
        // A matching label is often not clickable itself, so the walk below climbs to the nearest
        // ancestor with a click listener, such as a list row. If none has one, it clicks the
        // topmost view it reaches.
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static View withText(View v, String text) {
        // Hidden and gone subtrees are skipped, so a stale view behind the current one is never
        // matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        // A TextView matches on its text or on its hint, so an empty input is found by its
        // placeholder.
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
        // Idles first, so text the app posted after the last action is already in the tree when it
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // EditTexts and buttons are TextViews, so typed input and button labels appear in the list
        // too. The order is depth-first pre-order, as the position checks in c1, c8 and c9 need.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Waits until every wanted text is shown, in any order.
     */
    private static void awaitTexts(View root, String... want) {
        try {
            Host.idleUntil(() -> {
                List<String> t = texts(root);
                for (String w : want) if (!t.contains(w)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // A failed wait is raised again with the texts shown at that moment, so the failure
            // tells what the screen held instead.
            throw new AssertionError("shown: " + texts(root), e);
        }
    }
}
