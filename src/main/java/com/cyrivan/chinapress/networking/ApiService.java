package com.cyrivan.chinapress.networking;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit client of the app. The base URL is a setting: the system property
 * "api.base.url" or setBaseUrl(). When it is set, every request, also those to the absolute
 * URLs that RestAPI and the callers name, goes to that host.
 */
public class ApiService {

    private static final String DEFAULT_BASE_URL = "https://api.newsportal.example/";

    private static ApiService INSTANCE;
    private static String baseUrl = System.getProperty("api.base.url");

    private final RestAPI restAPI;

    private ApiService() {
        final HttpUrl host = baseUrl != null ? HttpUrl.get(baseUrl) : null;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> host == null
                ? chain.proceed(chain.request())
                : chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                .scheme(host.scheme()).host(host.host()).port(host.port()).build()).build())).build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        restAPI = new Retrofit.Builder()
                .baseUrl(host != null ? host.toString() : DEFAULT_BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestAPI.class);
    }

    public static synchronized ApiService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApiService();
        }
        return INSTANCE;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        INSTANCE = null;
    }

    public RestAPI getRestApi() {
        return restAPI;
    }
}
