package com.alnenia.callout.data.network.download;

import java.io.File;

/**
 * Receives a download into file: progress while it runs, then success or failure. RequestUtil
 * calls all three on the main thread.
 */
public abstract class FileDownLoadSubscriber {

    private final File file;

    public FileDownLoadSubscriber(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public abstract void onSuccess(File file);

    public abstract void onFail(String errorInfo);

    public abstract void onProgress(long progress, long total);
}
