/*
 * Builds one shared Retrofit lazily on the first getInstance call. Its OkHttp client adds an
 * Authorization Bearer header from the stored access token before each request proceeds, and
 * create turns a service interface into a proxy on that Retrofit. Because the token is read per
 * request, logging in or out takes effect without rebuilding the client.
 */
package com.rallalio.mylibrary.net;

import android.text.TextUtils;

import com.rallalio.mylibrary.BuildConfig;
import com.rallalio.mylibrary.MyLibraryApp;
import com.rallalio.mylibrary.util.SPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit of the app. The base URL is the system property "api.host" when set,
 * else BuildConfig.API_HOST; the stored access token goes with each request.
 */
public class RetrofitServiceManager {
    private static RetrofitServiceManager instance;
    private final Retrofit retrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on every request rather than once at build time, so a
                    // token saved later by setAccessToken is picked up. An empty token, the
                    // SPUtils default, sends no header.
                    String token = SPUtils.getAccessToken(MyLibraryApp.getContext());
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        String host = System.getProperty("api.host", BuildConfig.API_HOST);
        // Retrofit rejects a base URL whose path does not end in a slash, so a host such as
        // host/api becomes host/api/.
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized makes concurrent first calls share a single instance instead of each building a
     * client.
     */
    public static synchronized RetrofitServiceManager getInstance() {
        if (instance == null) {
            instance = new RetrofitServiceManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
