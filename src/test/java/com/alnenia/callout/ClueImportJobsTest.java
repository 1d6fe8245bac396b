/*
 * Robolectric tests that drive the sales-clue screens and the number-import paths end to end
 * against the server reached through Host.server(), then check both the on-screen text and the
 * server's records. Each test boots through Host and signs in with its own phone number; most then
 * seed groups and clues straight over HTTP with group() and clues() before walking the UI with
 * tap(), menu(), paste() and pull(). Results are read back through rows() and text(), which lay
 * out views and flatten them into strings, and through get(), stats() and clueList(), which query
 * the server. Screens that finish with a result are resumed by hand with returnTo(), and most
 * waits poll through Host.idleUntil.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.alnenia.callout.VipJobsTest.held;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.api.popmenu.MenuItem;
import com.alnenia.callout.ui.AddActivity;
import com.alnenia.callout.ui.AllotHistoryActivity;
import com.alnenia.callout.ui.AllotStaffActivity;
import com.alnenia.callout.ui.ClueActivity;
import com.alnenia.callout.ui.ClueAllotActivity;
import com.alnenia.callout.ui.ClueGroupActivity;
import com.alnenia.callout.ui.ClueGroupEditActivity;
import com.alnenia.callout.ui.ContactActivity;
import com.alnenia.callout.ui.ClueRecoveryActivity;
import com.alnenia.callout.ui.RecoveryHistoryActivity;
import com.alnenia.callout.ui.GenerateHistoryActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.MultiAddActivity;
import com.alnenia.callout.ui.NumberGenerateActivity;
import com.alnenia.callout.ui.NumberGenerateResultActivity;
import com.alnenia.callout.ui.dialog.TipDialog;
import com.alnenia.callout.ui.fragment.TaskFragment;
import com.flyco.tablayout.CommonTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs D (sales clues in groups) and E (number import), each from the Me tab or the clue screen. */
@RunWith(RobolectricTestRunner.class)
public class ClueImportJobsTest {

    // ------------------------------------------------------------------ D1

    @Test
    public void d1GroupsShowTheirCountsAndTheTipOnce() throws Exception {
        // The first opening of the groups screen shows the tip dialog. The group row then reads
        // three unallotted out of three, because all three clues were just added and none has been
        // allotted yet.
        Host.boot();
        MainActivity main = Host.login("13400000101", "password1");
        int g = group("华东");
        clues(g, "13400001001", "13400001002", "13400001003");

        ClueGroupActivity groups = me(main, R.id.clueLayout, ClueGroupActivity.class);
        assertTrue(dialogText().contains("销售线索俗称Leads"));
        Host.idleUntil(() -> rows(groups, R.id.recycler).size() == 1);
        assertEquals("华东  (未分配3/共3条)", rows(groups, R.id.recycler).get(0));

        // Clearing the recorded dialogs makes dialog() return null on the second opening, which
        // proves the tip is not shown again on its own; only tapping the mark entry brings it
        // back.
        ShadowDialog.reset();
        ClueGroupActivity again = me(main, R.id.clueLayout, ClueGroupActivity.class);
        assertEquals(null, dialog());
        Host.click(again, R.id.clueMarkLayout);
        assertTrue(dialogText().contains("销售线索俗称Leads"));
    }

    // ------------------------------------------------------------------ D2

    @Test
    public void d2GroupsAreCreatedRenamedAndDeleted() throws Exception {
        // With no groups yet, the state layout shows its empty text. The saved names later show
        // that the two taps on the edit controls of rows 1 and 2 yield two groups, of which only
        // row 1 gets renamed while the other keeps the default name.
        Host.boot();
        MainActivity main = Host.login("13400000201", "password1");
        ClueGroupActivity groups = me(main, R.id.clueLayout, ClueGroupActivity.class);
        Host.idleUntil(() -> text(groups.findViewById(R.id.sfl_lyt_state)).contains("赶紧点击右上角新建一个分组吧"));

        Host.click(groups, R.id.btnClueGrouping);
        ClueGroupEditActivity edit = Host.awaitStarted(ClueGroupEditActivity.class);
        Host.idleUntil(() -> rows(edit, R.id.recycler).size() == 2);
        tap(row(edit, R.id.recycler, 1).findViewById(R.id.deptEditLayout));
        tap(row(edit, R.id.recycler, 2).findViewById(R.id.deptEditLayout));
        name(row(edit, R.id.recycler, 1), "华南");
        Host.click(edit, R.id.save);
        Host.idleUntil(edit::isFinishing);
        assertEquals("[华南, 未命名分组]", groupNames().toString());
        returnTo(groups, edit);
        Host.idleUntil(() -> rows(groups, R.id.recycler).size() == 2);

        // On the second edit screen, row 0 is a header whose count follows the groups: 2 before
        // and 1 after removing row 2. The save therefore leaves only the renamed row 1 on the
        // server.
        Host.click(groups, R.id.btnClueGrouping);
        ClueGroupEditActivity edit2 = Host.awaitStarted(ClueGroupEditActivity.class);
        Host.idleUntil(() -> rows(edit2, R.id.recycler).size() == 4);
        assertEquals("线索组(2)", rows(edit2, R.id.recycler).get(0));
        tap(row(edit2, R.id.recycler, 2).findViewById(R.id.mBtn_remove));
        name(row(edit2, R.id.recycler, 1), "华北");
        assertEquals("线索组(1)", rows(edit2, R.id.recycler).get(0));
        Host.click(edit2, R.id.save);
        Host.idleUntil(edit2::isFinishing);
        assertEquals("[华北]", groupNames().toString());
    }

