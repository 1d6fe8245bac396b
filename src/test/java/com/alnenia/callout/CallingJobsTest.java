/*
 * Robolectric tests of the calling tab. Each test builds its data on the server through HTTP
 * helpers, signs in, and drives TaskFragment, its two CallListFragment lists and the screens they
 * open. It then checks both the views and the server's copy of today's list. Calls are simulated
 * by Phone.answerNextCall, which returns the dialled number and answers for the given seconds;
 * with zero seconds the call counts as not connected. Robolectric only records the activities the
 * app starts, so start() pulls the matching intent off the application's queue and builds the
 * activity by hand, and results go back through receiveResult with the request kept in lastIntent.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.phone.Phone;
import com.alnenia.callout.ui.AddActivity;
import com.alnenia.callout.ui.CallInfoActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.ClueGroupActivity;
import com.alnenia.callout.ui.EditCallInfoActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SearchActivity;
import com.alnenia.callout.ui.TargetTaskActivity;
import com.alnenia.callout.ui.dialog.PlayRecordDialog;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.fragment.CallListFragment;
import com.alnenia.callout.ui.fragment.TaskFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs B: the calling tab — lists, adding numbers, calls and their outcomes. */
@RunWith(RobolectricTestRunner.class)
public class CallingJobsTest {

    /** B7 B9 B10 B11: add a number, call it, mark the outcome; it moves to the called list and the server holds one call. */
    @Test
    public void addCallAndMarkOutcome() throws Exception {
        Host.boot();
        Host.login("13200000001", "password1");
        TaskFragment task = TaskFragment.getInstance();
        // Type 1 is the to-call list, counted on tab 0; type 2 is the called list, counted on tab
        // 1.
        CallListFragment toCall = list(task, 1), called = list(task, 2);

        // The add button opens a drop-down menu, and its single-entry choice leads to AddActivity.
        tap(task.getView().findViewById(R.id.add));
        menu("单个输入添加");
        ActivityController<AddActivity> add = start(AddActivity.class);
        Host.type(add.get(), R.id.phone, "13912345678");
        Host.type(add.get(), R.id.name, "张三");
        Host.click(add.get(), R.id.save);
        // Waits until the add screen has finished and the to-call list has reloaded with the new
        // entry.
        Host.idleUntil(() -> add.get().isFinishing() && toCall.getCustomers().size() == 1);
        assertEquals("待拨打名单(1)", tab(task, 0));

        tap(row(toCall, 0).findViewById(R.id.linearLayout));
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        // The dialler gets the saved number, and the call is answered for 30 seconds, the duration
        // later found in the call log.
        assertEquals("13912345678", Phone.answerNextCall(30));
        assertEquals("已挂断", text(call.get(), R.id.tip));
        // The outcome buttons start disabled; this waits until button 2 can be used.
        Host.idleUntil(() -> call.get().findViewById(R.id.mBtn_flag_status2).isEnabled());
        Host.click(call.get(), R.id.mBtn_flag_status2);
        Host.click(call.get(), R.id.button_end);
        // Pause, stop and destroy take the screen through its lifecycle as leaving it would; the
        // server record is checked only after that.
        call.pause().stop().destroy();

        // Polls until the server holds the call as connected (callStatus 1) and the called list
        // shows it as 已呼通.
        Host.idleUntil(() -> serverList("13200000001").getJSONObject(0).getIntValue("callStatus") == 1
                && "已呼通".equals(text(row(called, 0), R.id.call_status_text)));
        assertEquals("待跟进", text(row(called, 0), R.id.flag_status_text));
        assertEquals("待拨打名单(0)", tab(task, 0));
        assertEquals("已拨打名单(1)", tab(task, 1));
        JSONObject c = serverList("13200000001").getJSONObject(0);
        assertEquals(1, c.getIntValue("callStatus"));
        // Outcome button 2 is stored as flagStatus 2, which the list shows as 待跟进.
        assertEquals(2, c.getIntValue("flagStatus"));
        assertEquals(1, c.getIntValue("callCount"));
        assertEquals(30, c.getJSONArray("logs").getJSONObject(0).getIntValue("duration"));
    }

    /** B1: the lists of today load with their counts; a pull reloads them. */
    @Test
    public void listsLoadWithCountsAndPullRefreshes() throws Exception {
        Host.boot();
        String me = "13200000002";
        Host.register(me, "password1");
        // Data is made on the server before signing in, so the first load finds one to-call entry
        // and one entry already called.
        entry(me, "13912340021", "甲");
        called(entry(me, "13912340022", "乙"), 2, 20, "");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);
        Host.idleUntil(() -> "待拨打名单(1)".equals(tab(task, 0)) && "已拨打名单(1)".equals(tab(task, 1)));

