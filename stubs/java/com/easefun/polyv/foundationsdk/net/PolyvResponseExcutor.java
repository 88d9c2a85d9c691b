/*
 * Stand-in for the live-video SDK's request runner (the SDK is not served by Maven Central): runs a
 * request on the io scheduler and answers the callback on the main thread. The reply's code says
 * how it went: 200 -> onSuccess with the whole reply read as the callback's data type (its shape
 * is the caller's, not a fixed envelope), other codes -> onFailure with code and message, a failed
 * request -> onError.
 */
package com.easefun.polyv.foundationsdk.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public final class PolyvResponseExcutor {
    private static final Gson GSON = new Gson();

    private PolyvResponseExcutor() {
    }

    public static <T> Disposable excuteUndefinData(Observable<ResponseBody> request, final PolyvrResponseCallback<T> callback) {
        return request
                .map(body -> {
                    try (ResponseBody reply = body) {
                        return JsonParser.parseString(reply.string()).getAsJsonObject();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((JsonObject reply) -> {
                    if (reply.has("code") && reply.get("code").getAsInt() == 200) {
                        callback.onSuccess(GSON.fromJson(reply, callback.type));
                    } else {
                        callback.onFailure(GSON.fromJson(reply,
                                TypeToken.getParameterized(PolyvResponseBean.class, callback.type).getType()));
                    }
                }, callback::onError);
    }
}
