package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.ui.ClueGroupActivity;
import com.alnenia.callout.ui.MainActivity;
import com.flyco.tablayout.CommonTabLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs D (sales clues in groups) and E (number import), each from the Me tab or the clue screen. */
@RunWith(RobolectricTestRunner.class)
public class ClueImportJobsTest {

    // ------------------------------------------------------------------ D1

    @Test
    public void d1GroupsShowTheirCountsAndTheTipOnce() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13400000101", "password1");
        int g = group("华东");
        clues(g, "13400001001", "13400001002", "13400001003");

        ClueGroupActivity groups = me(main, R.id.clueLayout, ClueGroupActivity.class);
        assertTrue(dialogText().contains("销售线索俗称Leads"));
        Host.idleUntil(() -> rows(groups, R.id.recycler).size() == 1);
        assertEquals("华东  (未分配3/共3条)", rows(groups, R.id.recycler).get(0));

        ShadowDialog.reset();
        me(main, R.id.clueLayout, ClueGroupActivity.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the Me tab and taps the entry, returning the screen it starts. */
    private static <T extends Activity> T me(MainActivity main, int entry, Class<T> screen) {
        ((CommonTabLayout) main.findViewById(R.id.bottomBar)).setCurrentTab(3);
        Host.click(main, entry);
        return Host.awaitStarted(screen);
    }

    /** Creates a clue group for the logged-in user on the stand-in; returns its id. */
    private static int group(String name) throws Exception {
        int user = AppHelper.getInstance().getUserInfoData().getId();
        Host.post("cuegroup/saveOrDeleteOrUpdate", "{\"updateOrSaveCueGroupList\":[{\"userId\":" + user
                + ",\"groupName\":\"" + name + "\"}]}");
        JSONArray all = get("cuegroup/findGroupByUserId?id=" + user).getJSONArray("data");
        return all.getJSONObject(all.size() - 1).getIntValue("id");
    }

    /** Imports clues into the group for the logged-in user, as the stand-in's batch import. */
    private static void clues(int group, String... phones) throws Exception {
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
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next());
        }
    }

    /** The texts of a list's rows as laid out now. */
    private static List<String> rows(Activity a, int list) {
        RecyclerView r = a.findViewById(list);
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
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : text(d.getWindow().getDecorView());
    }
}
