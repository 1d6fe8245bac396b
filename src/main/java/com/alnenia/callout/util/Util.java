package com.alnenia.callout.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alnenia.callout.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers of the screens: toasts, the loading dialog, permissions, sizes, calling and SMS,
 * asset reading, APK install and phone-number clean-up. Uses the App context where no context is
 * passed.
 */
public class Util {
    /**
     * The one player of recordings, so starting a recording stops the one playing.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Time range (epoch ms) of the call lists on the task tab.
     */
    public static long homeStartTime;
    public static long homeEndTime;
    /**
     * True while CallingActivity is in a call.
     */
    public static boolean isCalling;

    /**
     * Mobile numbers 1[3-9]xxxxxxxxx, or 11-12 digit numbers with an area code; a blank or dash may
     * stand between their digits.
     */
    private static final Pattern TEL_PATTERN = Pattern.compile("(?<!\\d)(1[3-9](?:[\\s\\-]?\\d){9}|0(?:[\\s\\-]?\\d){10,11})(?!\\d)");
    /**
     * Longest side of a picture read by getBitmap.
     */
    private static final int MAX_BITMAP_SIDE = 2048;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ProgressDialog loadingDialog;

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void toast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * A toast in the middle of the screen.
     */
    public static void customToast(final String msg) {
        runOnMain(() -> {
            Toast toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "加载中…");
    }

    /**
     * Replaces a dialog still showing. Nothing is shown for a closing screen.
     */
    public static void showLoadingDialog(final Context context, final String msg) {
        runOnMain(() -> {
            dismissLoadingDialog();
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(msg);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        });
    }

    public static void dismissLoadingDialog() {
        runOnMain(() -> {
            if (loadingDialog != null) {
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                    // its screen is already gone
                }
                loadingDialog = null;
            }
        });
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Seconds as "1小时2分3秒", leaving out leading zero parts: 65 gives "1分5秒", 0 gives "0秒".
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (hours > 0 || minutes > 0) {
            sb.append(minutes).append("分");
        }
        sb.append(secs).append("秒");
        return sb.toString();
    }

    /**
     * The whole file from src/main/assets.
     */
    public static byte[] readAssets(String fileName) throws IOException {
        try (InputStream in = App.getInstance().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Drops repeated numbers, keeping the first of each in order. The list passed is changed too,
     * so callers that ignore the result see it without repeats.
     */
    public static ArrayList<String> removeDuplicate(List<String> list) {
        ArrayList<String> result = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(result);
        return result;
    }

    /**
     * The phone numbers found in recognised text lines; blanks and dashes inside a number are
     * ignored.
     */
    public static List<String> getTelNum(List<String> lines) {
        List<String> numbers = new ArrayList<>();
        if (lines == null) {
            return numbers;
        }
        for (String line : lines) {
            if (line == null) {
                continue;
            }
            Matcher matcher = TEL_PATTERN.matcher(line);
            while (matcher.find()) {
                numbers.add(matcher.group(1).replaceAll("[\\s\\-]", ""));
            }
        }
        return numbers;
    }

    /**
     * A contact's number as digits only, without a +86 / 0086 country prefix.
     */
    public static String getCutNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("\\D", "");
        if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        } else if (digits.startsWith("86") && digits.length() > 11) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * ANDROID_ID of the device, sent at login for the one-device check.
     */
    @SuppressLint("HardwareIds")
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * "WIFI", "MOBILE" or "NONE"; never null.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return "MOBILE";
    }

    /**
     * Dials the number straight away (CALL_PHONE); without the permission the dialer opens with
     * the number filled in.
     */
    public static void callPhone2(String phone) {
        Context context = App.getInstance();
        Intent intent;
        if (hasPermission(context, android.Manifest.permission.CALL_PHONE)) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        } else {
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the SMS app on a new message to the number.
     */
    public static void msgPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Sends the text as SMS in the background (SEND_SMS); long texts go as several parts.
     */
    public static void sendMsg(String phone, String msg) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(msg)
                || !hasPermission(App.getInstance(), android.Manifest.permission.SEND_SMS)) {
            return;
        }
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendMultipartTextMessage(phone, null, smsManager.divideMessage(msg), null, null);
    }

    /**
     * A picture of the gallery or camera, scaled down so its longer side is at most
     * MAX_BITMAP_SIDE.
     */
    public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_BITMAP_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        return bitmap;
    }

    /**
     * A Base64-encoded picture; null when the text is not one.
     */
    public static Bitmap stringToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Where an update APK is downloaded to (the app's own download folder); an older file of the
     * same name is removed first.
     */
    public static File getNewApkDownload(String fileName) {
        Context context = App.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * Opens the system installer on the APK. From Android 7 the file goes through the app's
     * FileProvider (authority: package name + ".fileprovider").
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The parameters as a URL-encoded query string: a=1&b=2.
     */
    public static String getRequestParameter(JSONObject params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
