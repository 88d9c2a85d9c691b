/*
 * Stand-in for the live-video SDK's reply callback (the SDK is not served by Maven Central): the
 * data of a successful reply, the reply that failed, or the error of the request. The data type is
 * the one the subclass names, read here so the reply can be parsed into it.
 */
package com.easefun.polyv.foundationsdk.net;

import android.util.Log;

import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class PolyvrResponseCallback<T> {
    final Type type;

    protected PolyvrResponseCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract void onSuccess(T data);

    public void onFailure(PolyvResponseBean<T> responseBean) {
        Log.w("PolyvrResponseCallback", responseBean.getCode() + " " + responseBean.getMessage());
    }

    public void onError(Throwable e) {
        PolyvCommonLog.exception(e);
    }
}
