/*
 * Lazily builds one shared Retrofit service backed by an OkHttp client with 60-second timeouts and
 * two interceptors. The singleton's constructor loads the AppSettings that the static auth
 * interceptor reads, so getInstance must run before any request goes out. getApiService then
 * builds the service once and reuses it.
 */
package com.miratix.sport.api;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.miratix.sport.base.BaseApplication;
import com.miratix.sport.location.AppSettings;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiClient {

    private static volatile ApiClient instance;
    /**
     * Static so the static interceptors can reach it; it stays null until the first getInstance
     * call runs the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static AppSettings appSettings;
    private SportApiService sportApiService;
    private final Object lock = new Object();

    private ApiClient() {
        appSettings = AppSettings.getInstance(BaseApplication.instance);
    }

    private static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS) //设置连接超时时间
                .writeTimeout(60, TimeUnit.SECONDS)  //设置写超时时间
                .readTimeout(60, TimeUnit.SECONDS)  //设置读取超时时间
                .addInterceptor(authInterceptor);
        // Added after authInterceptor, so it rebuilds a request that already carries the userkey
        // header.
        builder.addInterceptor(baseUrlInterceptor);

        return builder.build();

    }

    // 已登录时为每个请求添加userkey请求头
    private static Interceptor authInterceptor = new Interceptor() {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            if (appSettings.hasUserKey()) {
                builder.addHeader("userkey", appSettings.getUserKey());
            }
            return chain.proceed(builder.build());
        }
    };

    // The system property sport.api.base (e.g. http://127.0.0.1:8080/) sends every call, the
    // upload and WeChat URLs too, to that server; unset, calls go where they are coded.
    private static Interceptor baseUrlInterceptor = chain -> {
        String base = System.getProperty("sport.api.base");
        Request request = chain.request();
        // Example: a request to the coded host at sports-user/a/b goes to base followed by a/b,
        // and a coded host without the sports-user/ prefix keeps its whole path. Only https URLs
        // match, and a $ or backslash in base is read as a regex group reference.
        return chain.proceed(base == null ? request : request.newBuilder()
                .url(request.url().toString().replaceFirst("^https://[^/]+/(sports-user/)?", base)).build());
    };

    /**
     * Double-checked locking: the outer check skips the lock once the client is built, the inner
     * one stops two threads that both saw null from each creating a client, and volatile makes the
     * finished object visible to them.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public SportApiService getApiService() {
        if (sportApiService == null) {
            synchronized (lock) {
                if (sportApiService == null) {
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    // Relative endpoint paths in SportApiService resolve against this base, which
                    // Retrofit requires to end in a slash.
                    retrofitBuilder.baseUrl("https://user.sports.example/sports-user/");
                    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    retrofitBuilder.client(createHttpClient());
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    sportApiService = retrofitBuilder.build().create(SportApiService.class);
                }
            }
        }

        return sportApiService;
    }


}