    // ------------------------------------------------------------------ D3

    @Test
    public void d3CluesArePagedRefreshedAndSplitByAllotment() throws Exception {
        // 25 clues, 13400003000 to 13400003024, make the unallotted list load 20 at first, so one
        // load-more fetches the last 5.
        Host.boot();
        MainActivity main = Host.login("13400000301", "password1");
        int g = group("华中");
        String[] phones = new String[25];
        for (int i = 0; i < phones.length; i++) {
            phones[i] = String.valueOf(13400003000L + i);
        }
        clues(g, phones);

        ClueActivity clue = openGroup(main, 0);
        assertEquals("华中", ((TextView) clue.findViewById(R.id.title)).getText().toString());
        // The two visible tab titles are joined by text() into one string that carries the counts
        // of both pages.
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).equals("未分配(25) | 已分配(0)"));
        RecyclerView list = page(clue, 0).findViewById(R.id.recycler);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, clue.findViewById(R.id.btnClueAllot).getVisibility());
        assertEquals(View.GONE, page(clue, 0).findViewById(R.id.mBtn_allot).getVisibility());

        // Pulling up at the end adds the second page (20 + 5 = 25). Pulling down refreshes back to
        // the first 20, and paging must work again after that refresh.
        pull(page(clue, 0), list, 1);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 25);
        pull(page(clue, 0), list, 1); // past the last page: load-more switches off
        pull(page(clue, 0), list, -1);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 20);
        pull(page(clue, 0), list, 1); // the refresh started paging again
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 25);

        // Switching to the allotted tab swaps the toolbar buttons: history shows and add is
        // hidden, while the empty page shows its placeholder text.
        tap(((ViewGroup) clue.findViewById(R.id.tab)).getChildAt(1));
        Host.idleUntil(() -> text(page(clue, 1)).contains("暂无已分配销售线索"));
        assertEquals(View.VISIBLE, clue.findViewById(R.id.btnClueHistory).getVisibility());
        assertEquals(View.GONE, clue.findViewById(R.id.btnClueAdd).getVisibility());
    }

    // ------------------------------------------------------------------ D4

    @Test
    public void d4CleaningRemovesDuplicateAndBadNumbersBeforeAllotting() throws Exception {
        // Of the four numbers, one repeats and 12345678901 is counted as wrong. The clean-up
        // reports one of each and leaves 4 − 2 = 2 clues, both in the tab count and in the
        // server's total.
        Host.boot();
        MainActivity main = Host.login("13400000401", "password1");
        int g = group("检测");
        clues(g, "13400004001", "13400004001", "12345678901", "13400004002");

        ClueActivity clue = openGroup(main, 0);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(4)"));
        Host.click(clue, R.id.btnClueAllot);
        assertTrue(dialogText().contains("去除重复号码和错误号码？") && dialogText().contains("检测并去除"));
        dialogClick(R.id.confirm);
        Host.idleUntil(() -> dialogText().contains("去除错误号码1条\n去除重复号码1条"));
        dialogClick(R.id.confirm);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(2)"));
        assertEquals(2, stats(g).getIntValue("total"));

        // Once the group is cleaned, the same allot button opens the allot screen directly and
        // passes the group id in the groupId extra.
        Host.click(clue, R.id.btnClueAllot);
        assertEquals(g, Host.awaitStarted(ClueAllotActivity.class).getIntent().getIntExtra("groupId", 0));
    }

    // ------------------------------------------------------------------ D5

    @Test
    public void d5CluesAreAllottedToMyselfAndMyStaff() throws Exception {
        // The second account is bound to the first through user/leaderBind, and it then shows up
        // on the staff list. clean(g) marks the group as already checked, so the allot button
        // opens the allot screen without the check dialog seen in D4.
        Host.boot();
        MainActivity main = Host.login("13400000501", "password1");
        Host.register("13400000502", "password1");
        Host.post("user/leaderBind", "{\"account\":\"13400000502\",\"phone\":\"13400000501\"}");
        int g = group("分配");
        clues(g, "13400005001", "13400005002", "13400005003", "13400005004", "13400005005");
        clean(g);

        ClueActivity clue = openGroup(main, 0);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(5)"));
        Host.click(clue, R.id.btnClueAllot);
        ClueAllotActivity allot = Host.awaitStarted(ClueAllotActivity.class);
        // Confirming is refused twice, first for lacking a receiver and then for lacking a count,
        // each reported by a toast.
        Host.click(allot, R.id.confirm);
        assertEquals("请选择要分配的人(自己或下级)!", Host.lastToast());
        Host.click(allot, R.id.switch_my);
        Host.click(allot, R.id.confirm);
        assertEquals("请选择分配条数!", Host.lastToast());

        Host.click(allot, R.id.allotStaffLayout);
        AllotStaffActivity staff = Host.awaitStarted(AllotStaffActivity.class);
        Host.idleUntil(() -> rows(staff, R.id.recycler).size() == 2);
        Host.click(staff, R.id.allChoose);
        assertEquals("已选择：1个下级", ((TextView) staff.findViewById(R.id.chooseNum)).getText().toString());
        Host.click(staff, R.id.btnConfirm);
        returnTo(allot, staff);
        assertEquals("1个下级", ((TextView) allot.findViewById(R.id.allotStaffNum)).getText().toString());

        // The count field clamps what is typed: 900 and an 11-digit number both become 800, while
        // 2 is kept and confirmed into the allot screen.
        Host.click(allot, R.id.allotNumLayout);
        Dialog count = dialog();
        TextView edit = count.findViewById(R.id.num_edit);
        edit.setText("900");
        assertEquals("800", edit.getText().toString());
        edit.setText("13400005001");
        assertEquals("800", edit.getText().toString());
        edit.setText("2");
        tap(count.findViewById(R.id.confirm));
        assertEquals("2", ((TextView) allot.findViewById(R.id.allotNum)).getText().toString());

        // Setting the number picker to 2 and confirming with the positive button fills the sex
        // field.
        Host.click(allot, R.id.sexLayout);
        AlertDialog sex = (AlertDialog) dialog();
        find(sex.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        tap(sex.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("女", ((TextView) allot.findViewById(R.id.sex)).getText().toString());

        // After the allot, 1 of the 5 clues stays unallotted and 4 are allotted, as both the
        // server's unassigned count and the tab text show.
        Host.clickToast(allot, R.id.confirm, "分配成功！");
        assertEquals(1, stats(g).getIntValue("unassigned"));
        returnTo(clue, allot);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).equals("未分配(1) | 已分配(4)"));
    }

    // ------------------------------------------------------------------ D6

    @Test
    public void d6AllotmentHistoryListsWhoGotHowMany() throws Exception {
        // The allocation of two clues to the user himself is done straight over HTTP, so the
        // history needs no allotment through the UI. Its single row ends with the receiver's name,
        // phone and count.
        Host.boot();
        MainActivity main = Host.login("13400000601", "password1");
        int g = group("历史");
        clues(g, "13400006001", "13400006002", "13400006003");
        get("customer/lib/allocation?phone=13400000601&number=2&account=13400000601&groupId=" + g);

        ClueActivity clue = openGroup(main, 0);
        tap(((ViewGroup) clue.findViewById(R.id.tab)).getChildAt(1));
        Host.click(clue, R.id.btnClueHistory);
        AllotHistoryActivity history = Host.awaitStarted(AllotHistoryActivity.class);
        Host.idleUntil(() -> rows(history, R.id.recyclerView).size() == 1);
        assertTrue(rows(history, R.id.recyclerView).get(0).endsWith("\n用户0601(13400000601) 2条"));
    }

    // ------------------------------------------------------------------ D8

    @Test
    public void d8RecoveryIsSwitchedOnAndOff() throws Exception {
        // The server stores the switch as isRecovery 1 when on and 2 when off. The button text
        // flips after each toast.
        Host.boot();
        MainActivity main = Host.login("13400000801", "password1");
        ClueRecoveryActivity recovery = me(main, R.id.clueRecoveryLayout, ClueRecoveryActivity.class);
        TextView button = recovery.findViewById(R.id.btn_StartCallRecord);
        assertEquals("启用", button.getText().toString());

        tap(button);
        Host.awaitToast("开启成功");
        assertEquals("停用", button.getText().toString());
        assertEquals(1, user("13400000801").getIntValue("isRecovery"));
        tap(button);
        Host.awaitToast("停用成功");
        assertEquals("启用", button.getText().toString());
        assertEquals(2, user("13400000801").getIntValue("isRecovery"));
    }

    // ------------------------------------------------------------------ D9

    @Test
    public void d9RecoveryHistoryShowsCluesTakenBack() throws Exception {
        // Recovery is switched on and both clues are allotted over HTTP. Each allotted clue record
        // of this account is then made older by 2 × 24 × 3600 × 1000 = 172,800,000 ms, two days.
        // After that the history lists one recovery of both clues, and the group has none assigned
        // left.
        Host.boot();
        MainActivity main = Host.login("13400000901", "password1");
        Host.post("user/updateUser", "{\"account\":\"13400000901\",\"isRecovery\":1}");
        int g = group("回收");
        clues(g, "13400009001", "13400009002");
        get("customer/lib/allocation?phone=13400000901&number=2&account=13400000901&groupId=" + g);
        Map<Integer, JSONObject> held = held("customers");
        // The records are changed while holding the map's lock, and only those with a positive
        // clueId that belong to this account.
        synchronized (held) {
            for (JSONObject c : held.values()) {
                if (c.getIntValue("clueId") > 0 && "13400000901".equals(c.getString("account"))) {
                    c.put("gmtCreate", c.getLongValue("gmtCreate") - 2 * 24 * 3600 * 1000L);
                }
            }
        }

        ClueRecoveryActivity recovery = me(main, R.id.clueRecoveryLayout, ClueRecoveryActivity.class);
        Host.click(recovery, R.id.history);
        RecoveryHistoryActivity history = Host.awaitStarted(RecoveryHistoryActivity.class);
        Host.idleUntil(() -> rows(history, R.id.recyclerView).size() == 1);
        assertTrue(rows(history, R.id.recyclerView).get(0).endsWith("\n回收 从用户0901(13400000901)回收2条"));
        assertEquals(0, stats(g).getIntValue("assigned"));
    }

    // ------------------------------------------------------------------ E1

    @Test
    public void e1OneNumberIsAddedToTheGroup() throws Exception {
        // The add menu of a fresh group offers three entries for this user; picking the first
        // opens the contact editor with its title.
        Host.boot();
        MainActivity main = Host.login("13400001101", "password1");
        int g = group("单个");
        ClueActivity clue = openGroup(main, 0);
        assertEquals("[单个输入添加, 批量粘帖号码添加, 电脑端批量导入]", menu(clue, "单个输入添加").toString());
        AddActivity add = Host.awaitStarted(AddActivity.class);
        assertEquals("编辑联系人", ((TextView) add.findViewById(R.id.title)).getText().toString());

        // Saving checks the phone in order: empty, then malformed (the 7-digit 1340001), then a
        // valid 11-digit number, which is saved with its remark and the name 未知.
        Host.click(add, R.id.save);
        assertEquals("请填写手机号", Host.lastToast());
        Host.type(add, R.id.phone, "1340001");
        Host.click(add, R.id.save);
        assertEquals("手机号填写错误", Host.lastToast());
        Host.type(add, R.id.phone, "13400011001");
        Host.type(add, R.id.remark, "老客户介绍");
        Host.click(add, R.id.save);
        Host.idleUntil(add::isFinishing);
        JSONObject held = clueList(g, 0).getJSONObject(0);
        assertEquals("13400011001 未知 老客户介绍", held.getString("phone") + " " + held.getString("name") + " " + held.getString("remark"));
        // After the add, the group's entry in the uniqueness map reads "0", the opposite of the
        // "1" that clean() sets.
        returnTo(clue, add);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(1)"));
        assertEquals("0", AppHelper.getInstance().getClueUniqState().get(String.valueOf(g)));
    }

    // ------------------------------------------------------------------ E2

    @Test
    public void e2PastedNumbersAreCheckedAndImported() throws Exception {
        // Six pasted lines (spaces and dashes, a repeated number, letters, a leading plus, and a
        // 7-digit number) end as three clues in the group.
        Host.boot();
        MainActivity main = Host.login("13400001201", "password1");
        int g = group("粘贴");
        ClueActivity clue = openGroup(main, 0);

        paste(clue, "13400012001\n 134-0001-2002 \n13400012001\nabc\n+1234567890\n1340001");
        Host.idleUntil(() -> dialogText().contains("导入成功"));
        dialogClick(R.id.confirm);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(3)"));
        assertEquals(3, stats(g).getIntValue("total"));
    }

    @Test
    public void e2PasteRefusesEmptyOrInvalidListsAndStopsAtTheDailyLimit() throws Exception {
        // Pasting is refused by a toast for empty text, for lines that are not pure numbers, and
        // for text made only of line breaks.
        Host.boot();
        MainActivity main = Host.login("13400001202", "password1");
        int g = group("上限");
        ClueActivity clue = openGroup(main, 0);

        paste(clue, "");
        assertEquals("内容不能为空", Host.lastToast());
        paste(clue, "abc\n123");
        assertEquals("导入列表非法,请输入纯数字号码11-12位数字！", Host.lastToast());
        paste(clue, "\n\n");
        assertEquals("导入列表为空！", Host.lastToast());

        // 1200 seeded clues, 13400020000 to 13400021199, fill the day's quota. Even one more
        // pasted number then fails with the limit dialog, no progress dialog is left showing, and
        // the total stays at 1200.
        String[] many = new String[1200];
        for (int i = 0; i < many.length; i++) {
            many[i] = String.valueOf(13400020000L + i);
        }
        clues(g, many);
        paste(clue, "13400012009");
        Host.idleUntil(() -> dialogText().contains("导入失败，今日导入任务已超出上限1200条"));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(1200, stats(g).getIntValue("total"));
    }

    // ------------------------------------------------------------------ E3

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void e3NumbersInAPictureAreReadAndImported() throws Exception {
        // Mounted external storage and a VIP login come first. NATIVE graphics mode makes the
        // canvas in picture() really draw pixels for the text reader.
        Host.boot();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = vipLogin("13400001301");
        int g = group("拍照");
        ClueActivity clue = openGroup(main, 0);
        // Confirming the tip starts the camera with an output Uri from the app's file provider
        // under dcim. The IMG_ file name part is cut off before comparing, and the cancelled
        // result is simply delivered back.
        menu(clue, "拍照识别添加");
        assertTrue(dialogText().contains("请认真阅读以下注意事项！"));
        dialogClick(R.id.confirm);
        Intent shot = shadowOf(clue).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        assertEquals("content://com.alnenia.callout.fileprovider/dcim/",
                shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().replaceAll("IMG_.*", ""));
        shadowOf(clue).receiveResult(shot, Activity.RESULT_CANCELED, null);

        // The other tip button (id calcel) leads to picking an image. The picked PNG holds one
        // plain number and one with dashes, and both reach the contact screen as 11 plain digits.
        menu(clue, "拍照识别添加");
        dialogClick(R.id.calcel);
        Intent pick = shadowOf(clue).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture("张三 13400013001", "Tel 134-0001-3002").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(clue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ContactActivity contact = Host.awaitStarted(ContactActivity.class);
        assertEquals("[13400013001, 13400013002]", contact.getIntent().getStringArrayListExtra("data").toString());
        assertEquals("2个", ((TextView) contact.findViewById(R.id.num)).getText().toString());
        Host.click(contact, R.id.import_button);
        Host.idleUntil(() -> dialogText().contains("导入成功"));
        dialogClick(R.id.confirm);
        assertEquals(2, stats(g).getIntValue("total"));
        returnTo(clue, contact);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(2)"));
    }

    /** B7 E3 from the Task tab: the camera's photo is read; its numbers, and nothing around them, go onto the list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void e3TaskTabPhotoImportsItsNumbers() throws Exception {
        // On the Task tab, the test writes the JPEG into the very output Uri the app passed to the
        // camera, so the OK result carries no data Intent. The words and the short 6 around the
        // numbers are left out of the list sent to the contact screen.
        Host.boot();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String me = "13400001303";
        MainActivity main = vipLogin(me);
        TaskFragment task = TaskFragment.getInstance();
        tap(task.getView().findViewById(R.id.add));
        CallingJobsTest.menu("拍照识别添加");
        tap(CallingJobsTest.dialog(TipDialog.class, d -> true).findViewById(R.id.confirm));
        Intent shot = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        try (OutputStream out = main.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            picture("何先生 13400013031", "手机 134-0001-3032 Rm 6").compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, null);

        ContactActivity contact = Host.awaitStarted(ContactActivity.class);
        assertEquals("[13400013031, 13400013032]", contact.getIntent().getStringArrayListExtra("data").toString());
        Host.click(contact, R.id.import_button);
        Host.idleUntil(() -> dialogText().contains("导入成功"));
        assertEquals(2, CallingJobsTest.serverList(me).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void e3APictureWithoutNumbersShowsTheTips() throws Exception {
        // A picture whose only text holds no digits makes reading fail with a dialog.
        Host.boot();
        MainActivity main = vipLogin("13400001302");
        group("相册");
        ClueActivity clue = openGroup(main, 0);
        menu(clue, "拍照识别添加");
        dialogClick(R.id.calcel);
        Intent pick = shadowOf(clue).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = File.createTempFile("note", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture("没有号码", "").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(clue).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.idleUntil(() -> dialogText().contains("识别失败"));
    }

    // ------------------------------------------------------------------ E4

    @Test
    public void e4NumbersAreGeneratedFromAChosenSegment() throws Exception {
        // The segment list first loads with 1348510 in it. Choosing a province reloads it, and the
        // operator tab narrows it to 36 segments including 1340100. Searching 1340 leaves exactly
        // two.
        Host.boot();
        MainActivity main = vipLogin("13400001401");
        group("生成");
        ClueActivity clue = openGroup(main, 0);
        menu(clue, "随机生成号码导入");
        NumberGenerateActivity gen = Host.awaitStarted(NumberGenerateActivity.class);
        Host.idleUntil(() -> rows(gen, R.id.recycler).contains("1348510"));

        Host.click(gen, R.id.mBtn_select_province);
        popupPick("北京");
        assertEquals("北京", ((TextView) gen.findViewById(R.id.select_city)).getText().toString());
        Host.idleUntil(() -> rows(gen, R.id.recycler).contains("1330100"));
        tap(row((RecyclerView) gen.findViewById(R.id.cropRecycler), rows(gen, R.id.cropRecycler).indexOf("移动号段")));
        Host.idleUntil(() -> rows(gen, R.id.recycler).size() == 36 && rows(gen, R.id.recycler).contains("1340100"));
        keyIn(gen, R.id.search_text, "1340");
        Host.click(gen, R.id.mBtn_search);
        assertEquals("[1340100, 1340101]", rows(gen, R.id.recycler).toString());

        // Generating checks in order that a segment is chosen and then that a count is given; a
        // typed 700 is clamped to 600. Choosing the AAAA pattern clears the count with a notice,
        // so the pattern is set back to default before 100 is picked from the count popup.
        Host.click(gen, R.id.mBtn_generate);
        assertTrue(dialogText().contains("请选择一个号段进行生成!"));
        tap(row((RecyclerView) gen.findViewById(R.id.recycler), 0));
        Host.click(gen, R.id.mBtn_generate);
        assertTrue(dialogText().contains("请选择或输入导出数量!"));
        keyIn(gen, R.id.generate_num_text, "700");
        assertEquals("600", ((TextView) gen.findViewById(R.id.generate_num_text)).getText().toString());
        Host.click(gen, R.id.mBtn_select_beautiful_num);
        popupPick("AAAA");
        assertTrue(dialogText().contains("生成靓号无法选择数量！"));
        assertEquals("", ((TextView) gen.findViewById(R.id.generate_num_text)).getText().toString());
        Host.click(gen, R.id.mBtn_select_beautiful_num);
        popupPick("默认");
        Host.click(gen, R.id.mBtn_select_generate_num);
        popupPick("100");

        // All 100 numbers differ, and each is the segment 1340100 followed by four digits.
        Host.click(gen, R.id.mBtn_generate);
        NumberGenerateResultActivity result = Host.awaitStarted(NumberGenerateResultActivity.class);
        List<String> numbers = result.getIntent().getStringArrayListExtra("numbers");
        assertEquals(100, new HashSet<>(numbers).size());
        assertTrue(numbers.stream().allMatch(n -> n.matches("1340100\\d{4}")));
        assertEquals("100", ((TextView) result.findViewById(R.id.total_num_text)).getText().toString());
    }

    // ------------------------------------------------------------------ E5

    @Test
    public void e5PrettyNumbersAreExportedToTheGroup() throws Exception {
        // With the AAAA pattern on segment 1348510, the result holds 19 numbers, among them
        // 13485100007 and 13485109999; no count is chosen here.
        Host.boot();
        MainActivity main = vipLogin("13400001501");
        int g = group("靓号");
        ClueActivity clue = openGroup(main, 0);
        menu(clue, "随机生成号码导入");
        NumberGenerateActivity gen = Host.awaitStarted(NumberGenerateActivity.class);
        Host.idleUntil(() -> rows(gen, R.id.recycler).contains("1348510"));
        tap(row((RecyclerView) gen.findViewById(R.id.recycler), rows(gen, R.id.recycler).indexOf("1348510")));
        Host.click(gen, R.id.mBtn_select_beautiful_num);
        popupPick("AAAA");
        Host.click(gen, R.id.mBtn_generate);
        NumberGenerateResultActivity result = Host.awaitStarted(NumberGenerateResultActivity.class);
        List<String> numbers = new ArrayList<>(result.getIntent().getStringArrayListExtra("numbers"));
        assertTrue(numbers.contains("13485100007") && numbers.contains("13485109999") && numbers.size() == 19);

        // Ticking the box turns the result button into the export to clues. After the import, the
        // group total equals the list size, and the server holds one generation record of segment
        // 1348510 with that count.
        Host.click(result, R.id.checkBox);
        assertEquals("导出到销售线索", ((TextView) result.findViewById(R.id.mBtn_generate_text)).getText().toString());
        Host.click(result, R.id.mBtn_generate_text);
        Host.idleUntil(() -> dialogText().contains("导入成功"));
        dialogClick(R.id.confirm);
        assertEquals(numbers.size(), stats(g).getIntValue("total"));
        Host.idleUntil(() -> records().size() == 1);
        assertEquals(1348510 + "/" + numbers.size(), records().getJSONObject(0).getIntValue("number") + "/"
                + records().getJSONObject(0).getIntValue("recordnum"));
        // The result and generate screens are unwound in order, so the clue screen receives its
        // result last and reloads its tab counts.
        returnTo(gen, result);
        returnTo(clue, gen);
        Host.idleUntil(() -> text(clue.findViewById(R.id.tab)).startsWith("未分配(" + numbers.size() + ")"));
    }

    // ------------------------------------------------------------------ E6

    @Test
    public void e6GenerationHistoryAndThePcImportPage() throws Exception {
        // A record of 200 numbers for 1340100 is saved over HTTP for the signed-in user's id, so
        // the history screen shows that single row.
        Host.boot();
        MainActivity main = vipLogin("13400001601");
        group("记录");
        get("phoneNumberData/savePhoneNumberRecord?number=1340100&recordnum=200&userid="
                + AppHelper.getInstance().getUserInfoData().getId());
        ClueActivity clue = openGroup(main, 0);
        menu(clue, "随机生成号码导入");
        NumberGenerateActivity gen = Host.awaitStarted(NumberGenerateActivity.class);
        Host.click(gen, R.id.btnHistory);
        GenerateHistoryActivity history = Host.awaitStarted(GenerateHistoryActivity.class);
        Host.idleUntil(() -> rows(history, R.id.recyclerView).size() == 1);
        assertEquals("号段 1340100  生成200个号码", rows(history, R.id.recyclerView).get(0));

        // The PC import entry opens a page of text mentioning the computer, and its back control
        // finishes it.
        menu(clue, "电脑端批量导入");
        MultiAddActivity pc = Host.awaitStarted(MultiAddActivity.class);
        assertTrue(text(pc.getWindow().getDecorView()).contains("电脑"));
        Host.click(pc, R.id.back);
        assertTrue(pc.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Types into a field the user can type into. */
    private static void keyIn(Activity a, int id, String text) {
        // The test fails at once when the view does not accept text input, before any typing
        // happens.
        assertTrue(a.findViewById(id).onCheckIsTextEditor());
        Host.type(a, id, text);
    }

    /** Picks the entry of the select popup now showing. */
    private static void popupPick(String entry) {
        // rows(list) lays the popup list out before row() reads the child at the entry's index. An
        // entry that is not listed gives index -1 and no row.
        RecyclerView list = find(popup().getContentView(), RecyclerView.class);
        tap(row(list, rows(list).indexOf(entry)));
    }

    /**
     * Reads the signed-in user's generation records as the data array. Any failure is rethrown as
     * an AssertionError, so this method declares no checked exception and can be called inside the
     * wait in E5.
     */
    private static JSONArray records() {
        try {
            return get("phoneNumberData/getPhoneNumberRecord?userid=" + AppHelper.getInstance().getUserInfoData().getId())
                    .getJSONArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A white picture with two lines of black text. */
    private static Bitmap picture(String line1, String line2) {
        // A 900 × 300 picture. The default Paint draws black at 56 px, at x = 40 and baselines y =
        // 110 and 230, so both lines fit inside the 300 px height.
        Bitmap picture = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(56);
        canvas.drawText(line1, 40, 110, paint);
        canvas.drawText(line2, 40, 230, paint);
        return picture;
    }

    /** Logs in as a user the stand-in holds as VIP (set-up only: the app's own paths never grant VIP here). */
    private static MainActivity vipLogin(String phone) throws Exception {
        // Registers, then makes the account VIP for 30 days through VipJobsTest.vipUntil before
        // signing in. The L on the last factor makes 30 × 24 × 3600 × 1000 = 2,592,000,000 ms a
        // long multiply; as an int it would overflow.
        Host.register(phone, "password1");
        VipJobsTest.vipUntil(phone, System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
        return Host.signIn(phone, "password1");
    }

    /** Opens the add menu of the clue screen and picks the item; returns the items offered. */
    private static List<String> menu(ClueActivity clue, String pick) {
        // The menu is a ListView inside the latest popup, and each adapter item is read as a
        // MenuItem for its title.
        Host.click(clue, R.id.btnClueAdd);
        ListView list = find(popup().getContentView(), ListView.class);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(((MenuItem) list.getAdapter().getItem(i)).getItemTitle());
        }
        // With a null pick, only the titles are returned and the menu is left open. Otherwise the
        // click goes through performItemClick with a freshly built row view, and the idle runs
        // what the click posted.
        if (pick != null) {
            int at = items.indexOf(pick);
            list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getAdapter().getItemId(at));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return items;
    }

    /** Pastes the text into the batch import dialog and confirms it. */
    private static void paste(ClueActivity clue, String text) {
        menu(clue, "批量粘帖号码添加");
        // The paste dialog is taken as the newest showing dialog not owned by MainActivity. The
        // text goes into its custom content field, and the positive action submits it.
        MaterialDialog d = (MaterialDialog) dialog();
        ((TextView) d.getCustomView().findViewById(R.id.content)).setText(text);
        tap(d.getActionButton(DialogAction.POSITIVE));
    }

    /** The clues of the group on the stand-in (allotment state 0 or 1). */
    private static JSONArray clueList(int group, int allotted) throws Exception {
        // The path carries the signed-in account, 0, the current time plus 60,000 ms, the
        // allotment state, 2000, 1 and the group id. E1 reads the first element of the result as
        // the clue it just added.
        return get("customer/getAllSaleCustomersByPhoneAndTime/" + AppHelper.getInstance().getAccount() + "/0/"
                + (System.currentTimeMillis() + 60000) + "/" + allotted + "/2000/1/" + group).getJSONArray("data");
    }

    private static JSONObject user(String phone) throws Exception {
        // Posts a JSON body holding only the account and returns the data object of the reply; D8
        // reads isRecovery from it.
        return Host.post("user/getUserInfor", "{\"account\":\"" + phone + "\"}").getJSONObject("data");
    }

    /** Marks the group as checked for duplicates on this phone, as a finished clean-up (D4) leaves it. */
    private static void clean(int group) {
        // Replaces the whole uniqueness map with a single entry, so any marks for other groups are
        // dropped.
        Map<String, String> state = new HashMap<>();
        state.put(String.valueOf(group), "1");
        AppHelper.getInstance().setClueUniqState(state);
    }

    /** The stand-in's counts of the group: total, assigned, unassigned. */
    private static JSONObject stats(int group) throws Exception {
        // Fetches the statistics for the signed-in user and returns the entry whose group_id
        // matches. A missing group fails the test instead of returning null.
        JSONArray a = Host.post("cuegroup/statistics?id=" + AppHelper.getInstance().getUserInfoData().getId(), "{}")
                .getJSONArray("data");
        for (int i = 0; i < a.size(); i++) {
            if (a.getJSONObject(i).getIntValue("group_id") == group) {
                return a.getJSONObject(i);
            }
        }
        throw new AssertionError("no group " + group);
    }

    /**
     * Searches depth-first, checking the view itself before its children in order, and returns the
     * first match, or null when none is in the tree.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void dialogClick(int button) {
        // Finds the button in the newest dialog not owned by MainActivity and taps it. With no
        // such dialog, dialog() returns null and the call fails.
        tap(dialog().findViewById(button));
    }

    /** Taps the view; idling lets the next tap through (bound clicks ignore taps until the looper ran). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the clue groups from the Me tab and taps the group at this row. */
    private static ClueActivity openGroup(MainActivity main, int index) {
        // Waits until the list has more than index rows, so that the row at index exists before it
        // is tapped.
        ClueGroupActivity groups = me(main, R.id.clueLayout, ClueGroupActivity.class);
        Host.idleUntil(() -> rows(groups, R.id.recycler).size() > index);
        tap(row(groups, R.id.recycler, index));
        return Host.awaitStarted(ClueActivity.class);
    }

    /** The view of the clue list page (0 unallotted, 1 allotted). */
    private static View page(ClueActivity clue, int index) {
        // Idling first lets pending fragment work run. The fragment at position 0 in the manager
        // is the unallotted page, and the one at 1 is the allotted page.
        shadowOf(Looper.getMainLooper()).idle();
        return clue.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Pulls the list down (-1: scrolled to its top, refresh) or up (1: scrolled to its end, load more). */
    private static void pull(View page, RecyclerView list, int direction) {
        // The list is first scrolled to the end the gesture needs. The finger then moves from y =
        // 300 to 300 − direction × 200: to 100 for direction 1, moving up to load more, and to 500
        // for −1, moving down to refresh. Down, move and up are dispatched at 0, 10 and 20 ms
        // straight to the refresh layout.
        list.scrollToPosition(direction < 0 ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = page.findViewById(R.id.refreshLayout);
        float from = 300, to = from - direction * 200;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Types a group name into an edit row, as the user does with the field focused. */
    private static void name(View row, String name) {
        TextView t = row.findViewById(R.id.title);
        t.requestFocus();
        t.setText(name);
    }

    private static List<String> groupNames() throws Exception {
        // Returns the names of the signed-in user's groups in the order the server lists them, as
        // D2 compares them.
        List<String> out = new ArrayList<>();
        JSONArray a = get("cuegroup/findGroupByUserId?id=" + AppHelper.getInstance().getUserInfoData().getId())
                .getJSONArray("data");
        for (int i = 0; i < a.size(); i++) {
            out.add(a.getJSONObject(i).getString("group_name"));
        }
        return out;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnTo(Activity parent, Activity child) {
        // The child must already be finishing. Its own start Intent is handed back as the request,
        // together with its result code and result data, and idling runs the parent's result
        // handling.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row at this position, laid out. */
    private static View row(Activity a, int list, int position) {
        return row((RecyclerView) a.findViewById(list), position);
    }

    private static View row(RecyclerView list, int position) {
        // rows() measures and lays out the list first so that its children exist. The position
        // counts laid-out children, not adapter items.
        rows(list);
        return list.getChildAt(position);
    }

    /** Opens the Me tab and taps the entry, returning the screen it starts. */
    private static <T extends Activity> T me(MainActivity main, int entry, Class<T> screen) {
        ((CommonTabLayout) main.findViewById(R.id.bottomBar)).setCurrentTab(3);
        // The bottom bar is switched to tab 3 before the entry is clicked; the started screen is
        // awaited and returned typed.
        Host.click(main, entry);
        return Host.awaitStarted(screen);
    }

    /** Creates a clue group for the logged-in user on the stand-in; returns its id. */
    private static int group(String name) throws Exception {
        // Saves one group through the batch endpoint, then takes the id of the last group listed,
        // so the server must list the newest group last. The name goes into the JSON unescaped, so
        // it must not contain quotes.
        int user = AppHelper.getInstance().getUserInfoData().getId();
        Host.post("cuegroup/saveOrDeleteOrUpdate", "{\"updateOrSaveCueGroupList\":[{\"userId\":" + user
                + ",\"groupName\":\"" + name + "\"}]}");
        JSONArray all = get("cuegroup/findGroupByUserId?id=" + user).getJSONArray("data");
        return all.getJSONObject(all.size() - 1).getIntValue("id");
    }

    /** Imports clues into the group for the logged-in user, as the stand-in's batch import. */
    private static void clues(int group, String... phones) throws Exception {
        // All clues go in one batch with status 2 and the signed-in account. Repeated phones are
        // sent as they are, which D4 needs in order to have a duplicate to remove.
        JSONArray a = new JSONArray();
        for (String p : phones) {
            JSONObject o = new JSONObject();
            o.put("groupId", group);
            o.put("status", 2);
            o.put("account", AppHelper.getInstance().getAccount());
            o.put("phone", p);
            a.add(o);
        }
        Host.post("customer/addCustomerBatch", a.toJSONString());
    }

    private static JSONObject get(String path) throws Exception {
        // Appends the path to the server base URL under ice_cream/. The \A delimiter makes next()
        // return the whole body, which is parsed as one JSON object; an empty body throws
        // NoSuchElementException from next().
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    /** The texts of a list's rows as laid out now. */
    private static List<String> rows(Activity a, int list) {
        return rows((RecyclerView) a.findViewById(list));
    }

    private static List<String> rows(RecyclerView r) {
        // Measures the list at exactly 480 × 8000 and lays it out, so the rows these tests expect
        // become children. Each row is then flattened by text().
        r.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 480, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(text(r.getChildAt(i)));
        }
        return out;
    }

    /** All texts inside a view, joined by " | ". */
    private static String text(View v) {
        // A TextView gives its own text. A group joins the texts of its visible children and skips
        // hidden ones and those with no text, so two tab titles become "未分配(25) | 已分配(0)". Any
        // other view gives "".
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                String t = c.getVisibility() == View.VISIBLE ? text(c) : "";
                if (!t.isEmpty()) {
                    b.append(b.length() > 0 ? " | " : "").append(t);
                }
            }
        }
        return b.toString();
    }

    private static String dialogText() {
        // Returns an empty string when no dialog is showing, so waits on dialog text simply keep
        // polling.
        Dialog d = dialog();
        return d == null ? "" : text(d.getWindow().getDecorView());
    }

    /** The newest dialog showing, leaving out those the main screen may show meanwhile (VIP, update). */
    private static Dialog dialog() {
        // Walks back from the newest recorded dialog. For each one it unwraps ContextWrapper
        // layers down to an Activity, and skips dialogs that are not showing or are owned by
        // MainActivity.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Context c = all.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (all.get(i).isShowing() && !(c instanceof MainActivity)) return all.get(i);
        }
        return null;
    }

    /** Waits for the popup the tap opens. */
    private static PopupWindow popup() {
        // A one-element array lets the lambda keep the popup it saw. The wait ends once the
        // application's latest popup exists and is showing.
        PopupWindow[] p = new PopupWindow[1];
        Host.idleUntil(() -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && p[0].isShowing());
        return p[0];
    }
}
