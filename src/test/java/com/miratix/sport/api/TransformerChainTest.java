/*
 * Checks how SportApiService answers are unwrapped. An OkHttp interceptor returns one fixed JSON
 * envelope for any request, Retrofit parses it with Gson, and run applies BaseDataTransformer or
 * StringTransformer on the io scheduler and delivers the outcome on the main looper. A "success"
 * status yields the result or the message; an "error" status ends in an ApiException that carries
 * the message.
 */
package com.miratix.sport.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The envelope goes through SportApiService, Gson and the transformer chain the presenters build.
 */
@RunWith(RobolectricTestRunner.class)
public class TransformerChainTest {

  @Test public void successPassesResultOn() throws Exception {
    SportApiService api = serviceAnswering("{\"status\":\"success\",\"message\":\"\",\"result\":\"场馆简介\"}");
    // BaseDataTransformer hands on the envelope's result field.
    assertEquals("场馆简介", run(api.getVenueIntroduction("7"), new BaseDataTransformer<>()).values().get(0));
  }

  @Test public void successPassesMessageOn() throws Exception {
    SportApiService api = serviceAnswering("{\"status\":\"success\",\"message\":\"关注成功\"}");
    // The envelope has no result, and StringTransformer hands on its message instead.
    assertEquals("关注成功", run(api.followUser("7"), new StringTransformer<>()).values().get(0));
  }

  @Test public void otherStatusEndsInApiExceptionWithTheMessage() throws Exception {
    SportApiService api = serviceAnswering("{\"status\":\"error\",\"message\":\"请先登录\"}");
    // The same error envelope ends in an error through either transformer, never in a value.
    run(api.getVenueIntroduction("7"), new BaseDataTransformer<>())
        .assertError(e -> e instanceof ApiException && "请先登录".equals(e.getMessage()));
    run(api.followUser("7"), new StringTransformer<>())
        .assertError(e -> e instanceof ApiException && "请先登录".equals(e.getMessage()));
  }

  private static <B, T> TestObserver<T> run(Observable<B> call, Function<B, T> transformer)
      throws InterruptedException {
    // subscribeOn runs the call off the test thread; observeOn queues delivery on the Robolectric
    // main looper, which delivers nothing until it is idled.
    TestObserver<T> observer = call.map(transformer)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .test();
    // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about 5 s, stopping at the first
    // value or error. On timeout the observer holds neither, and the caller's assertion fails.
    for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return observer;
  }

  /** Built like ApiClient's, with the server replaced by one canned envelope. */
  private static SportApiService serviceAnswering(String json) {
    // The interceptor never calls chain.proceed, so no request leaves the process; each one gets a
    // 200 answer with the given body.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(ResponseBody.create(MediaType.parse("application/json"), json)).build()).build();
    // This host is never contacted; Retrofit only needs a valid base URL that ends in a slash.
    return new Retrofit.Builder().baseUrl("https://user.sports.example/sports-user/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(SportApiService.class);
  }
}
