/*
 * Checks where the launcher's SplashActivity leads once its delay has run. With no login it leads
 * to LoginActivity. With a login and one customer posted to Host's server, it leads to
 * MainActivity, which shows its four bottom-tab labels and then a list label ending in "(1)". Each
 * test calls Host.boot and advances the main looper by three seconds so the splash's delayed step
 * runs. The first test also pauses and stops a second splash to show that the step waits until the
 * screen is resumed.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnenia.callout.ui.LoginActivity;
import com.alnenia.callout.ui.MainActivity;
import com.alnenia.callout.ui.SplashActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The two starts: the launcher's splash moves on to the login screen, or, logged in, to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutLoginOpensLogin() {
        Host.boot();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // shadowOf(splash) reports the intent the splash started; a null here would throw on
        // getComponent, meaning the delayed step never fired.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // left within the two seconds, the splash opens nothing until the user is back on it
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is paused and stopped before the three seconds pass, so the assert below
        // shows that nothing starts while it is away. After restart and resume, the same wait
        // opens the login screen.
        left.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        left.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInSplashOpensMainWithItsTabs() throws Exception {
        Host.boot();
        Host.login("13800000001", "password1");
        Host.post("customer/addCustomer", "{\"account\":\"13800000001\",\"name\":\"张三\",\"phone\":\"13911112222\","
                + "\"flagStatus\":0,\"remark\":\"\",\"sex\":0,\"status\":0}");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash must also be finishing, so going back does not return to it.
        MainActivity main = Host.awaitStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("电销", "客户", "报表", "我")));
        Host.idleUntil(() -> Start.visibleTexts(main).contains("待拨打名单(1)"));
    }
}
