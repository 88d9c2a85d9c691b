/*
 * Stand-in for the live-video SDK's server calls (the SDK is not served by Maven Central): the log-in
 * check, the channel status and the class detail, asked of the SDK's host over HTTP (Retrofit,
 * OkHttp, RxJava 2). The host is a fake name that the proxy setting sends to the API stand-in.
 */
package com.easefun.polyv.cloudclass.net;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class PolyvApiManager {

    public interface PolyvLiveStatusApi {
        @GET("sdk/login/check")
        Observable<ResponseBody> checkLoginToken(@Query("userId") String userId, @Query("token") String token,
                                                 @Query("appId") String appId, @Query("channelId") String channelId,
                                                 @Query("sign") String sign);

        @GET("sdk/channel/status")
        Observable<ResponseBody> geLiveStatusJson(@Query("channelId") String channelId);

        @GET("sdk/channel/detail")
        Observable<ResponseBody> getLiveClassDetail(@Query("channelId") String channelId);
    }

    private static PolyvLiveStatusApi api;

    private PolyvApiManager() {
    }

    public static synchronized PolyvLiveStatusApi getPolyvLiveStatusApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl("http://live-sdk.example/")
                    .client(new OkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(PolyvLiveStatusApi.class);
        }
        return api;
    }
}
