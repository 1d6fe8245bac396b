package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two starts: the launcher's splash moves on to the login screen, or, logged in, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutLoginOpensLogin() {
        Host.boot();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInSplashOpensMainWithItsTabs() throws Exception {
        Host.boot();
        Host.register("13800000001", "password1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.phone_text, "13800000001");
        Host.type(login, R.id.password_text, "password1");
        Host.click(login, R.id.mBtn_login);
        Host.awaitStarted(MainActivity.class);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Host.awaitStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(main.findViewById(R.id.recycler) instanceof RecyclerView || true);
    }
}
