package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.phone.Phone;
import com.alnenia.callout.ui.AddActivity;
import com.alnenia.callout.ui.CallingActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.fragment.CallListFragment;
import com.alnenia.callout.ui.fragment.TaskFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs B: the calling tab — lists, adding numbers, calls and their outcomes. */
@RunWith(RobolectricTestRunner.class)
public class CallingJobsTest {

    /** B1 B7 B9 B11: add a number, call it, mark the outcome; it moves to the called list and the server holds it. */
    @Test
    public void addCallAndMarkOutcome() throws Exception {
        Host.boot();
        MainActivity main = Host.login("13200000001", "password1");
        TaskFragment task = TaskFragment.getInstance();
        CallListFragment toCall = list(task, 1), called = list(task, 2);

        task.getView().findViewById(R.id.add).performClick();
        menu("单个输入添加");
        ActivityController<AddActivity> add = start(AddActivity.class);
        Host.type(add.get(), R.id.phone, "13912345678");
        Host.type(add.get(), R.id.name, "张三");
        Host.click(add.get(), R.id.save);
        Host.idleUntil(() -> add.get().isFinishing() && toCall.getCustomers().size() == 1);
        assertEquals("13912345678", toCall.getCustomers().get(0).getPhone());

        row(toCall, 0).findViewById(R.id.linearLayout).performClick();
        ActivityController<CallingActivity> call = start(CallingActivity.class);
        assertEquals("13912345678", Phone.answerNextCall(30));
        TextView tip = call.get().findViewById(R.id.tip);
        assertEquals("已挂断", tip.getText().toString());
        Host.idleUntil(() -> call.get().findViewById(R.id.mBtn_flag_status2).isEnabled());
        Host.click(call.get(), R.id.mBtn_flag_status2);
        Host.click(call.get(), R.id.button_end);
        call.pause().stop().destroy();

        Host.idleUntil(() -> called.getCustomers().size() == 1 && called.getCustomers().get(0).getFlagStatus() == 2);
        assertEquals(0, toCall.getCustomers().size());
        JSONObject c = serverList("13200000001").getJSONObject(0);
        assertEquals(1, c.getIntValue("callStatus"));
        assertEquals(2, c.getIntValue("flagStatus"));
        assertEquals(30, c.getJSONArray("logs").getJSONObject(0).getIntValue("duration"));
    }

    // ------------------------------------------------------------------ helpers

    static CallListFragment list(TaskFragment task, int type) {
        Host.idleUntil(() -> task.getChildFragmentManager().getFragments().size() == 2);
        for (Fragment f : task.getChildFragmentManager().getFragments()) {
            if (((CallListFragment) f).getType() == type) {
                return (CallListFragment) f;
            }
        }
        throw new AssertionError("no list " + type);
    }

    static View row(CallListFragment list, int i) {
        RecyclerView r = list.getView().findViewById(R.id.recycler);
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Picks an entry of the drop-down menu that shows last. */
    static void menu(String title) {
        ListView lv = (ListView) ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(1);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (title.equals(((com.alnenia.callout.api.popmenu.MenuItem) lv.getAdapter().getItem(i)).getItemTitle())) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** Starts the activity the app started last of this type, keeping its controller. */
    static <T extends Activity> ActivityController<T> start(Class<T> type) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !type.getName().equals(i.getComponent() == null ? "" : i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup();
    }

    /** The call list of today the stand-in holds for the account. */
    static JSONArray serverList(String phone) throws Exception {
        long now = System.currentTimeMillis();
        URL url = new URL(Host.server().baseUrl() + "ice_cream/customer/getCallCustomersToDayByPhone/" + phone + "/" + now + "/" + now);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.next()).getJSONArray("data");
        }
    }
}
