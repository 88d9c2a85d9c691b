/*
 * Stand-in for the live-video SDK's log-in check (the SDK is not served by Maven Central): asks the
 * SDK server whether the account (user id, secret, app id) may watch the channel; the reply's data
 * is the chat domain.
 */
package com.easefun.polyv.businesssdk.service;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.disposables.Disposable;

public final class PolyvLoginManager {
    private PolyvLoginManager() {
    }

    public static Disposable checkLoginToken(String userId, String token, String appId, String channelId, String sign,
                                             PolyvrResponseCallback<PolyvChatDomain> callback) {
        return PolyvResponseExcutor.excuteUndefinData(
                PolyvApiManager.getPolyvLiveStatusApi().checkLoginToken(userId, token, appId, channelId, sign), callback);
    }
}
