package com.alnenia.callout.service;

import android.content.Intent;
import android.os.IBinder;

import com.xdandroid.hellodaemon.AbsWorkService;

/**
 * Keep-alive service: it only keeps the app's process running in the background (started by
 * MainActivity through DaemonEnv), so calls and pushes are handled while the app is closed.
 */
public class TraceService extends AbsWorkService {
    /**
     * Set true to stop the service at its next start.
     */
    public static boolean sShouldStopService;
    private static boolean sWorkRunning;

    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        return sShouldStopService;
    }

    @Override
    public void startWork(Intent intent, int flags, int startId) {
        sWorkRunning = true;
    }

    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        sWorkRunning = false;
    }

    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return sWorkRunning;
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    @Override
    public void onServiceKilled(Intent rootIntent) {
        sWorkRunning = false;
    }
}
