// Plays the phone's part for the host (Robolectric): the dialler that places the app's calls and
// reports their states to its PhoneStateListener, the phone's call log (content://call_log), the
// SMS service that lets SmsManager send (Robolectric's SmsManager shadow keeps what is sent) and
// the files of the phone's call recorder. The start or a test installs it.
package com.alnenia.callout.phone;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
    /**
     * Where the phone's call recorder keeps its files, under external storage.
     */
    public static final String RECORDER_FOLDER = "Recordings/Call";
    /**
     * What the user allows when the app asks (MainActivity asks for all of them before a call).
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS};

    private static Application app;

    private Phone() {
    }

    /**
     * Sets the phone up for the app: an empty call log, SMS, the recorder's folder and the
     * permissions granted. Call it once per test, before the app starts its activities.
     */
    public static void install(Application application) {
        app = application;
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            private final IBinder binder = new Binder();

            @Override
            public IBinder asBinder() {
                return binder;
            }
        });
        shadowOf(application).grantPermissions(PERMISSIONS);
        recorderFolder().mkdirs();
    }

    /**
     * Places the call the app asked for last (ACTION_CALL or ACTION_DIAL), as the dialler does:
     * off-hook, the talk (the main looper's clock runs on by talkSeconds), hang-up. The call goes
     * into the call log as outgoing with its duration; a call that was answered (talkSeconds > 0)
     * leaves the recorder's file. Returns the number dialled.
     */
    public static String answerNextCall(int talkSeconds) {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent = shadowApp.peekNextStartedActivity();
        if (intent == null || intent.getData() == null
                || !(Intent.ACTION_CALL.equals(intent.getAction()) || Intent.ACTION_DIAL.equals(intent.getAction()))) {
            throw new IllegalStateException("The app started no call, last intent: " + intent);
        }
        shadowApp.getNextStartedActivity();
        String number = intent.getData().getSchemeSpecificPart();

        long start = System.currentTimeMillis();
        callStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, number);
        if (talkSeconds > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(talkSeconds));
        }

        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        values.put(CallLog.Calls.DATE, start);
        values.put(CallLog.Calls.DURATION, talkSeconds);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        if (talkSeconds > 0) {
            record(number, start, talkSeconds);
        }

        callStateChanged(TelephonyManager.CALL_STATE_IDLE, number);
        return number;
    }

    private static File recorderFolder() {
        return new File(Environment.getExternalStorageDirectory(), RECORDER_FOLDER);
    }

    /**
     * The recorder's file, named by number and start time: an AMR file of NO_DATA frames (20 ms
     * each) as long as the talk.
     */
    private static void record(String number, long start, int talkSeconds) {
        File folder = recorderFolder();
        folder.mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(start));
        File file = new File(folder, number + "_" + time + ".amr");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frames = new byte[talkSeconds * 50];
            Arrays.fill(frames, (byte) 0x7C);
            out.write(frames);
        } catch (IOException e) {
            throw new IllegalStateException("The recorder could not write " + file, e);
        }
        file.setLastModified(System.currentTimeMillis());
    }

    /**
     * Tells every PhoneStateListener that listens to the call state. The shadow's own
     * setCallState drops the number outside ringing; a phone gives it to an app that may read
     * the call log, and the app needs it at hang-up.
     */
    @SuppressWarnings("unchecked")
    private static void callStateChanged(int state, String number) {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        List<PhoneStateListener> listeners = new ArrayList<>();
        try {
            Method method = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
            method.setAccessible(true);
            for (PhoneStateListener listener
                    : (Iterable<PhoneStateListener>) method.invoke(telephony, PhoneStateListener.LISTEN_CALL_STATE)) {
                listeners.add(listener);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The call state listeners cannot be read", e);
        }
        for (PhoneStateListener listener : listeners) {
            listener.onCallStateChanged(state, number);
        }
    }

    /**
     * The phone's call log: the table "calls" with the columns the app reads, in memory.
     */
    public static class CallLogProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calls (" + CallLog.Calls._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CallLog.Calls.NUMBER + " TEXT, " + CallLog.Calls.TYPE + " INTEGER, "
                    + CallLog.Calls.DATE + " INTEGER, " + CallLog.Calls.DURATION + " INTEGER, "
                    + CallLog.Calls.CACHED_NAME + " TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return CallLog.Calls.CONTENT_TYPE;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert("calls", null, values);
            getContext().getContentResolver().notifyChange(uri, null);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return db.delete("calls", selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return db.update("calls", values, selection, selectionArgs);
        }
    }
}
