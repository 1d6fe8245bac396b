/*
 * Holds one eagerly built instance that creates the Retrofit implementation of APIService on first
 * request and reuses it afterwards.
 */
package com.alnenia.callout.data;

public class RestApi {

    private static final RestApi ourInstance = new RestApi();

    public static RestApi getInstance() {
        return ourInstance;
    }

    private RestApi() {
    }

    private APIService apiService = null;

    public APIService getApiService() {
        if (apiService == null) {
            apiService = RetrofitAPI.getRetrofit().create(APIService.class);
        }
        return apiService;
    }
}
