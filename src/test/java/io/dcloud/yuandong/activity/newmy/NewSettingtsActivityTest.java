/*
 * Exercises the settings screen with a consent flag (yinsi = 1) and a token put into shared
 * preferences before each test. The tests cover version and cache-size display, clearing the
 * cache, logging out, the About and password rows, and account cancellation. cancel() queues one
 * response on MockWebServer's default queue, taps the cancel row, waits for the expected toast,
 * then takes the next recorded request. Confirmation dialogs are answered through answerDialog(),
 * which also checks each dialog's texts.
 */
package io.dcloud.yuandong.activity.newmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.ServerTest;
import io.dcloud.yuandong.activity.AboutActivity;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.util.SharedPreferencesUtil;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewSettingtsActivityTest extends ServerTest {
    private Context app;

    /**
     * yinsi is set alongside the token so logout and cancellation tests can check that it survives
     * while the token is cleared.
     */
    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(app);
        sp.putSP("yinsi", 1);
        sp.putSP("token", "token-1001");
    }

    private NewSettingtsActivity open() {
        return Robolectric.buildActivity(NewSettingtsActivity.class).setup().get();
    }

    /** Taps a view and lets the main looper run (ButterKnife re-enables clicks there). */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The confirm dialog's heading and question; then its cancel or confirm button is tapped. */
    private static void answerDialog(String name, String title, boolean confirm) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // In this dialog confirm is bound to R.id.no_btn and cancel to R.id.yes_btn; the clearing
        // test's outcomes depend on this mapping.
        dialog.findViewById(confirm ? R.id.no_btn : R.id.yes_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog must close whichever button was tapped.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsVersionAndCacheSizeAndClearsTheCache() throws Exception {
        // 2048 bytes in the internal cache plus 1024 in the external one make 3072 bytes, shown as
        // 3.00KB.
        Files.write(new File(app.getCacheDir(), "a").toPath(), new byte[2048]);
        File external = new File(app.getExternalCacheDir(), "dir");
        external.mkdirs();
        Files.write(new File(external, "b").toPath(), new byte[1024]);
        NewSettingtsActivity activity = open();
        assertEquals("设置", text(activity, R.id.toolbar_title));
        assertEquals("v1.0.0", text(activity, R.id.version));
        assertEquals("3.00KB", text(activity, R.id.cache_test));

        click(activity.findViewById(R.id.clear_cache_re));
        answerDialog("清除缓存", "确定要清除缓存吗?", false);
        // Cancelling leaves both the size text and the external "dir" entry in place.
        assertEquals("3.00KB", text(activity, R.id.cache_test));
        assertEquals(1, app.getExternalCacheDir().list().length);

        click(activity.findViewById(R.id.clear_cache_re));
        answerDialog("清除缓存", "确定要清除缓存吗?", true);
        assertEquals("清除成功!", ShadowToast.getTextOfLatestToast());
        // After clearing, the size reads "0k", and both cache directories are empty.
        assertEquals("0k", text(activity, R.id.cache_test));
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }

    @Test
    public void logOutKeepsOnlyTheConsent() throws Exception {
        // A folder named cache2 under external storage; logout must delete it.
        File cache2 = new File(Environment.getExternalStorageDirectory(), "cache2");
        cache2.mkdirs();
        Files.write(new File(cache2, "c").toPath(), new byte[10]);
        Activity home = Robolectric.buildActivity(NewUpdatePwsActivity.class).setup().get();
        // Constants.Activity is a static that logout also finishes. It is reset right after so
        // later tests don't inherit this activity.
        Constants.Activity = home;
        NewSettingtsActivity activity = open();
        click(activity.findViewById(R.id.exit_login));
        answerDialog("退出登录", "确定要退出吗?", true);
        Constants.Activity = null;
        // Logout empties the token but keeps the consent flag at 1.
        assertEquals("", SharedPreferencesUtil.getInstance(app).getSP("token"));
        assertEquals(1, SharedPreferencesUtil.getInstance(app).getIntSP("yinsi"));
        assertFalse(cache2.exists());
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rowsOpenAboutAndPasswordAndBackCloses() {
        NewSettingtsActivity activity = open();
        click(activity.findViewById(R.id.about_re));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About screen shows the same version text the settings row showed.
        assertTrue(text(aboutScreen, R.id.plain_text).contains("v1.0.0"));
        click(activity.findViewById(R.id.update_pws_re));
        assertEquals(NewUpdatePwsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.im_back));
        assertTrue(activity.isFinishing());
    }

    /**
     * No dispatcher is set in this class, so the enqueued response answers the next request in
     * order.
     */
    private NewSettingtsActivity cancel(MockResponse response, String toast) throws Exception {
        server.enqueue(response);
        NewSettingtsActivity activity = open();
        click(activity.findViewById(R.id.rl_logof));
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // takeRequest() returns requests in arrival order, and each cancel() call sends one, so
        // calls made in sequence stay aligned. The trailing space ends the request target, so the
        // token is the only query parameter after the path.
        assertTrue(server.takeRequest().getRequestLine().contains("/person/cancellation?Authorization=token-1001 "));
        return activity;
    }

    @Test
    public void cancelTheAccount() throws Exception {
        NewSettingtsActivity activity = cancel(new MockResponse().setBody("{\"err\":0,\"msg\":\"ok\"}"), "账号注销成功");
        assertEquals("", SharedPreferencesUtil.getInstance(app).getSP("token"));
        assertEquals(1, SharedPreferencesUtil.getInstance(app).getIntSP("yinsi"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login screen replace the whole task, so back cannot
        // return to settings.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelRefusedExpiredOrFailed() throws Exception {
        // err 1 without an error_code gives a generic toast, leaves the screen open and keeps the
        // token.
        NewSettingtsActivity refused = cancel(new MockResponse().setBody("{\"err\":1,\"msg\":\"no\"}"), "账号异常");
        assertFalse(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals("token-1001", SharedPreferencesUtil.getInstance(app).getSP("token"));

        // error_code -1 shows the server's msg, starts NewSettingtsActivity again and finishes
        // this one.
        String expired = "{\"err\":1,\"error_code\":-1,\"msg\":\"登录已过期，请重新登录\"}";
        NewSettingtsActivity reopened = cancel(new MockResponse().setBody(expired), "登录已过期，请重新登录");
        assertEquals(NewSettingtsActivity.class.getName(),
                shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reopened.isFinishing());
        // error_code -5 shows a fixed text, not the server's msg.
        cancel(new MockResponse().setBody("{\"err\":1,\"error_code\":-5,\"msg\":\"-5\"}"), "您的账号已在其他设备登陆, 继续操作请重新登陆");

        // An HTTP 500 gives the failure toast and keeps the screen open.
        NewSettingtsActivity failed = cancel(new MockResponse().setResponseCode(500), "账号注销失败");
        assertFalse(failed.isFinishing());
    }
}
