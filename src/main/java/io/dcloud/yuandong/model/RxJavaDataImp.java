/*
 * Wraps one shared Retrofit interface: a caller passes a full url, optional headers and
 * parameters, and an observer that gets the raw response body. Each public method builds its call
 * and hands it to request, which sets the threads and subscribes at once. Nothing is cached, so
 * every call goes to the network. Parsing and error handling are left to the observer.
 */
package io.dcloud.yuandong.model;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The one network client. Every call names its full url; the raw body is handed to the observer
 * on the main thread, the request itself runs on the io scheduler.
 */
public class RxJavaDataImp {

    interface Api {
        @GET
        Observable<ResponseBody> getData(@Url String url);

        @GET
        Observable<ResponseBody> getData(@Url String url, @HeaderMap Map<String, Object> headers, @QueryMap Map<String, Object> params);

        @GET
        Observable<ResponseBody> getDatas(@Url String url, @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> postData(@Url String url, @HeaderMap Map<String, Object> headers, @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> postDatas(@Url String url, @FieldMap Map<String, Object> params);
    }

    /**
     * Shared by all instances and built on first use.
     */
    private static Api api;

    private static synchronized Api api() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl("http://student.api.training.example/")
                    .client(new OkHttpClient())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Subscribing here starts the request right away. The Disposable goes only to the observer's
     * onSubscribe, so any cancelling is up to the caller.
     */
    private void request(Observable<ResponseBody> call, Observer<ResponseBody> observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public void getData(String url, Observer<ResponseBody> observer) {
        request(api().getData(url), observer);
    }

    public void getData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        request(api().getData(url, headers, params), observer);
    }

    public void getDatas(String url, Map<String, Object> params, Observer<ResponseBody> observer) {
        request(api().getDatas(url, params), observer);
    }

    public void postData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        request(api().postData(url, headers, params), observer);
    }

    public void postDatas(String url, Map<String, Object> params, Observer<ResponseBody> observer) {
        request(api().postDatas(url, params), observer);
    }
}
