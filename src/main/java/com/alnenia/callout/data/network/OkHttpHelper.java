/*
 * Keeps one process-wide helper that builds OkHttpClient instances on first request and caches
 * them. There is a plain client and one with explicit timeouts, and each getter returns the same
 * object on later calls.
 */
package com.alnenia.callout.data.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpHelper {

    private static final OkHttpHelper ourInstance = new OkHttpHelper();
    private OkHttpClient INSTANCE;
    private OkHttpClient INSTANCE_TIMEOUT;
    private OkHttpClient INSTANCE_AUTH;

    public static OkHttpHelper getInstance() {
        return ourInstance;
    }

    private OkHttpHelper() {

    }

    public OkHttpClient getHttpClient() {
        if (INSTANCE == null) {
            INSTANCE = getHttpClientBuilder().build();
        }
        return INSTANCE;
    }

    /**
     * Connect waits up to 10 seconds, read and write up to 20 seconds each, and failed connections
     * are retried.
     */
    public OkHttpClient getTimeoutHttpClient() {
        if (INSTANCE_TIMEOUT == null) {
            INSTANCE_TIMEOUT = getHttpClientBuilder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return INSTANCE_TIMEOUT;
    }

    /**
     * Returns a fresh builder for each client, so settings added for one client never reach the
     * other.
     */
    private OkHttpClient.Builder getHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder;
    }

}
