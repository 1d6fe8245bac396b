/*
 * Keeps the server address constants and one shared Retrofit instance; the builder is set up when
 * the class loads, and the first getRetrofit call attaches the OkHttp client and builds it.
 */
package com.alnenia.callout.data;

import com.alnenia.callout.data.convert.FastJsonConverterFactory;
import com.alnenia.callout.data.network.OkHttpHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitAPI {
    /**
     * Read once at class load; BASE_URL appends api/ with no separator, so a value given through
     * callout.api must end in a slash.
     */
    public static  final String API_BASE_URL = System.getProperty("callout.api", "https://www.service.example/");
    public  static final String BASE_URL = API_BASE_URL+"api/";
    public static  final String SOCKET_URL = "www.service.example";
    public static  final String WEB_URL = API_BASE_URL;
    public static final String SALT = "YOUR_SALT";

    private static Retrofit mRetrofit = null;
    private static Retrofit.Builder mBuilder =
            new Retrofit.Builder().baseUrl(API_BASE_URL)
            .addConverterFactory(FastJsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

    static Retrofit getRetrofit(){
        // Only the first call builds; later calls return the cached instance.
        if (mRetrofit == null){
            mBuilder.client(OkHttpHelper.getInstance().getTimeoutHttpClient());
            mRetrofit = mBuilder.build();
        }
        return  mRetrofit;
    }
}
