// Stand-in for HelloDaemon's DaemonEnv: starts the keep-alive service (no wake-up alarms).
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class DaemonEnv {
    public static final int DEFAULT_WAKE_UP_INTERVAL = 6 * 60 * 1000;
    static Context sApp;

    private DaemonEnv() {
    }

    /** Called once from the Application; the interval of the real library's wake-up alarm is not used here. */
    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        sApp = app.getApplicationContext();
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        if (sApp == null) {
            Log.w("DaemonEnv", "initialize() was not called; " + serviceClass.getName() + " not started");
            return;
        }
        sApp.startService(new Intent(sApp, serviceClass));
    }
}
