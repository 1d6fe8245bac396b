package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.phone.Phone;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.fragment.MainFragment;
import com.alnenia.callout.ui.fragment.ReportFragment;
import com.alnenia.callout.util.Util;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs G: the reports (made from calls placed and marked through the app) and the targets. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private static final String PW = "password1";

    @Test
    public void myDailyReportCountsTheCallsPlacedToday() throws Exception {
        Host.boot();
        String me = "13600000001";
        company(me, "意向强", "再联系");
        task(me, "13900000011", "甲");
        task(me, "13900000012", "乙");
        task(me, "13900000013", "丙");
        MainActivity main = Host.login(me, PW);
        call(main, "13900000011", 65, R.id.mBtn_flag_status2, R.id.label_two);
        call(main, "13900000012", 0, 0, 0);

        View report = tab(main, MainFragment.class);
        Host.idleUntil(() -> "2".equals(text(report, R.id.callSum)));
        assertEquals("1", text(report, R.id.callListNum));
        assertEquals("3", text(report, R.id.listSum));
        assertEquals(Util.formatTime(65), text(report, R.id.talkTime));
        assertEquals("1", text(report, R.id.calledNum));
        assertEquals("意向强", text(report, R.id.label_one_text));
        assertEquals("0", text(report, R.id.label_one_num));
        assertEquals("1", text(report, R.id.label_two_num));
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the admin, creates the company and its call-result labels; returns the company id. */
    private static int company(String admin, String... labels) throws Exception {
        Host.register(admin, PW);
        int cid = get("company/save?creatUser=" + admin + "&companyName=G" + admin).getJSONObject("data").getIntValue("companyId");
        for (String l : labels) {
            Host.post("label/saveLabel?companyId=" + cid + "&labelName=" + enc(l), "{}");
        }
        return cid;
    }

    private static void task(String owner, String phone, String name) throws Exception {
        Host.post("customer/addCustomer", "{\"account\":\"" + owner + "\",\"phone\":\"" + phone + "\",\"name\":\""
                + name + "\",\"status\":0}");
    }

    /**
     * Places a call from the to-call list as the user does: taps the row, the phone plays the talk
     * (0 s = not answered), marks the result and a label when the call connected, hangs up, and
     * waits until the app saved it on the stand-in.
     */
    private static void call(MainActivity main, String phone, int talk, int flag, int label) throws Exception {
        View row = find(main.getWindow().getDecorView(), R.id.phone, phone);
        while (row.getId() != R.id.linearLayout) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityController<CallingActivity> c = started(CallingActivity.class);
        Phone.answerNextCall(talk);
        if (talk > 0) {
            Host.idleUntil(() -> c.get().findViewById(R.id.mBtn_flag_status1).isEnabled());
            Host.click(c.get(), flag);
            Host.click(c.get(), label);
        }
        Host.click(c.get(), R.id.button_end);
        c.pause().stop().destroy();
        Host.idleUntil(() -> entry(phone).getIntValue("callStatus") != 0);
    }

    /** The stand-in's call-list entry of this number, in the logged-in user's list of today. */
    private static JSONObject entry(String phone) {
        long now = System.currentTimeMillis();
        try {
            for (Object o : get("customer/getCallCustomersToDayByPhone/" + AppHelper.getInstance().getAccount() + "/"
                    + now + "/" + now).getJSONArray("data")) {
                if (phone.equals(((JSONObject) o).getString("phone"))) {
                    return (JSONObject) o;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no entry " + phone);
    }

    private static <T extends android.app.Activity> ActivityController<T> started(Class<T> type) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> {
            Intent i;
            do {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (i != null && !type.getName().equals(i.getComponent().getClassName()));
            next[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** Taps a bottom tab of the main screen and returns the view of the page of that class in it. */
    private static View tab(MainActivity main, Class<? extends Fragment> page) {
        find(main.getWindow().getDecorView(), 0, "报表").performClick();
        Host.idleUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(p)) {
                        return p.getView();
                    }
                }
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The view with this id (any id when 0) showing this text. */
    private static View find(View v, int id, String text) {
        if (v instanceof TextView && (id == 0 || v.getId() == id) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    private static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL(Host.server().baseUrl() + "ice_cream/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.hasNext() ? s.next() : "{}");
        }
    }
}
