/*
 * Stand-in for the live-video SDK's chat-side requests (the SDK is not served by Maven Central):
 * the class detail of a channel.
 */
package com.easefun.polyv.cloudclass.chat;

import com.easefun.polyv.cloudclass.net.PolyvApiManager;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public final class PolyvChatApiRequestHelper {
    private static final PolyvChatApiRequestHelper INSTANCE = new PolyvChatApiRequestHelper();

    public static PolyvChatApiRequestHelper getInstance() {
        return INSTANCE;
    }

    public Observable<ResponseBody> requestLiveClassDetailApi(String channelId) {
        return PolyvApiManager.getPolyvLiveStatusApi().getLiveClassDetail(channelId);
    }
}
