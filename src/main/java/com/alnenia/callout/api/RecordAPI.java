package com.alnenia.callout.api;

import android.content.Context;
import android.os.Environment;

import com.alnenia.callout.data.RestApi;
import com.alnenia.callout.data.bean.Customer;
import com.alnenia.callout.data.bean.RecordPathBean;
import com.alnenia.callout.data.result.Result;
import com.alnenia.callout.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timber.log.Timber;

/**
 * Recordings made by the phone's own call recorder: where the recorder keeps them, which file
 * belongs to the call that just ended, and its upload to the server.
 */
public class RecordAPI {
    /**
     * Folders (under external storage) where common phone brands' recorders save calls.
     */
    private static final String[] RECORD_FOLDERS = {
            "MIUI/sound_recorder/call_rec",
            "Sounds/CallRecord",
            "Recordings/Call",
            "Recordings/Call Recordings",
            "Music/Recordings/Call Recordings",
            "Record/Call",
            "Recorder/call",
            "CallRecordings",
            "PhoneRecord",
            "Call",
            "record",
    };
    private static final String[] AUDIO_EXTENSIONS = {".amr", ".mp3", ".m4a", ".aac", ".wav", ".3gp", ".ogg", ".opus", ".awb"};
    /**
     * A recording is the call's when it was last written at most this long before the lookup;
     * the recorder finishes the file at hang-up.
     */
    private static final long RECENT_WINDOW = 3 * 60 * 1000L;
    /**
     * A mobile number in a file name; date and time digits in names do not match it.
     */
    private static final Pattern NUMBER_IN_NAME = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    /**
     * The recorder folders that exist on this phone; null when there is none.
     */
    public static RecordPathBean findRecordPaths() {
        File root = Environment.getExternalStorageDirectory();
        List<String> paths = new ArrayList<>();
        for (String folder : RECORD_FOLDERS) {
            File dir = new File(root, folder);
            if (dir.isDirectory()) {
                paths.add(dir.getAbsolutePath());
            }
        }
        if (paths.isEmpty()) {
            return null;
        }
        RecordPathBean bean = new RecordPathBean();
        bean.setPaths(paths);
        return bean;
    }

    /**
     * The newest audio file in the folders (or one level below them) written in the
     * RECENT_WINDOW before time; null when there is none.
     */
    public static File findRecordFile(RecordPathBean recordPathBean, long time) {
        if (recordPathBean == null || recordPathBean.getPaths() == null) {
            return null;
        }
        File newest = null;
        for (String path : recordPathBean.getPaths()) {
            File[] files = new File(path).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    File[] inner = file.listFiles();
                    if (inner != null) {
                        for (File f : inner) {
                            newest = newer(newest, f, time);
                        }
                    }
                } else {
                    newest = newer(newest, file, time);
                }
            }
        }
        return newest;
    }

    private static File newer(File newest, File file, long time) {
        long modified = file.lastModified();
        if (!file.isFile() || !isAudio(file) || modified < time - RECENT_WINDOW || modified > time + RECENT_WINDOW) {
            return newest;
        }
        return newest == null || modified > newest.lastModified() ? file : newest;
    }

    private static boolean isAudio(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : AUDIO_EXTENSIONS) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads the recording for the call log id the server returned. A file whose name carries
     * only other mobile numbers than the customer's is another call's and is not sent; nothing is
     * sent without a network.
     */
    public static void uploadFile(Context context, File file, Customer customer, int id) {
        if (file == null || !file.isFile() || "NONE".equals(Util.getNetworkType(context))) {
            return;
        }
        if (customer != null && !nameMatchesPhone(file.getName(), customer.getPhone())) {
            Timber.d("录音文件 %s 不属于 %s", file.getName(), customer.getPhone());
            return;
        }
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", null, RequestBody.create(MediaType.parse("text/plain"), "" + id))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        RestApi.getInstance().getApiService().uploadCallCustomerRecord(body)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    Result result = response.body();
                    if (result == null || !result.isSuccessful()) {
                        Timber.d("录音上传失败: %s", result == null ? response.code() : result.getMsg());
                    }
                }, throwable -> Timber.d(throwable, "录音上传失败"));
    }

    /**
     * True when the name holds no mobile number, or holds the phone's. A masked phone (138****5678)
     * cannot be compared and passes.
     */
    private static boolean nameMatchesPhone(String name, String phone) {
        if (phone == null || phone.contains("*")) {
            return true;
        }
        Matcher matcher = NUMBER_IN_NAME.matcher(name);
        boolean hasNumber = false;
        while (matcher.find()) {
            hasNumber = true;
            if (phone.replaceAll("\\D", "").endsWith(matcher.group())) {
                return true;
            }
        }
        return !hasNumber;
    }
}
