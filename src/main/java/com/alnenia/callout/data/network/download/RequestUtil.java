/*
 * Streams a URL into the file a FileDownLoadSubscriber names. downLoad fetches the body through
 * the shared API service on an IO thread, and write copies it to disk there while posting progress
 * to the main thread. The finished File, or the error message, then reaches the subscriber on the
 * main thread.
 */
package com.alnenia.callout.data.network.download;

import com.alnenia.callout.data.RestApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Downloads a file (the update APK) into the subscriber's file.
 */
public class RequestUtil {

    private RequestUtil() {
    }

    public static void downLoad(FileDownLoadSubscriber subscriber, String url) {
        // Because observeOn comes after map, write runs on the IO thread; a throwable with no
        // message arrives as the text "null".
        RestApi.getInstance().getApiService().downloadFileByUrl(url)
                .subscribeOn(Schedulers.io())
                .map(body -> write(body, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber::onSuccess, throwable -> subscriber.onFail(String.valueOf(throwable.getMessage())));
    }

    /**
     * Writes the body to the file, reporting progress each time another percent is done and once
     * at the end (progress == total).
     */
    private static File write(ResponseBody body, FileDownLoadSubscriber subscriber) throws IOException {
        File file = subscriber.getFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // contentLength is -1 when the size is unknown; then total > 0 fails and only the final
        // report is sent.
        long total = body.contentLength();
        long current = 0;
        long lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                // Reports at most once per whole percent: with total 819200, the first 8192-byte
                // read gives 1, which replaces the start value -1. That start value also lets a
                // first chunk under 1 % report 0. current < total leaves the last chunk to the
                // final report.
                if (total > 0 && current < total && current * 100 / total != lastPercent) {
                    lastPercent = current * 100 / total;
                    progress(subscriber, current, total);
                }
            }
        } finally {
            body.close();
        }
        progress(subscriber, current, current);
        return file;
    }

    private static void progress(FileDownLoadSubscriber subscriber, long current, long total) {
        // Posts to the main thread because write itself runs on the IO thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> subscriber.onProgress(current, total));
    }
}
