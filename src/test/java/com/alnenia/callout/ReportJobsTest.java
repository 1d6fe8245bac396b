/*
 * Robolectric tests drive the app's report and target screens the way a user would and check what
 * they show against data seeded on the server behind Host. Each test first calls Host.boot, then
 * seeds accounts, companies, labels, call-list entries, marked calls and targets through the
 * helpers company, member, task, called, convert and target, which send the app's own request
 * bodies over HTTP. It then signs in, moves between tabs, pages and activities, and reads views
 * back through text, texts and label. Because the screens load asynchronously, every check waits
 * through Host.idleUntil. Activities the app starts are built by started() from Robolectric's
 * queue of started intents, and result() later hands a finished child's result back to its parent.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.phone.Phone;
import com.alnenia.callout.ui.BindActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.MainReportLabelActivity;
import com.alnenia.callout.ui.MyStaffDetailActivity;
import com.alnenia.callout.ui.PublishTaskActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.TargetDetailActivity;
import com.alnenia.callout.ui.TargetStaffChooseActivity;
import com.alnenia.callout.ui.TargetTaskActivity;
import com.alnenia.callout.ui.fragment.CallListFragment;
import com.alnenia.callout.ui.fragment.MainFragment;
import com.alnenia.callout.ui.fragment.ReportFragment;
import com.alnenia.callout.ui.fragment.ReportNextFragment;
import com.alnenia.callout.ui.fragment.TargetTaskFragment;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.alnenia.callout.util.Util;
import com.github.mikephil.charting.charts.BarChart;
import com.xujiaji.happybubble.BubbleDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs G: the reports (made from calls placed and marked through the app) and the targets. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Every account these tests register uses this one password, so signIn needs only the phone
     * number.
     */
    private static final String PW = "password1";

    /** G1: two calls placed and marked through the app show in my daily report. */
    @Test
    public void myDailyReportCountsTheCallsPlacedToday() throws Exception {
        // Seeds an admin with two labels and three to-call numbers; the report figures asserted
        // below follow from the two calls placed next.
        Host.boot();
        String me = "13600000011";
        company(me, "意向强", "再联系");
        task(me, "13900000111", "甲");
        task(me, "13900000112", "乙");
        task(me, "13900000113", "丙");
        MainActivity main = signIn(me);
        // the company's labels come with its switches, apart from the lists
        Host.idleUntil(() -> AppHelper.getInstance().getLabelList().size() == 2);
        // Connected call of 65 s, marked with the second flag status and the second label;
        // mBtn_change also turns the number into a customer, which call() waits for.
        call(main, "13900000111", 65, R.id.mBtn_flag_status2, R.id.label_two, R.id.mBtn_change);
        // A talk of 0 is an unanswered call, so no marks can be tapped.
        call(main, "13900000112", 0);

        View report = tab(main, "报表", MainFragment.class);
        // Waiting on callSum alone is enough, because the other figures come in the same update.
        // Three tasks with two called leave one remaining; one of the two connected, giving talk
        // time 65 s and one customer.
        Host.idleUntil(() -> "2".equals(text(report, R.id.callSum)));
        assertEquals("1 剩余名单", text(report, R.id.callListNum) + " " + label(report, R.id.callListNum));
        assertEquals("3 名单总数", text(report, R.id.listSum) + " " + label(report, R.id.listSum));
        assertEquals(Util.formatTime(65), text(report, R.id.talkTime));
        assertEquals("1 已呼通", text(report, R.id.calledNum) + " " + label(report, R.id.calledNum));
        assertEquals("1", text(report, R.id.customerNum));
        assertEquals("意向强", text(report, R.id.label_one_text));
        assertEquals("0", text(report, R.id.label_one_num));
        assertEquals("1", text(report, R.id.label_two_num));
        // bars: to call, connected, not connected, no intention, follow-up, closed
        BarChart chart = report.findViewById(R.id.bar_chart);
        // Reads the Y value of each of the six entries in the first data set of the bar chart, in
        // the order given above.
        float[] bars = new float[6];
        for (int i = 0; i < 6; i++) {
            bars[i] = chart.getData().getDataSets().get(0).getValues().get(i).getY();
        }
        assertEquals("[1.0, 1.0, 1.0, 0.0, 1.0, 0.0]", Arrays.toString(bars));
        report.findViewById(R.id.callRateTip).performClick();
        // The tip only has to open as a BubbleDialog; its text is not checked.
        dialog(BubbleDialog.class);
    }

    /** G2: yesterday, a custom day, and the tab tap going back to today. */
    @Test
    public void reportFollowsTheChosenDay() throws Exception {
        Host.boot();
        String me = "13600000021";
        Host.register(me, PW);
        // One connected call of 30 s dated now, so today's report shows 1 and yesterday's shows 0.
        called(me, "13900000211", 30, 2, 0);
        MainActivity main = signIn(me);
        View report = tab(main, "报表", MainFragment.class);
        Host.idleUntil(() -> "1".equals(text(report, R.id.callSum)));

        pickTime(R.id.mBtn_lastday);
        Host.idleUntil(() -> "0".equals(text(report, R.id.callSum)));
        pickTime(R.id.mBtn_custom);
        // The custom-day dialog is confirmed without changing anything, and the count returns to
        // today's 1.
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> "1".equals(text(report, R.id.callSum)));
        pickTime(R.id.mBtn_lastday);
        Host.idleUntil(() -> "0".equals(text(report, R.id.callSum)));
        // Leaving the report tab and tapping it again has to reset the chosen day to today, even
        // though yesterday was picked last.
        tab(main, "电销", null);
        tab(main, "报表", MainFragment.class);
        Host.idleUntil(() -> "1".equals(text(report, R.id.callSum)));
    }

    /** G3: the team's totals, the ranking by task completion and a re-sort by connected calls. */
    @Test
    public void subordinatesReportTotalsAndRanksTheTeam() throws Exception {
        Host.boot();
        String admin = "13600000031", a = "13600000032", b = "13600000033";
        // Two 11-digit arguments, so both become members of the admin's company and no labels are
        // made.
        company(admin, a, b);
        called(a, "13900000321", 40, 2, 0);
        called(a, "13900000322", 10, 1, 0);
        task(a, "13900000323", "丙");
        // b's only call is also converted into a customer, which gives the team its one customer.
        convert(b, called(b, "13900000331", 20, 3, 0));
        MainActivity main = signIn(admin);

        View page = tab(main, "报表", ReportNextFragment.class);
        Host.idleUntil(() -> "2".equals(text(page, R.id.staffPeopleNum)));
        // Totals worked from the seed: a has three numbers and b one, so 4 tasks. Three of them
        // were called and one was not. Talk time is 40 + 10 + 20 = 70 s.
        assertEquals("4", text(page, R.id.taskListSum));
        assertEquals("3", text(page, R.id.calledSum));
        assertEquals("1", text(page, R.id.noCall));
        assertEquals("1 1 1", text(page, R.id.noIntention) + " " + text(page, R.id.follow) + " " + text(page, R.id.finished));
        assertEquals("1", text(page, R.id.customerNum));
        assertEquals(Util.formatTime(70), text(page, R.id.callTimeSum));
        RecyclerView ranking = page.findViewById(R.id.recycler);
        // In the default order, b (one number, all of it called) ranks ahead of a (two of three
        // called).
        assertEquals(Arrays.asList("用户0033", "用户0032"), texts(ranking, R.id.staffName));

        page.findViewById(R.id.sortLayout).performClick();
        popup(R.id.mBtn_call_pass_num_sort);
        assertEquals("按已呼通数排序", text(page, R.id.sortOrder));
        // Sorted by connected calls, a's two calls with talk above 0 put a ahead of b's one.
        assertEquals(Arrays.asList("用户0032", "用户0033"), texts(ranking, R.id.staffName));
        assertEquals("已呼通数2", texts(ranking, R.id.callingNum).get(0));
    }

    /** G4: the search over the ranking finds a subordinate by number and opens their report. */
    @Test
    public void searchFindsASubordinate() throws Exception {
        Host.boot();
        String admin = "13600000041", a = "13600000042", b = "13600000043";
        company(admin, a, b);
        MainActivity main = signIn(admin);
        View page = tab(main, "报表", ReportNextFragment.class);
        Host.idleUntil(() -> "2".equals(text(page, R.id.staffPeopleNum)));

        main.findViewById(R.id.button_search).performClick();
        SearchActivity search = Host.awaitStarted(SearchActivity.class);
        // Typing the last four digits of b's number leaves only b's row.
        Host.type(search, R.id.search_text, "0043");
        RecyclerView rows = search.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("用户0043"), texts(rows, R.id.staffName));
        // Rows are laid out by texts() on the line above, so child 0 exists here.
        rows.getChildAt(0).findViewById(R.id.btnMore).performClick();
        MyStaffDetailActivity detail = Host.awaitStarted(MyStaffDetailActivity.class);
        assertEquals("下级-用户0043", text(detail, R.id.title));
    }

    /** G5: a label's count in my report and in the team report opens the list of its marks. */
    @Test
    public void labelCountsOpenTheirMarks() throws Exception {
        Host.boot();
        String admin = "13600000051", a = "13600000052";
        company(admin, "意向强", "再联系");
        member(admin, a);
        // The labelId values set which label each mark counts under: the admin's own call carries
        // 1, and the member's two calls carry 2.
        called(admin, "13900000511", 30, 2, 1);
        called(a, "13900000521", 30, 2, 2);
        called(a, "13900000522", 30, 2, 2);
        MainActivity main = signIn(admin);

        View mine = tab(main, "报表", MainFragment.class);
        // Only the admin's own calls are in "mine", so label one counts 1 and label two counts 0.
        Host.idleUntil(() -> "1".equals(text(mine, R.id.label_one_num)));
        mine.findViewById(R.id.label_one_layout).performClick();
        assertEquals(1, labelRows(Host.awaitStarted(MainReportLabelActivity.class)).size());
        mine.findViewById(R.id.label_two_layout).performClick();
        MainReportLabelActivity none = Host.awaitStarted(MainReportLabelActivity.class);
        // Label two has no marks of the admin's own, so the list shows its empty-state text
        // instead of rows.
        Host.idleUntil(() -> shows(none.findViewById(R.id.sfl_lyt_state), "该标签暂无人标记"));

        View team = page(main, ReportNextFragment.class);
        // The team page counts the member's two marks under label two.
        Host.idleUntil(() -> "2".equals(text(team, R.id.label_two_num)));
        team.findViewById(R.id.label_two_layout).performClick();
        List<String> rows = labelRows(Host.awaitStarted(MainReportLabelActivity.class));
        assertEquals(2, rows.size());
        // The prefix covers both 13900000521 and 13900000522 because the order of the rows is not
        // fixed; each row also names the member who marked it.
        assertTrue(rows.get(0), rows.get(0).startsWith("客户1390000052") && rows.get(0).contains("\n员工：用户0052\n"));
    }

    /** G6: a subordinate's detail: figures, call list, the drawer filter, and calling them. */
    @Test
    public void subordinateDetailShowsTheirCallsAndFilters() throws Exception {
        Host.boot();
        String admin = "13600000061", a = "13600000062";
        company(admin, a);
        // Three calls (40 s, 10 s and an unanswered one) plus one uncalled number. That gives
        // callSum 3, connected 2, remaining 1 and talk time 50 s.
        called(a, "13900000621", 40, 2, 0);
        called(a, "13900000622", 10, 1, 0);
        called(a, "13900000623", 0, 0, 0);
        task(a, "13900000624", "丁");
        MainActivity main = signIn(admin);
        View page = tab(main, "报表", ReportNextFragment.class);
        Host.idleUntil(() -> "1".equals(text(page, R.id.staffPeopleNum)));
        RecyclerView ranking = page.findViewById(R.id.recycler);
        // Called only to lay the ranking out so that its first row exists before it is clicked.
        texts(ranking, R.id.staffName);
        ranking.getChildAt(0).findViewById(R.id.btnMore).performClick();

        MyStaffDetailActivity detail = Host.awaitStarted(MyStaffDetailActivity.class);
        assertEquals("下级-用户0062", text(detail, R.id.title));
        assertEquals("3 2 1", text(detail, R.id.callSum) + " " + text(detail, R.id.calledNum) + " " + text(detail, R.id.callListNum));
        assertEquals(Util.formatTime(50), text(detail, R.id.talkTime));
        RecyclerView list = detail.findViewById(R.id.recycler);
        // texts(list, 0) collects every TextView; the header line counts all 4 of the member's
        // tasks before any filter.
        Host.idleUntil(() -> list.getAdapter() != null && texts(list, 0).contains("总任务数:4"));

        Host.click(detail, R.id.button_filter);
        // One status filter narrows the list to 2 tasks; the time filter chosen next leaves 1.
        // Each choice takes effect only when confirm is tapped.
        Host.click(detail, R.id.filter_status_1);
        Host.click(detail, R.id.filter_button_confirm);
        assertTrue(texts(list, 0).contains("总任务数:2"));
        Host.click(detail, R.id.filter_time_4);
        Host.click(detail, R.id.filter_button_confirm);
        assertTrue(texts(list, 0).contains("总任务数:1"));

        Host.click(detail, R.id.staffTelephone);
        // Tapping the member's phone starts a dial intent straight from the system, so it is read
        // from the queue rather than through started().
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + a, dial.getDataString());
    }

    /** G7: a member opens their targets from the task tab: the current one, no history, no publishing. */
    @Test
    public void memberSeesTheirTargets() throws Exception {
        Host.boot();
        String admin = "13600000071", a = "13600000072";
        company(admin, a);
        // The admin publishes a target for member a; a then signs in and must see it as their
        // current target.
        target(admin, "七月冲刺", a);
        MainActivity main = signIn(a);
        TargetTaskActivity targets = openTargets();
        // A member cannot publish, so the button stays INVISIBLE.
        assertEquals(View.INVISIBLE, targets.findViewById(R.id.btn_publish_task).getVisibility());
        List<TargetTaskFragment> tabs = targetTabs(targets);
        Host.idleUntil(() -> texts(tabs.get(0).getView().findViewById(R.id.recycler), R.id.target_name).contains("七月冲刺"));
        // Tab 1 holds history, which is empty because the only target is still running.
        Host.idleUntil(() -> shows(tabs.get(1).getView(), "暂无历史目标"));

        // a member's detail shows their own figures only, without the staff table or editing
        tapRow(tabs.get(0).getView().findViewById(R.id.recycler), "七月冲刺", R.id.target_layout);
        TargetDetailActivity detail = Host.awaitStarted(TargetDetailActivity.class);
        // The staff table (bottom_layout) is GONE and editing is hidden for a member.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_edit).getVisibility());
    }

    /** G8: the admin publishes a target for all staff through the publish screen. */
    @Test
    public void adminPublishesATarget() throws Exception {
        Host.boot();
        String admin = "13600000081", a = "13600000082", b = "13600000083";
        company(admin, a, b);
        MainActivity main = signIn(admin);
        TargetTaskActivity targets = openTargets();
        Host.click(targets, R.id.btn_publish_task);
        ActivityController<PublishTaskActivity> publish = started(PublishTaskActivity.class);
        PublishTaskActivity p = publish.get();
        // Three of unit index 1 with valid-call option 2. The option index picks the text "3分钟以上",
        // which the server record stores as effectiveCall 180 (3 × 60 s).
        fillTarget(p, "八月目标", 3, 1, 2, "5", "10", "20");
        Host.click(p, R.id.btn_run_staff);
        ActivityController<TargetStaffChooseActivity> choose = started(TargetStaffChooseActivity.class);
        Host.idleUntil(() -> choose.get().findViewById(R.id.recycler).isShown());
        // Choosing all selects both members, and after confirm the count travels back to the
        // publish screen only through result().
        Host.click(choose.get(), R.id.allChoose);
        assertEquals("已选择：2个员工", text(choose.get(), R.id.chooseNum));
        Host.click(choose.get(), R.id.btnConfirm);
        result(choose, p);
        assertEquals("已选择2个员工", text(p, R.id.tv_run_staff));

        Host.clickToast(p, R.id.confirm, "发布任务成功");
        JSONObject t = targetsOf(admin).getJSONObject(0);
        // The saved record holds the period text "3周", type 2 with typeNum "3" for unit index 1,
        // the three typed counts, and the chosen staff joined by commas.
        assertEquals("八月目标 3周 2 3 180 5 10 20 " + a + "," + b, t.getString("targetName") + " " + t.getString("targetTime")
                + " " + t.getIntValue("type") + " " + t.getString("typeNum") + " " + t.getIntValue("effectiveCall") + " "
                + t.getIntValue("intendedCustomerNum") + " " + t.getIntValue("effectiveCallNum") + " "
                + t.getIntValue("callThroughNum") + " " + t.getString("targetUserPhone"));
        // Publishing finished the publish screen, so its result goes to the target list, which
        // must then reload and show the new target.
        result(publish, targets);
        Host.idleUntil(() -> texts(targetTabs(targets).get(0).getView().findViewById(R.id.recycler), R.id.target_name)
                .contains("八月目标"));
    }

    /** G8 checks: each missing or zero field is refused in order; the name stops at 30 characters. */
    @Test
    public void publishRefusesIncompleteTargets() throws Exception {
        Host.boot();
        String admin = "13600000091";
        company(admin);
        signIn(admin);
        // Built directly rather than through the task tab, because only the screen's own checks
        // are tested here.
        PublishTaskActivity p = Robolectric.buildActivity(PublishTaskActivity.class).setup().get();
        // This text is 32 characters, two over the limit, so the field keeps the first 30 and a
        // warning toast shows.
        Host.type(p, R.id.et_task_name, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十超出");
        assertEquals("上限为30字，请勿超出!", Host.lastToast());
        assertEquals(30, ((TextView) p.findViewById(R.id.et_task_name)).length());

        Host.type(p, R.id.et_task_name, "");
        // Each refused() taps confirm once with exactly one more field filled than before, so the
        // toasts prove the order of the checks: name, period, valid-call option, the three counts,
        // then staff.
        refused(p, "请填写任务名称");
        Host.type(p, R.id.et_task_name, "九月");
        refused(p, "请选择执行时间");
        // A period of 1 with unit 0 is chosen, but no valid-call option yet.
        fillTarget(p, null, 1, 0, -1, null, null, null);
        refused(p, "请选择有效通话条件");
        // Picks "1分钟以上" and sets the intended count to "0", which must be refused as zero.
        fillTarget(p, null, 0, 0, 0, "0", "1", "1");
        refused(p, "请填写目标意向客户数，且不能为0");
        fillTarget(p, null, 0, 0, -1, "1", "", "1");
        refused(p, "请填写目标有效通话数，且不能为0");
        // "-2" goes into a field whose input type is numeric (checked below); the screen must
        // still refuse the call-through count.
        fillTarget(p, null, 0, 0, -1, "1", "1", "-2");
        refused(p, "请填写目标已呼通数，且不能为0");
        fillTarget(p, null, 0, 0, -1, "1", "1", "1");
        refused(p, "请选择执行员工");
        // None of the refused attempts reached the server.
        assertEquals(0, targetsOf(admin).size());
        // counts take digits only
        TextView count = p.findViewById(R.id.et_call_through_num);
        // TYPE_MASK_CLASS isolates the class bits of the input type, so only the numeric class is
        // compared.
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER,
                count.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
    }

    /** G9: the admin opens a target: no figures for yesterday, then today's progress per staff, sorted. */
    @Test
    public void targetDetailShowsDailyProgressPerStaff() throws Exception {
        Host.boot();
        String admin = "13600000101", a = "13600000102", b = "13600000103";
        company(admin, a, b);
        target(admin, "十月目标", a + "," + b);
        // With the 120 s valid-call threshold from target(), only a's 200 s call counts as valid.
        // Connected calls add up to 1 for a and 2 for b, giving 3.
        called(a, "13900001021", 200, 2, 0);
        called(a, "13900001022", 0, 0, 0);
        called(b, "13900001031", 70, 3, 0);
        called(b, "13900001032", 30, 2, 0);
        MainActivity main = signIn(admin);
        TargetTaskActivity targets = openTargets();
        RecyclerView list = targetTabs(targets).get(0).getView().findViewById(R.id.recycler);
        Host.idleUntil(() -> texts(list, R.id.target_name).contains("十月目标"));
        tapRow(list, "十月目标", R.id.target_layout);

        TargetDetailActivity detail = Host.awaitStarted(TargetDetailActivity.class);
        // Opening a target first shows a TipDialog saying there are no figures for yesterday yet.
        android.app.Dialog none = dialog(com.alnenia.callout.ui.dialog.TipDialog.class);
        assertTrue(find(none.getWindow().getDecorView(), "暂无统计数据，请明天查看!") != null);
        none.dismiss();
        Host.click(detail, R.id.btn_date);
        // Confirming the date dialog unchanged shows the day's figures, and the staff table
        // appears.
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> detail.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        assertEquals("3 1 3", text(detail, R.id.target_called_number_finished) + " "
                + text(detail, R.id.target_valid_call_finished) + " " + text(detail, R.id.target_intention_customer_finished));
        assertEquals("执行员工(2人)", text(detail, R.id.target_execute_staff_num));
        RecyclerView staff = detail.findViewById(R.id.recycler);
        // Before any sort, the members are listed as a then b.
        assertEquals(Arrays.asList("用户0102", "用户0103"), texts(staff, R.id.staffName));

        Host.click(detail, R.id.sortLayout);
        popup(R.id.mBtn_call_pass_num_sort);
        // Re-sorted by connected calls, b's 2 put b ahead of a's 1.
        assertEquals(Arrays.asList("用户0103", "用户0102"), texts(staff, R.id.staffName));
    }

    /** G10: the admin edits a target from its detail; what was not changed stays as it was. */
    @Test
    public void adminEditsATarget() throws Exception {
        Host.boot();
        String admin = "13600000111", a = "13600000112";
        company(admin, a);
        // The seeded target has period "3周", type 2, effectiveCall 120 and callThroughNum "3"; the
        // edit below changes only the name and the period.
        target(admin, "旧名称", a);
        MainActivity main = signIn(admin);
        TargetTaskActivity targets = openTargets();
        RecyclerView list = targetTabs(targets).get(0).getView().findViewById(R.id.recycler);
        Host.idleUntil(() -> texts(list, R.id.target_name).contains("旧名称"));
        tapRow(list, "旧名称", R.id.target_layout);
        ActivityController<TargetDetailActivity> detail = started(TargetDetailActivity.class);
        Host.click(detail.get(), R.id.btn_edit);

        ActivityController<PublishTaskActivity> edit = started(PublishTaskActivity.class);
        PublishTaskActivity p = edit.get();
        assertEquals("旧名称", text(p, R.id.et_task_name));
        // The edit screen is filled from the existing target, including its one staff member.
        assertEquals("已选择1个员工", text(p, R.id.tv_run_staff));
        Host.type(p, R.id.et_task_name, "新名称");
        // Period 5 with unit index 0, and the valid-call option and counts left untouched.
        fillTarget(p, null, 5, 0, -1, null, null, null);
        Host.clickToast(p, R.id.confirm, "修改任务成功");
        JSONObject t = targetsOf(admin).getJSONObject(0);
        // The stored period becomes "5日" with type 1, while effectiveCall 120 and callThroughNum 3
        // from the seed are kept.
        assertEquals("新名称 5日 1 120 3", t.getString("targetName") + " " + t.getString("targetTime") + " "
                + t.getIntValue("type") + " " + t.getIntValue("effectiveCall") + " " + t.getIntValue("callThroughNum"));
        result(edit, detail.get());
        // Saving the edit also finishes the detail screen, and its result goes back to the list,
        // which then shows the new name.
        assertTrue(detail.get().isFinishing());
        result(detail, targets);
        Host.idleUntil(() -> texts(list, R.id.target_name).contains("新名称"));
    }

    /** G3: a personal user has no team: the report offers binding a subordinate instead. */
    @Test
    public void personalUserIsOfferedBindingInsteadOfARanking() throws Exception {
        Host.boot();
        String me = "13600000121";
        Host.register(me, PW);
        MainActivity main = signIn(me);
        View page = tab(main, "报表", ReportNextFragment.class);
        // A user with no company gets the empty view in place of the team ranking.
        Host.idleUntil(() -> page.findViewById(R.id.bottomEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.bottomView).getVisibility());
        page.findViewById(R.id.btnAddStaff).performClick();
        Host.awaitStarted(BindActivity.class);
    }

    // ------------------------------------------------------------------ set-up on the stand-in

    /** Registers the admin and creates the company; labels are names, members 11-digit numbers. */
    private static void company(String admin, String... labelsOrMembers) throws Exception {
        Host.register(admin, PW);
        // The company's id is read from the save reply and used as the companyId of each label.
        int cid = get("company/save?creatUser=" + admin + "&companyName=G" + admin).getJSONObject("data").getIntValue("companyId");
        for (String x : labelsOrMembers) {
            // Exactly 11 digits marks a member's phone; any other string is a label name,
            // URL-encoded because the names may be non-ASCII.
            if (x.matches("\\d{11}")) {
                member(admin, x);
            } else {
                Host.post("label/saveLabel?companyId=" + cid + "&labelName=" + URLEncoder.encode(x, "UTF-8"), "{}");
            }
        }
    }

    /**
     * Registers the phone, asks to join the admin's company, then accepts the request as the admin
     * with isPass=1. The company id is sent in the parameter named companyName.
     */
    private static void member(String admin, String phone) throws Exception {
        Host.register(phone, PW);
        int cid = user(admin).getIntValue("companyId");
        get("commonUser/joinCompany?id=" + user(phone).getIntValue("id") + "&companyName=" + cid);
        get("commonUser/checkStaff?isPass=1&account=" + phone + "&msgFromAccount=" + admin);
    }

    private static JSONObject user(String phone) throws Exception {
        // Looks up an account by phone; the data object carries the id and companyId that the
        // other helpers need.
        return Host.post("user/getUserInfor", "{\"account\":\"" + phone + "\"}").getJSONObject("data");
    }

    /** A number in the owner's call list; returns its id. */
    private static int task(String owner, String phone, String name) throws Exception {
        // Entries are added with status 0, as an ordinary number that is not yet a customer.
        return Host.post("customer/addCustomer", "{\"account\":\"" + owner + "\",\"phone\":\"" + phone + "\",\"name\":\""
                + name + "\",\"status\":0}").getJSONObject("data").getIntValue("id");
    }

    /** A number called by the owner and marked as the app's save sends it (talk 0 = not answered). */
    private static int called(String owner, String phone, int talk, int flag, int labelId) throws Exception {
        int id = task(owner, phone, "客户");
        long now = System.currentTimeMillis();
        // A positive talk gives callStatus 1 and zero gives 2. For example, talk 40 gives status
        // 1, with gmtBegin 40 000 ms before gmtEnd.
        int status = talk > 0 ? 1 : 2;
        Host.post("customer/updateCustomerStatusById", "{\"phone\":\"" + owner + "\",\"account\":\"" + owner + "\",\"id\":"
                + id + ",\"callStatus\":" + status + ",\"flagStatus\":" + flag + ",\"labelId\":" + labelId
                + ",\"status\":0,\"log\":{\"duration\":" + talk + ",\"gmtBegin\":" + (now - talk * 1000L) + ",\"gmtEnd\":"
                + now + ",\"callStatus\":" + status + ",\"flagStatus\":" + flag + "}}");
        // The id is returned so that convert() can turn this entry into a customer.
        return id;
    }

    private static void convert(String owner, int id) throws Exception {
        // Turns the called entry into a customer on the owner's account; call() does the same
        // through the calling screen.
        Host.post("customer/addCustomerByCallCustomerId", "{\"id\":" + id + ",\"account\":\"" + owner + "\"}");
    }

    /** A target of 3 weeks (2 min valid call; 2 intended, 2 valid, 3 connected) as the publish screen sends it. */
    private static void target(String admin, String name, String staff) throws Exception {
        JSONObject u = user(admin);
        // staff is one phone or several joined by commas, which is how G9 assigns two members to
        // one target.
        Host.post("target/saveTarget", "{\"createUserId\":" + u.getIntValue("id") + ",\"companyId\":"
                + u.getIntValue("companyId") + ",\"targetName\":\"" + name + "\",\"targetTime\":\"3周\",\"targetType\":1,"
                + "\"type\":2,\"typeNum\":\"3\",\"effectiveCall\":120,\"intendedCustomerNum\":\"2\",\"effectiveCallNum\":\"2\","
                + "\"callTime\":\"6\",\"callThroughNum\":\"3\",\"targetUserPhone\":\"" + staff + "\",\"targetState\":1}");
    }

    private static JSONArray targetsOf(String admin) throws Exception {
        // Lists the targets the admin created; the tests read the first one after publishing or
        // editing.
        return get("target/getTargetList?type=0&id=" + user(admin).getIntValue("id")).getJSONArray("data");
    }

    private static JSONObject get(String path) throws Exception {
        // Sends a plain GET under the server's ice_cream/ path. The "\\A" delimiter makes Scanner
        // return the whole reply as one token.
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    // ------------------------------------------------------------------ the user's side

    /** Logs in an already registered user through the login screen. */
    private static MainActivity signIn(String phone) {
        // Signs in with the shared password; the user must already be registered.
        return Host.signIn(phone, PW);
    }

    /**
     * Calls a number from the to-call list as the user does: taps its row, the phone plays the talk
     * (0 s = not answered), taps these marks once the call connected, hangs up, and waits until the
     * app saved the call on the stand-in.
     */
    private static void call(MainActivity main, String phone, int talk, int... marks) throws Exception {
        // both lists loaded: the called list's first load would take a call begun before it for one left unsaved
        List<Fragment> lists = TaskFragment.getInstance().getChildFragmentManager().getFragments();
        // The task tab's two child lists must both exist before calling.
        Host.idleUntil(() -> lists.size() == 2);
        CallListFragment list = null;
        for (Fragment f : lists) {
            // Each list must leave state 1 of its StateFrameLayout before the number is looked
            // for.
            Host.idleUntil(() -> ((am.widget.stateframelayout.StateFrameLayout) f.getView()
                    .findViewById(R.id.sfl_lyt_state)).getState() != 1);
            // The list of type 1 is the one whose rows are tapped to call.
            if (((CallListFragment) f).getType() == 1) {
                list = (CallListFragment) f;
            }
        }
        RecyclerView r = list.getView().findViewById(R.id.recycler);
        // Waits until the number's row is bound, then taps the row's clickable ancestor.
        Host.idleUntil(() -> texts(r, R.id.phone).contains(phone));
        tapRow(r, phone, R.id.linearLayout);
        ActivityController<CallingActivity> c = started(CallingActivity.class);
        // Set after the calling screen exists, so the talk applies to the call this screen places.
        Phone.answerNextCall(talk);
        if (talk > 0) {
            // The flag buttons are enabled only once the call connects, so no marks are tapped on
            // an unanswered call.
            Host.idleUntil(() -> c.get().findViewById(R.id.mBtn_flag_status1).isEnabled());
            for (int id : marks) {
                Host.click(c.get(), id);
            }
        }
        Host.click(c.get(), R.id.button_end);
        // Drives the calling screen through its teardown, because some later steps wait for the
        // save that follows hanging up.
        c.pause().stop().destroy();
        // Checks whether mBtn_change was among the marks by looking for its id within the text of
        // the array.
        boolean convert = Arrays.toString(marks).contains(String.valueOf(R.id.mBtn_change));
        Host.idleUntil(() -> {
            JSONObject e = entry(AppHelper.getInstance().getAccount(), phone);
            // The call counts as saved once callStatus is non-zero. If it was converted, status
            // must also be true, so no later step runs before the save has finished.
            return e.getIntValue("callStatus") != 0 && (!convert || e.getBooleanValue("status"));
        });
    }

    /** The stand-in's entry of this number in the account's call list of today. */
    private static JSONObject entry(String owner, String phone) {
        long now = System.currentTimeMillis();
        try {
            // Passing now as both ends of the range asks for the entries of today.
            for (Object o : get("customer/getCallCustomersToDayByPhone/" + owner + "/" + now + "/" + now).getJSONArray("data")) {
                if (phone.equals(((JSONObject) o).getString("phone"))) {
                    return (JSONObject) o;
                }
            }
        } catch (Exception e) {
            // Wraps I/O and parse errors so that callers inside idleUntil get an assertion failure
            // rather than a checked exception.
            throw new AssertionError(e);
        }
        throw new AssertionError("no entry " + phone);
    }

    /** Starts the activity the app started last of this type, keeping its controller. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // A one-slot array lets the lambda hand back the intent it found.
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> {
            Intent i;
            do {
                // Drains the queue of started activities, dropping intents for other classes until
                // one for this type turns up; the dropped ones are lost to later calls.
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (i != null && !type.getName().equals(i.getComponent().getClassName()));
            next[0] = i;
            return i != null;
        });
        // Robolectric does not start the activity itself, so the test builds it from the app's
        // intent and runs it through setup.
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** Hands the finished child's result to the activity that started it, as the system does. */
    private static void result(ActivityController<?> child, Activity parent) {
        // Hands back only a child that has finished; an unfinished one fails the test here.
        assertTrue(child.get().isFinishing());
        // The child's own intent stands in for the request, and its result code and data are
        // passed back unchanged.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child.get()).getResultCode(),
                shadowOf(child.get()).getResultIntent());
        // Idles once so that the parent handles the result before the next check.
        Host.idleUntil(() -> true);
    }

    /** Taps a bottom tab of the main screen; returns the view of the report page of that class, if any. */
    private static View tab(MainActivity main, String title, Class<? extends Fragment> page) {
        // Finds the tab by its visible title in the bottom bar, with spaces ignored.
        find(main.findViewById(R.id.bottomBar), title).performClick();
        Host.idleUntil(() -> true);
        // A null page just switches tabs, as when leaving the report tab in G2.
        return page == null ? null : page(main, page);
    }

    /** Shows the report page of that class and returns its view. */
    private static View page(MainActivity main, Class<? extends Fragment> page) {
        ReportFragment report = ReportFragment.getInstance();
        ViewPager pager = report.getView().findViewById(R.id.vp_content);
        // The report pager holds MainFragment at 0; any other class goes to page 1.
        pager.setCurrentItem(page == MainFragment.class ? 0 : 1);
        View[] view = new View[1];
        Host.idleUntil(() -> {
            // The ViewPager may still be adding the page, so the loop polls until a fragment of
            // that class has a view.
            for (Fragment p : report.getChildFragmentManager().getFragments()) {
                if (page.isInstance(p) && p.getView() != null) {
                    view[0] = p.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Opens the report's time choice and taps one of its entries. */
    private static void pickTime(int entry) {
        // The time filter button sits on the report host fragment, not on the page itself.
        ReportFragment.getInstance().getView().findViewById(R.id.button_filter).performClick();
        popup(entry);
    }

    /** Taps an entry of the popup window shown last. */
    private static void popup(int entry) {
        // Waits until the latest popup is showing and already holds the entry, so a popup from an
        // earlier step is not clicked.
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry) != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // Idles so that the click's reload or re-sort has run before assertions.
        Host.idleUntil(() -> true);
    }

    /** Waits for a showing dialog of this type (the latest such one): others may show meanwhile. */
    private static <T extends android.app.Dialog> T dialog(Class<T> type) {
        // The list is filled only on the poll that returns true, so it always holds exactly one
        // dialog.
        List<T> found = new ArrayList<>();
        Host.idleUntil(() -> {
            List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from the newest dialog back, so a matching dialog that is still showing beats
            // older ones.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    found.add(type.cast(shown.get(i)));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static TargetTaskActivity openTargets() {
        // The target list opens from a button on the task tab.
        TaskFragment.getInstance().getView().findViewById(R.id.btn_target_task).performClick();
        return Host.awaitStarted(TargetTaskActivity.class);
    }

    /** The pages "目标" and "历史目标". */
    private static List<TargetTaskFragment> targetTabs(TargetTaskActivity a) {
        List<TargetTaskFragment> tabs = new ArrayList<>();
        Host.idleUntil(() -> {
            // Cleared on each poll, so only the pages found in the last round are returned.
            tabs.clear();
            for (int i = 0; i < 2; i++) {
                // Uses the tag format FragmentPagerAdapter gives its pages: the pager id followed
                // by the position.
                Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + i);
                if (f != null && f.getView() != null) {
                    tabs.add((TargetTaskFragment) f);
                }
            }
            return tabs.size() == 2;
        });
        return tabs;
    }

    /** Taps the row of a list that shows this text: the text's nearest ancestor with this id. */
    private static void tapRow(RecyclerView r, String text, int rowId) {
        // Lays the list out first so that the row's views exist before they are searched.
        texts(r, 0);
        View row = find(r, text);
        // Climbs from the matching TextView up to the ancestor with rowId, which takes the click.
        // The text must be present and sit under such an ancestor.
        while (row.getId() != rowId) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Fills the publish screen: name (null keeps it), period n + unit index (n 0 keeps it), valid-call
     * option index (-1 keeps it), the three counts (null keeps them).
     */
    private static void fillTarget(PublishTaskActivity p, String name, int n, int unit, int valid,
                                   String intended, String effective, String through) {
        if (name != null) {
            Host.type(p, R.id.et_task_name, name);
        }
        // n runs from 1 up, while wheel values start at 0, so n 3 sets the first wheel to 2. The
        // second wheel takes the unit index as given.
        if (n > 0) {
            Host.click(p, R.id.btn_target_time);
            AlertDialog d = dialog(AlertDialog.class);
            List<NumberPicker> wheels = new ArrayList<>();
            collect(d.getWindow().getDecorView(), NumberPicker.class, wheels);
            // The first NumberPicker in the dialog is taken as the number wheel and the second as
            // the unit wheel.
            wheels.get(0).setValue(n - 1);
            wheels.get(1).setValue(unit);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        if (valid >= 0) {
            Host.click(p, R.id.btn_effective_call);
            // Option index 0 is the text "1分钟以上", index 2 is "3分钟以上", and so on.
            find(dialog(com.aries.ui.widget.action.sheet.UIActionSheetDialog.class).getWindow().getDecorView(),
                    (valid + 1) + "分钟以上").performClick();
        }
        if (intended != null) {
            // The three counts are typed together; a null intended leaves all three untouched.
            Host.type(p, R.id.et_intention_customer_num, intended);
            Host.type(p, R.id.et_effective_call_num, effective);
            Host.type(p, R.id.et_call_through_num, through);
        }
        // Idles so that the dialogs' changes reach the screen before the caller clicks confirm.
        Host.idleUntil(() -> true);
    }

    private static void refused(PublishTaskActivity p, String toast) {
        // A refusal must show the expected toast and leave the screen open.
        Host.click(p, R.id.confirm);
        assertEquals(toast, Host.lastToast());
        assertFalse(p.isFinishing());
    }

    private static List<String> labelRows(MainReportLabelActivity a) {
        RecyclerView r = a.findViewById(R.id.recyclerView);
        Host.idleUntil(() -> r.getAdapter() != null);
        // Each row's whole text comes from its title view.
        List<String> rows = texts(r, R.id.title);
        for (String t : rows) {
            // Every row must show a mark time whose year starts with 20.
            assertTrue(t, t.contains("标记时间：20"));
        }
        return rows;
    }

    /** Lays the list out and returns the texts of the views with this id (any TextView when 0), row by row. */
    private static List<String> texts(RecyclerView r, int id) {
        // Measures the list to a fixed 1080 by 5000 pixels so that it binds enough rows to show
        // every item these tests create.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 5000);
        List<TextView> views = new ArrayList<>();
        collect(r, TextView.class, views);
        List<String> out = new ArrayList<>();
        for (TextView v : views) {
            if (id == 0 || v.getId() == id) {
                // Spaces are removed so that expected strings need no layout spacing.
                out.add(v.getText().toString().replace(" ", ""));
            }
        }
        return out;
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        // Walks the tree depth-first and in child order, so results follow the screen order.
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The view showing this text, spaces left out. */
    private static View find(View v, String text) {
        List<TextView> views = new ArrayList<>();
        collect(v, TextView.class, views);
        for (TextView t : views) {
            // Returns the first TextView whose text matches once spaces are removed, or null if
            // none does.
            if (text.equals(t.getText().toString().replace(" ", ""))) {
                return t;
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        View t = find(v, text);
        // The view has to be shown on screen as well as be in the tree.
        return t != null && t.isShown();
    }

    private static String text(View root, int id) {
        // The id must belong to a TextView under root, otherwise the cast or lookup fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The caption beside a figure: the other text in its box. */
    private static String label(View root, int id) {
        // Takes the first other TextView in the figure's parent as its caption, so the box must
        // hold one.
        View figure = root.findViewById(id);
        List<TextView> views = new ArrayList<>();
        collect((View) figure.getParent(), TextView.class, views);
        views.remove(figure);
        return views.get(0).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the activity's whole window, dialogs excluded.
        return text(a.getWindow().getDecorView(), id);
    }
}
