/*
 * Drives MainActivity under Robolectric against a mock server to check the consent dialog, the
 * version check and where the start screen sends each kind of user. Preferences set up the earlier
 * state: yinsi marks consent and token marks a logged-in user. startWithToken supplies the update
 * reply first and the student-info reply second, in the order the screen asks for them. It then
 * advances the main looper past the two-second start delay.
 */
package io.dcloud.yuandong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.dcloud.yuandong.activity.UserAgreementActivity;
import io.dcloud.yuandong.activity.WebViewActivity;
import io.dcloud.yuandong.activity.home.HomeActivity;
import io.dcloud.yuandong.activity.newlogin.NewInterestedActivity;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** Consent, the update check and the start routing. */
public class MainActivityTest extends ServerTest {
    /**
     * Version info with highVer 1.2.0, the value the update check compares against the installed
     * version.
     */
    static final String UPDATE = "{\"info\":{\"highVer\":\"1.2.0\",\"highVerUrl\":\"http://x.example/app.apk\"}}";

    private SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A student-info reply that takes the three routing flags as arguments. Its p_list ids 3 and 5
     * with like_pid 3 feed the trialPid check, and stu_id 7 and the phone are checked in stored
     * preferences.
     */
    static String student(int isStu, int countOrder, int isSelect) {
        return "{\"err\":0,\"data\":{\"is_stu\":" + isStu + ",\"count_order\":" + countOrder + ",\"is_select\":" + isSelect
                + ",\"token\":\"t1\",\"like_pid\":\"3\",\"user\":{\"stu_phone\":\"13800000001\",\"stu_id\":7},\"p_list\":[{\"id\":3},{\"id\":5}]}}";
    }

    /** Starts MainActivity as a returning user with a token, lets the 2 s timer run and returns the next screen. */
    private Intent startWithToken(String updateReply, MockResponse stuInfo) {
        prefs().putSP("yinsi", 1);
        prefs().putSP("token", "t1");
        answer(updateReply);
        server.enqueue(stuInfo);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Waits for the update request first, so the timer is advanced only after the screen has
        // started its work.
        await(() -> server.getRequestCount() >= 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Any of a started screen, a toast or finishing ends the start. A toast alone leaves no
        // next activity, so the helper then returns null.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0 || activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void consentLinksAndDecline() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.login_Dialog_text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());
        // The first link opens the user agreement, and the second opens the privacy policy in a
        // web view.
        links[0].onClick(text);
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(text);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.login_Dialog_disagree_btn).performClick();
        // Runs the looper past the start delay, so any navigation still pending after a decline
        // would show up here.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        // A preference that was never set reads 0, so this shows that declining stored no consent.
        assertEquals(0, prefs().getIntSP("yinsi"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void acceptStartsUpAndRoutesToLogin() throws Exception {
        answer(UPDATE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.login_Dialog_consent_btn).performClick();
        assertEquals(1, prefs().getIntSP("yinsi"));
        assertNotNull(Utils.getApp());
        // the update check stores what the version info says
        await(() -> !prefs().getSP("highVersionsUrl").isEmpty());
        assertEquals("/ver/android", url(server.takeRequest()).encodedPath());
        // A negative update value means the server version is newer than the installed one.
        assertTrue(Integer.parseInt(prefs().getSP("update")) < 0);
        assertTrue(prefs().getSP(Constants.UPDATEANDROID).contains("1.2.0"));
        // Nothing opens before the two-second delay; after it, with no token stored, the start
        // goes to login and finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // a later start skips the dialog
        ShadowDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void routesByStudentStatus() throws Exception {
        Intent next = startWithToken(UPDATE, new MockResponse().setBody(student(1, 0, 0)));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        server.takeRequest();
        RecordedRequest stuInfo = server.takeRequest();
        assertEquals("t1", stuInfo.getHeader("Authorization"));
        assertEquals("4", url(stuInfo).queryParameter("term_type"));
        // p_list holds 3 and 5 and like_pid is 3, and the stored trial pid comes out as 5.
        assertEquals("5", prefs().getSP(Constants.trialPid));
        assertEquals("7", prefs().getSP("stu_id"));
        assertTrue(prefs().getSP("user_info").contains("13800000001"));
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        // The installed version is set to 1.9.0 against a server version of 1.10.0. Compared as
        // text, 1.10 would sort lower, but as numbers 10 is above 9, so the update value must
        // still be negative.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        startWithToken(UPDATE.replace("1.2.0", "1.10.0"), new MockResponse().setBody(student(1, 0, 0)));
        assertTrue(Integer.parseInt(prefs().getSP("update")) < 0);
    }

    @Test
    public void studentWithOrdersGoesToTabThree() {
        // is_stu 2 with one order and is_select 1 opens home on tab 3.
        Intent next = startWithToken(UPDATE, new MockResponse().setBody(student(2, 1, 1)));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("tab", 0));
    }

    @Test
    public void studentWhoMustChooseGoesToInterests() {
        // is_stu 2 with no orders and is_select 1 sends the student to choose interests, with type
        // 1.
        Intent next = startWithToken(UPDATE, new MockResponse().setBody(student(2, 0, 1)));
        assertEquals(NewInterestedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void refusedStudentInfoShowsItsMessage() {
        // err 1 with no error_code keeps the user on this screen and shows the server's message as
        // a toast.
        assertNull(startWithToken(UPDATE, new MockResponse().setBody("{\"err\":1,\"msg\":\"账号已停用\"}")));
        assertEquals("账号已停用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenGoesToLogin() {
        // error_code -1 is treated as an expired token and leads to login.
        Intent next = startWithToken(UPDATE, new MockResponse().setBody("{\"err\":1,\"error_code\":-1,\"msg\":\"过期\"}"));
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedRequestRoutesFromTheCache() {
        // When the request fails with status 500, the cached is_stu and user_info are used instead
        // of the reply; no orders and is_select 2 open home.
        prefs().putSP("is_stu", "2");
        prefs().putSP("user_info", "{\"count_order\":0,\"is_select\":2}");
        Intent next = startWithToken(UPDATE, new MockResponse().setResponseCode(500));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedRequestWithoutCacheGoesToLogin() {
        prefs().putSP("is_stu", "2");
        // Without cached user_info, a failed request goes to login.
        Intent next = startWithToken(UPDATE, new MockResponse().setResponseCode(500));
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
