/*
 * Builds and sets up every activity the package manager reports for the app, after Host.boot has
 * prepared the signature, the phone and the back end. Failures that come from the layout
 * (inflation errors, missing resources, a failed view binding) are collected, while other runtime
 * failures are tolerated. The test then checks that the activity list is long enough to prove the
 * manifest was read, and that nothing was collected.
 */
package com.alnenia.callout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity the manifest declares is created with its layout and the views its code binds. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityInflatesItsLayout() throws Exception {
        Host.boot();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES).activities;
        List<String> broken = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // setup() runs create, start and resume. The cast from Class.forName is unchecked,
                // which is why the method suppresses that warning.
                Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name)).setup();
            } catch (InflateException e) {
                broken.add(info.name + ": " + e);
            } catch (RuntimeException e) {
                // Screens opened only with their extras may stop later in onCreate; the layout must not be why.
                for (Throwable t = e; t != null; t = t.getCause()) {
                    if (t instanceof InflateException || t instanceof Resources.NotFoundException
                            || String.valueOf(t.getMessage()).startsWith("Required view")) {
                        broken.add(info.name + ": " + t);
                        break;
                    }
                }
            }
        }
        // Keeps the test from passing vacuously: an empty or partial activity list would leave
        // broken empty too.
        assertTrue(activities.length > 90);
        assertTrue(broken.toString(), broken.isEmpty());
    }
}
