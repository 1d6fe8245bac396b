package com.alnenia.callout;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.phone.Phone;
import com.alnenia.callout.server.Server;
import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's side of the tests: the back-end stand-in (started once, the app pointed at it), set-up calls
 * straight to it, and running the main looper until the app has had its answer.
 */
public final class Host {

    private static Server server;

    private Host() {
    }

    /**
     * Starts the stand-in once for this sandbox and points the app at it. Each Robolectric sandbox has its own
     * stand-in, so the addresses are set again on every call.
     */
    public static synchronized Server server() {
        if (server == null) {
            server = Server.start();
        }
        System.setProperty("callout.api", server.baseUrl());
        System.setProperty("callout.records", server.baseUrl() + "records/");
        System.setProperty("callout.files", server.baseUrl() + "files/");
        return server;
    }

    /**
     * Prepares the phone for a test as the system would have it: the installed app's signature, the
     * phone's dialler, call log and recorder, and the back-end stand-in.
     */
    public static void boot() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef".getBytes(StandardCharsets.UTF_8))};
        Phone.install(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // ButterKnife ignores clicks until a runnable it posted runs; a test that ended before that would
        // leave every later test's clicks ignored.
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
            // FileProvider keeps the roots it found first, but each test has its own external storage.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a JSON body to the stand-in, as set-up outside the app under test. */
    public static JSONObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "ice_cream/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(s.hasNext() ? s.next() : "{}");
        }
    }

    /** Registers a user on the stand-in with the code it sent, as the registration screen would. */
    public static void register(String phone, String password) throws Exception {
        post("user/sendLoginCode", "{\"phone\":\"" + phone + "\",\"type\":1}");
        JSONObject r = post("commonUser/regist", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + server().lastCode(phone) + "\"}");
        if (!r.getBooleanValue("successful")) {
            throw new AssertionError(r.getString("msg"));
        }
    }

    /** Registers the user on the stand-in, then logs in through the login screen; returns the main screen. */
    public static MainActivity login(String phone, String password) throws Exception {
        register(phone, password);
        return signIn(phone, password);
    }

    /** Logs in an already registered user through the login screen; returns the main screen. */
    public static MainActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_text, phone);
        type(login, R.id.password_text, password);
        click(login, R.id.mBtn_login);
        return awaitStarted(MainActivity.class);
    }

    /** Runs the main looper until done holds, waiting for the app's background calls to answer. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000; // a busy machine (tesseract, parallel builds) is slow
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text shows. */
    public static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity that the app starts next, and starts it as the system would. */
    public static <T extends Activity> T awaitStarted(Class<T> type) {
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !type.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        assertNotNull(v);
        v.setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the toast the click (or the server's answer to it) shows. */
    public static void clickToast(Activity a, int id, String toast) {
        click(a, id);
        awaitToast(toast);
    }
}
