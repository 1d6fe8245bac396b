/*
 * Reacts to DownloadManager's completion broadcast. It matches the finished id against the one
 * AppHelper stored and asks DownloadManager for that download's status. It hands the file to
 * Util.installApk only when the download succeeded and the file exists, and toasts 下载失败 otherwise.
 */
package com.alnenia.callout.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.alnenia.callout.app.AppHelper;
import com.alnenia.callout.util.Util;

import java.io.File;

/**
 * When the update APK the app handed to DownloadManager (AppHelper's download id and file) has
 * finished downloading, opens the installer on it.
 */
public class ApkDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        File file = AppHelper.getInstance().getDownloadFile();
        // Completions of other downloads, a missing id (-1) or no stored file end here silently.
        if (id == -1 || id != AppHelper.getInstance().getDownloadId() || file == null) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        boolean successful = false;
        // The broadcast is also sent for failed downloads, so the stored status decides.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                successful = status == DownloadManager.STATUS_SUCCESSFUL;
            }
            // Closed whether or not a row was found; finding no row leaves successful false.
            cursor.close();
        }
        if (successful && file.exists()) {
            Util.installApk(context, file);
        } else {
            Util.toast("下载失败");
        }
    }
}