        entry(me, "13912340023", "丙");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) toCall.getView().findViewById(R.id.refreshLayout))
                .autoRefresh(0, 300, 1f);
        Host.idleUntil(() -> "待拨打名单(2)".equals(tab(task, 0)));
        // The newest entry comes first in the list.
        assertEquals("丙", text(row(toCall, 0), R.id.name));
    }

    /** B2: yesterday shows no entry made today and hides adding; today brings it back. */
    @Test
    public void pickListDate() throws Exception {
        Host.boot();
        String me = "13200000003";
        Host.register(me, "password1");
        entry(me, "13912340031", "甲");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        list(task, 1);
        Host.idleUntil(() -> "待拨打名单(1)".equals(tab(task, 0)));

        // The time button opens a popup; choosing the previous day reloads the lists for that
        // date.
        tap(task.getView().findViewById(R.id.mBtn_select_time));
        tap(popup().findViewById(R.id.mBtn_lastday));
        Host.idleUntil(() -> "待拨打名单(0)".equals(tab(task, 0)));
        // Adding is hidden for a past day and comes back for today.
        assertEquals(View.GONE, task.getView().findViewById(R.id.add).getVisibility());

        tap(task.getView().findViewById(R.id.mBtn_select_time));
        tap(popup().findViewById(R.id.mBtn_today));
        Host.idleUntil(() -> "待拨打名单(1)".equals(tab(task, 0)));
        assertEquals(View.VISIBLE, task.getView().findViewById(R.id.add).getVisibility());
    }

    /** B3: the drawer filters the called list by outcome. */
    @Test
    public void filterCalledList() throws Exception {
        Host.boot();
        String me = "13200000004";
        Host.register(me, "password1");
        // 甲 is called with flag 1 and a 5-second call, 乙 with flag 2 and 40 seconds.
        called(entry(me, "13912340041", "甲"), 1, 5, "");
        called(entry(me, "13912340042", "乙"), 2, 40, "");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment called = list(task, 2);
        Host.idleUntil(() -> "已拨打名单(2)".equals(tab(task, 1)));

        // Switches to the called tab, the list the drawer filter is checked on.
        tap(((ViewGroup) task.getView().findViewById(R.id.tl_1)).getChildAt(1));
        Host.click(task.getActivity(), R.id.button_filter);
        tap(task.getView().findViewById(R.id.filter_status_4));
        tap(task.getView().findViewById(R.id.filter_button_confirm));
        // After the filter only 乙, with flag 2, remains; 甲, with flag 1, drops out.
        Host.idleUntil(() -> "已拨打名单(1)".equals(tab(task, 1)));
        assertEquals("乙", text(row(called, 0), R.id.name));
        assertEquals("待跟进", text(row(called, 0), R.id.flag_status_text));
    }

    /** B4 B9: search the list, tap the hit and the call starts. */
    @Test
    public void searchAndCall() throws Exception {
        Host.boot();
        String me = "13200000005";
        Host.register(me, "password1");
        entry(me, "13912340051", "甲");
        entry(me, "13912340052", "乙");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        list(task, 1);
        Host.idleUntil(() -> "待拨打名单(2)".equals(tab(task, 0)));

        tap(task.getView().findViewById(R.id.search));
        ActivityController<SearchActivity> search = start(SearchActivity.class);
        // 0052 matches only 13912340052. The adapter is read right after typing, with no wait.
        Host.type(search.get(), R.id.search_text, "0052");
        RecyclerView r = search.get().findViewById(R.id.recycler);
        assertEquals(1, r.getAdapter().getItemCount());
        // Layout is forced so that the row's view holder exists.
        layout(r);
        tap(r.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout));
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        assertEquals("13912340052", text(call.get(), R.id.phone));
        assertEquals("13912340052", Phone.answerNextCall(0));
        call.pause().stop().destroy();
    }

    /** B5: duplicates of the to-call list go (empty list refused). */
    @Test
    public void removeDuplicates() throws Exception {
        Host.boot();
        String me = "13200000006";
        Host.register(me, "password1");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);
        Host.idleUntil(() -> "待拨打名单(0)".equals(tab(task, 0)));
        // With an empty list the button only toasts, and no confirmation appears.
        tap(task.getView().findViewById(R.id.btn_remove_repetition));
        assertEquals("拨打列表为空！无法去重", Host.lastToast());

        entry(me, "13912340061", "甲");
        entry(me, "13912340062", "乙");
        entry(me, "13912340061", "甲");
        // The entries were added on the server after the lists loaded, so a reload is needed to
        // see all three.
        task.refreshAll();
        Host.idleUntil(() -> "待拨打名单(3)".equals(tab(task, 0)));
        tap(task.getView().findViewById(R.id.btn_remove_repetition));
        confirm();
        Host.idleUntil(() -> "待拨打名单(2)".equals(tab(task, 0)));
        // Of three entries with 13912340061 twice, one is removed, leaving two both on screen and
        // on the server.
        dialog(TipDialog.class, d -> "本次删除重复数据1条".equals(text(d, R.id.msg_text)));
        assertEquals(2, serverList(me).size());
    }

    /** B6: long-press starts batch mode; select all and delete (nothing selected refused). */
    @Test
    public void batchDelete() throws Exception {
        Host.boot();
        String me = "13200000007";
        Host.register(me, "password1");
        entry(me, "13912340071", "甲");
        entry(me, "13912340072", "乙");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);
        Host.idleUntil(() -> "待拨打名单(2)".equals(tab(task, 0)));

        // A long press on a row starts batch mode, which changes the title to 请选择.
        row(toCall, 0).findViewById(R.id.linearLayout).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请选择", text(task.getView(), R.id.title));
        tap(toCall.getView().findViewById(R.id.tv_all));
        // The second tap on select-all clears the selection, so the delete below is refused with a
        // plain dialog.
        tap(toCall.getView().findViewById(R.id.tv_all));
        tap(toCall.getView().findViewById(R.id.tv_del));
        assertEquals("请选择一个电销名单删除！", dialog(MaterialDialog.class, d -> true).getContentView().getText().toString());

        tap(toCall.getView().findViewById(R.id.tv_all));
        tap(toCall.getView().findViewById(R.id.tv_del));
        // After selecting all again, the confirmation names the count, 2.
        assertEquals("是否删除2条电销名单", text(dialog(TipDialog.class, d -> true), R.id.msg_text));
        confirm();
        Host.idleUntil(() -> "待拨打名单(0)".equals(tab(task, 0)));
        // Deleting also ends batch mode.
        assertFalse(task.isEditMode);
        assertEquals(0, serverList(me).size());
    }

    /** B7: pasted numbers (bad lines dropped, none valid refused); the VIP entries are not offered; the clue entry opens the groups. */
    @Test
    public void pasteNumbersAndMenuEntries() throws Exception {
        Host.boot();
        String me = "13200000008";
        Host.login(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);

        tap(task.getView().findViewById(R.id.add));
        // For a non-VIP, the photo-recognition and random-number entries are absent from the add
        // menu.
        List<String> titles = menuTitles();
        assertFalse(titles.contains("拍照识别添加"));
        assertFalse(titles.contains("随机生成号码导入"));
        menu("批量粘帖号码添加");
        MaterialDialog paste = dialog(MaterialDialog.class, d -> true);
        ((TextView) paste.getCustomView().findViewById(R.id.content)).setText("12345\nabc");
        tap(paste.getActionButton(DialogAction.POSITIVE));
        assertEquals("导入列表非法,请输入纯数字号码11-12位数字！", Host.lastToast());
        ((TextView) paste.getCustomView().findViewById(R.id.content)).setText("139-1234-0081\nabc\n13912340082\n13912340082");
        tap(paste.getActionButton(DialogAction.POSITIVE));
        // The success dialog is confirmed before the list count is checked.
        tap(dialog(TipDialog.class, d -> "导入成功".equals(text(d, R.id.msg_text))).findViewById(R.id.confirm));
        Host.idleUntil(() -> "待拨打名单(2)".equals(tab(task, 0)));
        assertEquals(2, serverList(me).size());

        tap(task.getView().findViewById(R.id.add));
        // The sales-clue entry opens ClueGroupActivity.
        menu("从销售线索分配");
        assertNotNull(start(ClueGroupActivity.class).get());
    }

    /** B8: the target button opens the targets. */
    @Test
    public void targetButtonOpensTargets() throws Exception {
        Host.boot();
        Host.login("13200000009", "password1");
        tap(TaskFragment.getInstance().getView().findViewById(R.id.btn_target_task));
        assertNotNull(start(TargetTaskActivity.class).get());
    }

    /** B11: labels, remark, convert with intention level and next follow-up go to the server. */
    @Test
    public void fullOutcomeConvertsToCustomer() throws Exception {
        Host.boot();
        String me = "13200000010";
        // The account creates a company with one label and the mark rule off.
        company(me, false);
        int id = entry(me, "13912340101", "李四");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);
        // the company's labels come with its switches, apart from the lists
        Host.idleUntil(() -> toCall.getCustomers().size() == 1 && AppHelper.getInstance().getLabelList().size() == 1);

        tap(row(toCall, 0).findViewById(R.id.linearLayout));
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        Phone.answerNextCall(45);
        CallingActivity c = call.get();
        // The change button becomes usable some time after the call; the labels and outcomes are
        // used only after that.
        Host.idleUntil(() -> c.findViewById(R.id.mBtn_change).isEnabled());
        // The company's one label fills the first label button.
        assertEquals("意向强", text(c, R.id.label_one));
        Host.click(c, R.id.label_one);
        Host.click(c, R.id.mBtn_flag_status3);
        // The remark goes in through a TipEditDialog and ends up on the call's log entry.
        Host.click(c, R.id.mBtn_Remark);
        Dialog remark = dialog(com.alnenia.callout.ui.dialog.TipEditDialog.class, d -> true);
        ((TextView) remark.findViewById(R.id.msg_edit)).setText("下周再联系");
        tap(remark.findViewById(R.id.confirm));
        // mBtn_change turns the entry into a customer, which the server shows as status true.
        Host.click(c, R.id.mBtn_change);
        Host.click(c, R.id.mBtn_level);
        // The level is picked by its text in the action sheet.
        clickText(dialog(com.aries.ui.widget.action.sheet.UIActionSheetDialog.class, d -> true).getWindow().getDecorView(), "意向度60%");
        Host.click(c, R.id.mBtn_next_follow);
        call.pause().stop().destroy();

        // Waits for the converted status on the server before reading the other fields.
        Host.idleUntil(() -> serverList(me).getJSONObject(0).getBooleanValue("status"));
        JSONObject s = serverList(me).getJSONObject(0);
        assertEquals(id, s.getIntValue("id"));
        assertEquals(3, s.getIntValue("flagStatus"));
        assertEquals(1, s.getIntValue("labelId"));
        assertEquals("意向度60%", s.getString("customerLevel"));
        // Tomorrow at 10:00:00 local time, the value the next-follow-up button stored. Both sides
        // are divided by 1000 so milliseconds do not matter.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        assertEquals(tomorrow.getTimeInMillis() / 1000, s.getLongValue("gmtFlag") / 1000);
        assertEquals("下周再联系", s.getJSONArray("logs").getJSONObject(0).getString("remark"));
    }

    /** B11 rule: a call nobody answered leaves the outcome closed and is saved as not connected. */
    @Test
    public void unansweredCallCannotBeMarked() throws Exception {
        Host.boot();
        String me = "13200000011";
        Host.register(me, "password1");
        entry(me, "13912340111", "甲");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1), called = list(task, 2);
        Host.idleUntil(() -> toCall.getCustomers().size() == 1);

        tap(row(toCall, 0).findViewById(R.id.linearLayout));
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        // Zero seconds of talk: the call is never answered.
        Phone.answerNextCall(0);
        // the screen reads the call log a while after the hang-up; the marks stay closed after that
        java.lang.reflect.Field read = CallingActivity.class.getDeclaredField("isLoad");
        read.setAccessible(true);
        Host.idleUntil(() -> {
            try {
                return read.getBoolean(call.get());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Even after the log is read, the outcome buttons stay disabled.
        assertFalse(call.get().findViewById(R.id.mBtn_flag_status1).isEnabled());
        call.pause().stop().destroy();
        // The server stores the call as not connected, callStatus 2, which the list shows as 未呼通.
        Host.idleUntil(() -> serverList(me).getJSONObject(0).getIntValue("callStatus") == 2
                && "未呼通".equals(text(row(called, 0), R.id.call_status_text)));
    }

    /** B12: with the company's mark rule on, "next" waits for a mark, then the next number is called. */
    @Test
    public void callNextAfterMarking() throws Exception {
        Host.boot();
        String me = "13200000012";
        // The company is created with its mark rule switched on.
        company(me, true);
        entry(me, "13912340121", "甲");
        entry(me, "13912340122", "乙");
        MainActivity main = Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);
        // Waits for both entries and for the rule to reach AppHelper as its badge switch.
        Host.idleUntil(() -> toCall.getCustomers().size() == 2 && AppHelper.getInstance().isBadgeSwitch());

        tap(row(toCall, 0).findViewById(R.id.linearLayout));
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        // Keeps the intent that started the call, needed to hand the result back to MainActivity.
        Intent request = lastIntent;
        // Row 0 is the newest entry, 13912340122, which is dialled, and the screen shows the older
        // 13912340121 as next.
        assertEquals("13912340121", text(call.get(), R.id.next_phone));
        assertEquals("13912340122", Phone.answerNextCall(10));
        Host.idleUntil(() -> call.get().findViewById(R.id.mBtn_flag_status1).isEnabled());
        Host.click(call.get(), R.id.button_next);
        // With the rule on, next is refused until an outcome is marked.
        assertEquals("请先进行拨打结果标记！", Host.lastToast());
        Host.click(call.get(), R.id.mBtn_flag_status1);
        Host.click(call.get(), R.id.button_next);
        assertTrue(call.get().isFinishing());
        // Delivers the finished call's result to MainActivity, which then starts the call to the
        // next number.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(call.get()).getResultIntent());
        call.pause().stop().destroy();
        ActivityController<CallingActivity> next = start(CallingActivity.class);
        // The second call screen dials 13912340121.
        assertEquals("13912340121", text(next.get(), R.id.phone));
        assertEquals("13912340121", Phone.answerNextCall(0));
        next.pause().stop().destroy();
    }

    /** B12 B13 B14: sequential dialling, hang-up SMS and recording upload stay VIP-only. */
    @Test
    public void vipCallFeaturesRefusedToNonVip() throws Exception {
        String me = "13200000013";
        // A non-VIP whose newest entry, 13912340132, is called and answered for 20 seconds.
        ActivityController<CallingActivity> call = firstCall(me, false, 20, "13912340131", "13912340132");
        // Recording upload is switched on in AppHelper for this non-VIP user, then the screen is
        // paused and resumed.
        AppHelper.getInstance().setHasRecord(true);
        call.pause().resume();
        Host.idleUntil(() -> call.get().findViewById(R.id.mBtn_send_msg).isEnabled());
        Host.click(call.get(), R.id.mBtn_send_msg);
        Dialog refused = dialog(TipDialog.class, d -> true);
        // Hang-up SMS is refused to a non-VIP.
        assertEquals("该功能是VIP功能,您还不是VIP！", text(refused, R.id.msg_text));
        refused.dismiss();
        // Five seconds of looper time pass and the screen stays open, so no countdown to the next
        // number ran for a non-VIP.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(call.get().isFinishing());
        call.pause().stop().destroy();
        Host.idleUntil(() -> entryOf(me, "13912340132").getIntValue("callStatus") == 1);
        // Gives any background upload half a second of real time; the record field must still be
        // empty.
        Thread.sleep(500);
        assertEquals("", entryOf(me, "13912340132").getJSONArray("logs").getJSONObject(0).getString("record"));
    }

    /** B12: for a VIP, the hang-up on a number to call counts down, then the next number is called. */
    @Test
    public void vipCallsNextAfterCountdown() throws Exception {
        // A VIP with two entries; 13912340202, the newest, is called first and answered for 10
        // seconds.
        ActivityController<CallingActivity> call = firstCall("13200000020", true, 10, "13912340201", "13912340202");
        Intent request = lastIntent;
        call.pause().resume(); // back from the dialler
        // A second after the return from the dialler, the countdown shows as a loading dialog.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(dialog(com.alnenia.callout.ui.dialog.TipLoadingDialog.class, d -> true).isShowing());
        assertFalse(call.get().isFinishing());
        // After getSeqCallTime seconds the screen has finished by itself.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(AppHelper.getInstance().getSeqCallTime(), java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(call.get().isFinishing());
        shadowOf(MainActivity.getInstance()).receiveResult(request, Activity.RESULT_OK, shadowOf(call.get()).getResultIntent());
        call.pause().stop().destroy();
        ActivityController<CallingActivity> next = start(CallingActivity.class);
        // The next call goes to the other entry, 13912340201.
        assertEquals("13912340201", Phone.answerNextCall(0));
        next.pause().stop().destroy();
    }

    /** B13: a VIP with a template chosen and hang-up SMS on texts the number when the call screen closes. */
    @Test
    public void vipHangUpSmsGoesOut() throws Exception {
        ActivityController<CallingActivity> call = firstCall("13200000021", true, 20, "13912340211");
        // One SMS template is stored and chosen, and hang-up SMS is switched on, all after the
        // call was answered.
        AppHelper.getInstance().setMsgModels(JSON.parseArray("[{\"title\":\"您好，资料已发\"}]"));
        AppHelper.getInstance().setMsgModelSelect("您好，资料已发");
        AppHelper.getInstance().setHasSendMsg(true);
        Host.idleUntil(() -> call.get().findViewById(R.id.mBtn_send_msg).isEnabled());
        Host.click(call.get(), R.id.mBtn_send_msg);
        call.pause().stop().destroy();
        // The shadow keeps the last multipart send. Its single part is the template text, so the
        // list prints as [您好，资料已发].
        org.robolectric.shadows.ShadowSmsManager.TextMultipartParams sms = shadowOf(android.telephony.SmsManager.getDefault())
                .getLastSentMultipartTextMessageParams();
        assertEquals("13912340211", sms.getDestinationAddress());
        assertEquals("[您好，资料已发]", sms.getParts().toString());
    }

    /** B14: a VIP's answered call leaves the recorder's file, which the app uploads to the call's log. */
    @Test
    public void vipRecordingUploadedAfterCall() throws Exception {
        String me = "13200000022";
        ActivityController<CallingActivity> call = firstCall(me, true, 20, "13912340221");
        call.pause().stop().destroy();
        // Waits until the call log has one entry whose record name is filled in.
        Host.idleUntil(() -> entryOf(me, "13912340221").getJSONArray("logs").size() == 1
                && !entryOf(me, "13912340221").getJSONArray("logs").getJSONObject(0).getString("record").isEmpty());
        String record = entryOf(me, "13912340221").getJSONArray("logs").getJSONObject(0).getString("record");
        // The file address is the callout.files system property followed by the record name.
        try (InputStream in = new URL(System.getProperty("callout.files") + record).openStream()) {
            // For this 20-second call that comes to 6 + 20 × 50 = 1006 bytes.
            assertEquals(6 + 20 * 50, in.readAllBytes().length); // the recorder's AMR header and frames
        }
    }

    /**
     * The user (made VIP by test code if vip) calls the first of these numbers to call; the call is answered for
     * talk seconds.
     */
    private static ActivityController<CallingActivity> firstCall(String me, boolean vip, int talk, String... phones)
            throws Exception {
        Host.boot();
        Host.register(me, "password1");
        if (vip) {
            // Thirty days ahead. 30*24*3600 is 2,592,000, and the 1000L makes the product
            // 2,592,000,000 a long, beyond int's 2,147,483,647.
            VipJobsTest.vipUntil(me, System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
        }
        for (String phone : phones) {
            entry(me, phone, "甲");
        }
        Host.signIn(me, "password1");
        CallListFragment toCall = list(TaskFragment.getInstance(), 1);
        // Waits for the list to hold every given number; the tap below hits row 0, the last number
        // given, as the newest.
        Host.idleUntil(() -> toCall.getCustomers().size() == phones.length);
        tap(row(toCall, 0).findViewById(R.id.linearLayout));
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        // The call is answered before returning, so the caller continues from the call screen.
        Phone.answerNextCall(talk);
        return call;
    }

    /** B15: details and call history of an entry the leader allotted; the company hides others' numbers. */
    @Test
    public void entryDetailsAndHistory() throws Exception {
        Host.boot();
        String leader = "13200000018", me = "13200000014";
        Host.register(leader, "password1");
        // The leader creates a company and turns on number hiding for it.
        int cid = get("company/save?creatUser=" + leader + "&companyName=B" + leader).getJSONObject("data").getIntValue("companyId");
        get("company/openEncrypt?id=" + cid + "&isencrypt=1");
        Host.register(me, "password1");
        get("commonUser/joinCompany?id=" + userId(me) + "&companyName=" + cid);
        get("commonUser/checkStaff?msgFromAccount=" + leader + "&account=" + me + "&isPass=1");
        // A lead group is created for the leader, and its id is read back below.
        Host.post("cuegroup/saveOrDeleteOrUpdate", "{\"updateOrSaveCueGroupList\":[{\"groupName\":\"g\",\"userId\":" + userId(leader) + "}]}");
        int gid = get("cuegroup/findGroupByUserId?id=" + userId(leader)).getJSONArray("data").getJSONObject(0).getIntValue("id");
        // The lead goes into the leader's group with status 2 and is then allotted, as one number,
        // to 13200000014.
        Host.post("customer/addCustomer", "{\"account\":\"" + leader + "\",\"phone\":\"13912340141\",\"status\":2,\"groupId\":" + gid + "}");
        get("customer/lib/allocation?account=" + leader + "&number=1&groupId=" + gid + "&phone=" + me);
        // The allotted entry gets a 75-second connected call with flag 2 and the remark 约了明天.
        called(serverList(me).getJSONObject(0).getIntValue("id"), 2, 75, "约了明天");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment called = list(task, 2);
        // the company's hiding comes with its switches, apart from the lists: a pull shows the list as it hides
        Host.idleUntil(() -> AppHelper.getInstance().isEncrypt());
        // Reloads the lists once hiding is known, so the row shows the hidden form.
        task.refreshAll();
        // The list shows the hidden number with spaces, 139 **** 0141, while the detail below
        // shows it without them.
        Host.idleUntil(() -> called.getCustomers().size() == 1 && "139 **** 0141".equals(text(row(called, 0), R.id.phone)));

        tap(row(called, 0).findViewById(R.id.mBtn_more));
        CallInfoActivity info = start(CallInfoActivity.class).get();
        assertEquals("139****0141", text(info, R.id.phone));
        assertEquals("已呼通", text(info, R.id.call_status));
        assertEquals("待跟进", text(info, R.id.call_result));
        // One call was recorded, so the count reads 1.
        assertEquals("拨打次数: 1", text(info, R.id.call_num));
        RecyclerView history = info.findViewById(R.id.recycler);
        Host.idleUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        layout(history);
        // The history row carries the remark from the recorded call.
        assertEquals("约了明天", text(history.findViewHolderForAdapterPosition(0).itemView, R.id.record_remark_text));
    }

    /** B16: a call's recording plays from the entry's history. */
    @Test
    public void playRecording() throws Exception {
        Host.boot();
        String me = "13200000019";
        Host.register(me, "password1");
        int id = entry(me, "13912340191", "甲");
        called(id, 2, 12, "");
        // The id of the call's log entry, taken from the entry's history.
        int logId = get("calllog/getCallLogsByCustomerId/" + id).getJSONArray("data").getJSONObject(0).getIntValue("id");
        // A three-byte file named rec.amr is uploaded as the recording of that log entry.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("id", "" + logId)
                .addFormDataPart("file", "rec.amr", okhttp3.RequestBody.create(null, new byte[]{1, 2, 3})).build();
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(Host.server().baseUrl() + "ice_cream/customer/uploadCallCustomerRecord").post(body).build()).execute().close();
        // The record name the server gave the stored file, read back from the log.
        String record = get("calllog/getCallLogById/" + logId).getJSONObject("data").getString("record");
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment called = list(task, 2);
        Host.idleUntil(() -> called.getCustomers().size() == 1);
        tap(row(called, 0).findViewById(R.id.mBtn_more));
        CallInfoActivity info = start(CallInfoActivity.class).get();
        RecyclerView history = info.findViewById(R.id.recycler);
        Host.idleUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        layout(history);
        // the player knows the file the app plays: the stand-in's address the app reads + the record's name
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                System.getProperty("callout.files") + record), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        // Tapping the row's recording opens the player dialog.
        tap(history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sound_record));
        Dialog play = dialog(PlayRecordDialog.class, d -> true);
        try {
            tap(play.findViewById(R.id.play_pause_view));
            // The 12000 ms of registered media shows as a total of 00:12, and the loading
            // indicator is gone.
            Host.idleUntil(() -> "00:12".equals(text(play, R.id.totalTimeText)));
            assertEquals(View.GONE, play.findViewById(R.id.loading).getVisibility());
        } finally {
            // closing stops the player, and with it the dialog's progress thread
            play.dismiss();
            // Runs what the dismissal posted.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** B17: the detail's menu converts the entry into a customer. */
    @Test
    public void convertEntryToCustomer() throws Exception {
        Host.boot();
        String me = "13200000015";
        Host.register(me, "password1");
        entry(me, "13912340151", "甲");
        CallInfoActivity info = detail(me);
        // The detail's change button opens the menu that holds the convert entry.
        tap(info.findViewById(R.id.change));
        menu("转为客户");
        confirm();
        // Converting toasts, closes the detail and marks the entry status true on the server.
        Host.awaitToast("添加成功");
        assertTrue(info.isFinishing());
        assertTrue(serverList(me).getJSONObject(0).getBooleanValue("status"));
    }

    /** B18: edit an entry (empty or short phone refused). */
    @Test
    public void editEntry() throws Exception {
        Host.boot();
        String me = "13200000016";
        Host.register(me, "password1");
        entry(me, "13912340161", "甲");
        CallInfoActivity info = detail(me);
        tap(info.findViewById(R.id.change));
        menu("修改名单信息");
        EditCallInfoActivity edit = start(EditCallInfoActivity.class).get();
        // Keeps the request so the edit result can be returned to the detail screen.
        Intent request = lastIntent;
        Host.type(edit, R.id.phone, "");
        Host.click(edit, R.id.save);
        assertEquals("请填写手机号", Host.lastToast());
        // Seven digits are refused as a wrong number.
        Host.type(edit, R.id.phone, "1391234");
        Host.click(edit, R.id.save);
        assertEquals("手机号填写错误", Host.lastToast());
        Host.type(edit, R.id.phone, "13912340169");
        Host.type(edit, R.id.name, "甲乙");
        Host.click(edit, R.id.save);
        Host.idleUntil(edit::isFinishing);
        // Hands the edit result to CallInfoActivity, which then shows the new phone.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("13912340169", text(info, R.id.phone));
        JSONObject s = serverList(me).getJSONObject(0);
        assertEquals("13912340169", s.getString("phone"));
        assertEquals("甲乙", s.getString("name"));
    }

    /** B19: delete an entry from its details; the lists reload. */
    @Test
    public void deleteEntryFromDetails() throws Exception {
        Host.boot();
        String me = "13200000017";
        Host.register(me, "password1");
        entry(me, "13912340171", "甲");
        CallInfoActivity info = detail(me);
        tap(info.findViewById(R.id.delete));
        // Deleting waits for this confirmation.
        confirm();
        Host.awaitToast("删除成功");
        // After the delete, the to-call tab drops to 0.
        Host.idleUntil(() -> "待拨打名单(0)".equals(tab(TaskFragment.getInstance(), 0)));
        assertEquals(0, serverList(me).size());
    }

    // ------------------------------------------------------------------ helpers

    static Intent lastIntent;

    /** Logs in and opens the details of the only to-call entry. */
    static CallInfoActivity detail(String me) throws Exception {
        // Signs in with password1 and waits until the to-call list holds exactly one entry; the
        // detail opens from that row's more button.
        Host.signIn(me, "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1);
        Host.idleUntil(() -> toCall.getCustomers().size() == 1);
        tap(row(toCall, 0).findViewById(R.id.mBtn_more));
        return start(CallInfoActivity.class).get();
    }

    /** A to-call entry of the account on the stand-in; returns its id. */
    static int entry(String account, String phone, String name) throws Exception {
        // The JSON is built by concatenation with no escaping. Status 0 puts the entry on the
        // to-call list, and the id comes from the reply's data.
        return Host.post("customer/addCustomer", "{\"account\":\"" + account + "\",\"phone\":\"" + phone
                + "\",\"name\":\"" + name + "\",\"status\":0}").getJSONObject("data").getIntValue("id");
    }

    /** Records a call of the entry on the stand-in. */
    static void called(int id, int flag, int duration, String remark) throws Exception {
        // Always stored as connected (callStatus 1) with one log of the given duration and remark.
        // The flag is the outcome; for example 2 shows as 待跟进.
        Host.post("customer/updateCustomerStatusById", "{\"id\":" + id + ",\"callStatus\":1,\"flagStatus\":" + flag
                + ",\"log\":{\"duration\":" + duration + ",\"remark\":\"" + remark + "\",\"callStatus\":1}}");
    }

    /** Registers the account as creator of a company with one call label, its mark rule on or off. */
    static void company(String me, boolean markRule) throws Exception {
        Host.register(me, "password1");
        // The company is created with the account as its creator, and its id comes from the reply.
        int cid = get("company/save?creatUser=" + me + "&companyName=B" + me).getJSONObject("data").getIntValue("companyId");
        // Saves one label for the company, its name passed percent-encoded in the query.
        Host.post("label/saveLabel?companyId=" + cid + "&labelName=%E6%84%8F%E5%90%91%E5%BC%BA", "{}");
        if (markRule) {
            get("company/updateBadgeSwitch?id=" + cid + "&type=1");
        }
    }

    static String tab(TaskFragment task, int i) {
        // Tab i is the i-th child of tl_1, read as a TextView: 0 is the to-call tab and 1 the
        // called tab.
        return ((TextView) ((ViewGroup) task.getView().findViewById(R.id.tl_1)).getChildAt(i)).getText().toString();
    }

    static String text(Object where, int id) {
        // Looks the id up on an Activity, a Dialog or a View. A null where gives null, and so does
        // a missing view.
        View v = where == null ? null : where instanceof Activity ? ((Activity) where).findViewById(id)
                : where instanceof Dialog ? ((Dialog) where).findViewById(id) : ((View) where).findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    static CallListFragment list(TaskFragment task, int type) {
        // Waits until TaskFragment has both child lists.
        Host.idleUntil(() -> task.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment f : task.getChildFragmentManager().getFragments()) {
            // both lists load the same day's entries; wait till both have them
            Host.idleUntil(() -> ((am.widget.stateframelayout.StateFrameLayout) f.getView()
                    .findViewById(R.id.sfl_lyt_state)).getState() != 1);
        }
        // Picks the list by its type and fails with AssertionError if neither matches.
        for (Fragment f : task.getChildFragmentManager().getFragments()) {
            if (((CallListFragment) f).getType() == type) {
                return (CallListFragment) f;
            }
        }
        throw new AssertionError("no list " + type);
    }

    static void layout(View v) {
        // A fixed 1080×1920 layout; a RecyclerView creates view holders only for the rows inside
        // that area.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static View row(CallListFragment list, int i) {
        RecyclerView r = list.getView().findViewById(R.id.recycler);
        // Lays the list out on every call so rows bound since the last call are found. A row
        // outside the area gives a NullPointerException.
        layout(r);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps OK of the confirmation that shows last. */
    static void confirm() {
        // Uses only the newest showing TipDialog.
        tap(dialog(TipDialog.class, d -> true).findViewById(R.id.confirm));
    }

    /** Waits for a showing dialog of this type that meets the condition (the latest such one), as the user sees it. */
    static <T extends Dialog> T dialog(Class<T> type, Predicate<T> cond) {
        // found carries the match out of the lambda, which cannot assign a local variable.
        List<T> found = new ArrayList<>();
        Host.idleUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from the newest shown dialog back, so the latest match wins; isShowing skips
            // those no longer on screen.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing() && cond.test(type.cast(shown.get(i)))) {
                    found.add(type.cast(shown.get(i)));
                    return true;
                }
            }
            return false;
        });
        // Exactly one element is added, on the pass that returns true.
        return found.get(0);
    }

    /** Taps the view and lets the main looper run what the tap posted. */
    static void tap(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static View popup() {
        // Waits for the latest popup window to exist and be showing.
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static ListView menuList() {
        // The popup's second child is the ListView of menu items.
        return (ListView) ((ViewGroup) popup()).getChildAt(1);
    }

    static List<String> menuTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menuList().getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem, and its title is what menu() looks up.
            titles.add(((MenuItem) menuList().getAdapter().getItem(i)).getItemTitle());
        }
        return titles;
    }

    /** Picks an entry of the drop-down menu that shows last. */
    static void menu(String title) {
        int i = menuTitles().indexOf(title);
        assertTrue("no menu entry " + title, i >= 0);
        // performItemClick with a null view and the index as both position and id.
        menuList().performItemClick(null, i, i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void clickText(View root, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the string, ignoring case, and the first
        // match is tapped.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no view with " + text, found.isEmpty());
        tap(found.get(0));
    }

    /** Starts the activity the app started last of this type, keeping its controller. */
    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        // A one-element array carries the intent out of the lambda.
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents for other activities, and those without a component, are taken off the queue
            // and dropped until one for this type turns up.
            while (i != null && !type.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        // Saved so a test can later hand this screen's result back to the one that started it.
        lastIntent = next[0];
        // The activity is built from the app's own intent and taken through setup().
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** The call list of today the stand-in holds for the account. */
    static JSONArray serverList(String phone) {
        // The same current time fills both time slots of the path.
        long now = System.currentTimeMillis();
        return get("customer/getCallCustomersToDayByPhone/" + phone + "/" + now + "/" + now).getJSONArray("data");
    }

    static int userId(String account) throws Exception {
        return Host.post("user/getUserInfor", "{\"account\":\"" + account + "\"}").getJSONObject("data").getIntValue("id");
    }

    static JSONObject entryOf(String account, String phone) {
        // Returns the first entry with this phone, or fails with AssertionError when there is
        // none.
        for (Object o : serverList(account)) {
            if (phone.equals(((JSONObject) o).getString("phone"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no entry " + phone);
    }

    static JSONObject get(String path) {
        // Every path goes under ice_cream/ on the server's base address.
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next() return the whole body at once. An empty body makes it
            // throw.
            return JSON.parseObject(s.next());
        } catch (java.io.IOException e) {
            // IOException becomes AssertionError, so callers need not declare it.
            throw new AssertionError(e);
        }
    }
}
