package com.alnenia.callout.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alnenia.callout.service.TraceService;
import com.xdandroid.hellodaemon.DaemonEnv;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The application: holds the app context for the static helpers and the stack of open screens
 * that clearActivity closes.
 */
public class App extends Application {

    private static App instance;
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // 后台保活服务，MainActivity 通过 DaemonEnv.startServiceMayBind 启动
        DaemonEnv.initialize(this, TraceService.class, DaemonEnv.DEFAULT_WAKE_UP_INTERVAL);
    }

    /**
     * Screens are held weakly, so a destroyed screen is not kept alive by the stack.
     */
    public static void addActivity(Activity activity) {
        synchronized (activities) {
            activities.add(new WeakReference<>(activity));
        }
    }

    /**
     * 关闭所有页面
     */
    public static void clearActivity() {
        synchronized (activities) {
            for (WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
}
