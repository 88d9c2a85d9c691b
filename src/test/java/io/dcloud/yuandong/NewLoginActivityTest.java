/*
 * Drives NewLoginActivity under Robolectric against a mock server. A good login stores the token
 * and goes back through MainActivity, empty fields are refused before any request, and a refused
 * login shows the server's message.
 */
package io.dcloud.yuandong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import okhttp3.mockwebserver.RecordedRequest;

/** Log in. */
public class NewLoginActivityTest extends ServerTest {

    /**
     * Fills the phone and password fields on a fresh screen and taps the login button.
     */
    private NewLoginActivity login(String phone, String password) {
        NewLoginActivity activity = Robolectric.setupActivity(NewLoginActivity.class);
        ((EditText) activity.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void logsInStoresTheTokenAndGoesBackThroughTheStart() throws Exception {
        answer(MainActivityTest.student(1, 0, 0));
        NewLoginActivity activity = login("13800000001", "123456");
        // Finishing marks the end of a successful login; after it the next screen and the stored
        // token are checked.
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getSP("token"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        // The credentials go as form fields in the POST body.
        assertEquals(true, body.contains("phone=13800000001") && body.contains("password=123456"));
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersMessage() {
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Both empty-field cases are turned away on the device, so the server receives no request.
        assertEquals(0, server.getRequestCount());

        answer("{\"err\":1,\"msg\":\"手机号或密码错误\"}");
        NewLoginActivity activity = login("13800000001", "bad");
        // Two toasts were already shown for the empty fields, so the third one is the server's
        // reply.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
