/*
 * Stand-in for the live-video SDK's player screen (the SDK is not served by Maven Central): a plain
 * screen showing the channel it was opened for, the kind of live, and the user name and viewer id
 * the viewer settings held when it was opened.
 */
package com.easefun.polyv.cloudclassdemo.watch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig;

public class PolyvCloudClassHomeActivity extends Activity {

    public static void startActivityForLiveWithParticipant(Activity activity, String channelId, String userId,
                                                           boolean isNormalLive, boolean isParticipant, String rtcType) {
        Intent intent = new Intent(activity, PolyvCloudClassHomeActivity.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("normalLive", isNormalLive);
        intent.putExtra("username", PolyvVClassGlobalConfig.username);
        intent.putExtra("viewerId", PolyvVClassGlobalConfig.viewerId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView text = new TextView(this);
        text.setText((intent.getBooleanExtra("normalLive", false) ? "普通直播" : "云课堂")
                + "\n频道: " + intent.getStringExtra("channelId")
                + "\n用户: " + intent.getStringExtra("username")
                + "\n观众: " + intent.getStringExtra("viewerId"));
        setContentView(text);
    }
}
