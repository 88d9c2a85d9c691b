/*
 * Drives the home page's live list and entering a live class. A dispatcher keyed by encoded path
 * pops one queued body per request, answers 404 when none is left, and records every request by
 * path. This lets the list call and the concurrent u_list call each get their own answers. open()
 * queues page 1 and waits for u_list and the loading dialog. Other helpers simulate a drag to the
 * end for load-more, read row labels and the footer, and read parameters from the query or the
 * form body. The tests cover paging, refresh, a failed load, cancellation on destroy, error
 * replies, and the sdk check, status and detail calls.
 */
package io.dcloud.yuandong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.ServerTest;
import io.dcloud.yuandong.activity.home.HomeActivity;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.base.BaseApp;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The live list on the home page, and entering a live class. */
public class DirectFragmentTest extends ServerTest {
    /**
     * Epoch seconds fixed when the class loads. RUNNING started 600 s ago and ends in an hour, so
     * it counts as running; LATER starts in an hour.
     */
    private static final long NOW = System.currentTimeMillis() / 1000;
    private static final String RUNNING = row("https://live.example/watch/100001", NOW - 600, NOW + 3600);
    private static final String LATER = row("https://live.example/watch/100002", NOW + 3600, NOW + 7200);
    /**
     * The login-check reply with code 200 that lets entering go on to the status call.
     */
    private static final String CHECKED = "{\"code\":200,\"message\":\"success\",\"chatDomain\":\"chat\"}";

    /** Answers by path (the list and u_list race each other); what was sent, by path. */
    private final Map<String, Queue<String>> replies = new ConcurrentHashMap<>();
    /**
     * Written on the server thread while the test reads, hence concurrent collections.
     */
    private final Map<String, List<RecordedRequest>> sent = new ConcurrentHashMap<>();
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private SwipeRecyclerView recy;

    @Before
    public void signedIn() {
        // The token, phone and stu_id are read by the home page; phone and stu_id reach the player
        // intent as the masked username and the viewerId.
        BaseApp.initAbs();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.putSP("token", "token-1001");
        sp.putSP("phone", "13800000001");
        sp.putSP("stu_id", "1001");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests arrive proxy-style with the full url, so url() recovers it and only the
                // path is used as the key.
                String path = url(request).encodedPath();
                sent.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(request);
                // An unknown path polls a fresh empty queue and gets null, hence 404. poll()
                // removes the body, so each queued reply answers once.
                String body = replies.getOrDefault(path, new ConcurrentLinkedQueue<>()).poll();
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // Only one u_list reply is queued per test, so any second u_list fetch gets 404.
        reply("/blem/u_list", "{\"err\":0,\"list\":[{\"stu_file\":\"f.png\",\"stu_phone\":\"13800000001\"}]}");
    }

    /**
     * Bodies queued for the same path answer successive requests in order.
     */
    private void reply(String path, String json) {
        replies.computeIfAbsent(path, p -> new ConcurrentLinkedQueue<>()).add(json);
    }

    /**
     * Returns an empty list for a path never requested, without adding it to the map.
     */
    private List<RecordedRequest> sent(String path) {
        return sent.getOrDefault(path, new CopyOnWriteArrayList<>());
    }

    /**
     * live_lat and live_eat are the start and end in epoch seconds, which decide the row's label
     * and whether entering is allowed.
     */
    private static String row(String url, long start, long end) {
        return "{\"li_class\":{\"live_viewurl\":\"" + url + "\",\"live_instructor\":\"王老师\",\"live_lat\":" + start
                + ",\"live_eat\":" + end + "}}";
    }

    /**
     * With no rows this is an empty page, which ends load-more.
     */
    private static String page(String... rows) {
        return "{\"err\":0,\"error_code\":0,\"msg\":\"ok\",\"data\":{\"list\":[" + String.join(",", rows) + "]}}";
    }

    /** Opens the home page with page 1 of the list answered; waits until its loading ends. */
    private void open(String firstPage) {
        // Queued before setup(), because the list is fetched while the activity starts.
        reply("/class/live", firstPage);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        recy = home.findViewById(R.id.recy);
        // The wait ends once u_list has been requested and the loading dialog is gone. The extra
        // 100 ms lets posted adapter updates run.
        await(() -> sent("/blem/u_list").size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Counts the data rows only; the load-more footer sits after them at position rows().
     */
    private int rows() {
        return recy.getOriginAdapter().getItemCount();
    }

    /**
     * Idling first lets the list lay out, so the holder for position exists.
     */
    private String label(int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((TextView) recy.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.zhibo)).getText().toString();
    }

    private void tap(int position) {
        // label() is called for its side effect of laying out and binding the row before the
        // click.
        label(position);
        recy.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.re_live).performClick();
    }

    /** A drag that reaches the end of the list; load-more waits 1 s before it asks. */
    private void dragToEnd() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Dragging, scrolling a little, then going idle is the sequence that triggers load-more
        // when the list is at its end. The 1 s idle covers the load-more delay.
        recy.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        recy.onScrolled(0, 10);
        recy.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void loadMore(String nextPage) {
        int before = sent("/class/live").size();
        reply("/class/live", nextPage);
        dragToEnd();
        // Done once a new list request has arrived and consumed the queued page.
        await(() -> sent("/class/live").size() > before && replies.get("/class/live").isEmpty());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The text of the load-more footer under the rows. */
    private String footer() {
        // The footer's last child is its text view.
        ViewGroup footer = (ViewGroup) recy.findViewHolderForAdapterPosition(rows()).itemView;
        return ((TextView) footer.getChildAt(footer.getChildCount() - 1)).getText().toString();
    }

    private String param(String path, int index, String name) {
        RecordedRequest request = sent(path).get(index);
        String query = url(request).queryParameter(name);
        // Parameters sent in a form body are parsed by prefixing them with a dummy url. Reading
        // from clone() leaves the recorded body unread for later calls.
        return query != null ? query : HttpUrl.get("http://local/?" + request.getBody().clone().readUtf8()).queryParameter(name);
    }

    @Test
    public void homeShowsPageOneOfTheLiveList() {
        open(page(RUNNING, LATER));
        assertEquals("直播", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.im_back).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.re_layout).getVisibility());
        assertEquals(2, rows());
        assertEquals("直播中", label(0));
        assertEquals("未开始", label(1));
        RecordedRequest list = sent("/class/live").get(0);
        assertEquals("token-1001", list.getHeader("Authorization"));
        // Page 1 asks for 20 rows; u_list sends the token as a parameter.
        assertEquals("1", param("/class/live", 0, "page"));
        assertEquals("20", param("/class/live", 0, "count"));
        assertEquals("token-1001", param("/blem/u_list", 0, "Authorization"));
    }

    @Test
    public void loadMoreAppendsLaterPagesAndAnEmptyPageEndsIt() {
        open(page(RUNNING, LATER));
        // Page 2 holds one row, giving 3 rows; the empty page 3 then switches the footer to the
        // library's no-more text.
        loadMore(page(RUNNING));
        await(() -> rows() == 3);
        assertEquals("2", param("/class/live", 1, "page"));
        loadMore(page());
        assertEquals("3", param("/class/live", 2, "page"));
        String noMore = home.getString(com.yanzhenjie.recyclerview.x.R.string.x_recycler_more_not);
        await(() -> noMore.equals(footer()));
        // Once no more is shown, another drag neither changes the footer nor adds rows.
        dragToEnd();
        assertEquals(noMore, footer());
        assertEquals(3, rows());
    }

    @Test
    public void refreshReloadsPageOneWithoutDuplicates() throws Exception {
        open(page(RUNNING, LATER));
        loadMore(page(RUNNING));
        await(() -> rows() == 3);
        reply("/class/live", page(RUNNING, LATER));
        // Calls the SwipeRefreshLayout's private listener directly by reflection, as a
        // pull-to-refresh would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.refresh_layout))).onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The refresh is the third list request and asks for page 1. Its two rows replace the
        // three, not append to them.
        await(() -> sent("/class/live").size() == 3 && rows() == 2);
        assertEquals("1", param("/class/live", 2, "page"));
        assertEquals(2, rows());
        // the next page after a refresh is page 2 again
        loadMore(page());
        assertEquals("2", param("/class/live", 3, "page"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        open(page(RUNNING, LATER));
        // nothing is queued: the list and u_list both fail
        dragToEnd();
        await(() -> sent("/class/live").size() == 2 && sent("/blem/u_list").size() == 2);
        long until = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > until);
        // After the failure the next load asks for page 2 again.
        loadMore(page(RUNNING));
        assertEquals("2", param("/class/live", 2, "page"));
        await(() -> rows() == 3);
        assertEquals(3, rows());
    }

    @Test
    public void closingTheHomePageCancelsEveryRequestItStarted() {
        open(page(RUNNING));
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger held = new AtomicInteger();
        // Every request now blocks for up to 5 s and is counted, so the load-more's two requests
        // are still open when the page is destroyed.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                held.incrementAndGet();
                release.await(5, TimeUnit.SECONDS);
                return new MockResponse().setBody("{\"err\":1,\"error_code\":-1,\"msg\":\"登录已过期\"}");
            }
        });
        dragToEnd();
        await(() -> held.get() == 2);
        controller.pause().stop().destroy();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Errors RxJava cannot deliver go to this handler instead of crashing, so the assertion
        // below sees them.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            release.countDown();
            long until = System.currentTimeMillis() + 500;
            await(() -> System.currentTimeMillis() > until);
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals("[]", crashes.toString());
        // The held reply reports an expired login. Since the token survives and no login screen
        // starts, the replies of cancelled requests were not handled.
        assertEquals("token-1001", SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getSP("token"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anExpiredTokenClearsThePreferencesAndOpensLogIn() {
        // An expired-login reply to page 1 clears the token, opens login and finishes home.
        open("{\"err\":1,\"error_code\":-1,\"msg\":\"登录已过期\"}");
        assertEquals("", SharedPreferencesUtil.getInstance(home).getSP("token"));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anErrorReplyShowsItsMessage() {
        // Any other error reply is shown as a toast, and the list stays empty.
        open("{\"err\":1,\"msg\":\"暂无直播权限\"}");
        assertEquals("暂无直播权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());
    }

    @Test
    public void enteringARunningClassOpensThePlayerForItsChannel() {
        open(page(RUNNING));
        reply("/sdk/login/check", CHECKED);
        reply("/sdk/channel/status", "{\"code\":200,\"channelType\":\"cloudclass\"}");
        reply("/sdk/channel/detail", "{\"code\":200,\"data\":{\"rtcType\":\"agora\"}}");
        tap(0);
        Intent[] player = new Intent[1];
        await(() -> (player[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(PolyvCloudClassHomeActivity.class.getName(), player[0].getComponent().getClassName());
        // The channel id is the url's last path segment; username is the masked phone, and
        // viewerId is stu_id.
        assertEquals("100001", player[0].getStringExtra("channelId"));
        assertEquals("138****0001", player[0].getStringExtra("username"));
        assertEquals("1001", player[0].getStringExtra("viewerId"));
        // The login check carries fixed userId and appId values, and the status call the channel
        // id.
        assertEquals("school-user", param("/sdk/login/check", 0, "userId"));
        assertEquals("school-app", param("/sdk/login/check", 0, "appId"));
        assertEquals("100001", param("/sdk/channel/status", 0, "channelId"));
    }

    @Test
    public void aClassNotStartedIsRefusedAndTapsWithinFiveSecondsCountOnce() {
        open(page(LATER, row("https://live.example/watch/100009/", NOW - 60, NOW + 60)));
        tap(0);
        // A class not yet started is refused with a toast; no login check is sent for it.
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        // The 404 reply's message is shown as the toast.
        reply("/sdk/login/check", "{\"code\":404,\"message\":\"频道不存在\"}");
        tap(1);
        tap(1);
        await(() -> "频道不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("频道不存在", ShadowToast.getTextOfLatestToast());
        // The second tap falls within five seconds of the first, so only one login check is sent.
        assertEquals(1, sent("/sdk/login/check").size());
        // the channel is the url's last path segment, a trailing slash aside
        assertEquals("100009", param("/sdk/login/check", 0, "channelId"));
    }

    @Test
    public void unknownAndUnsupportedChannelTypesAreRefused() {
        // A channel type the code doesn't know and one it knows but doesn't support give different
        // toasts.
        assertEquals("未知的频道类型", enterChannelOfType("vod"));
        assertEquals("只支持云课堂类型频道或普通直播类型频道", enterChannelOfType("seminar"));
    }

    private String enterChannelOfType(String type) {
        // This helper runs twice in one test. Clearing sent lets open() see exactly one u_list
        // request, which is recorded even when it gets 404 the second time.
        sent.clear();
        open(page(RUNNING));
        reply("/sdk/login/check", CHECKED);
        reply("/sdk/channel/status", "{\"code\":200,\"channelType\":\"" + type + "\"}");
        // Reset so an earlier toast cannot satisfy the wait below.
        ShadowToast.reset();
        tap(0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A refused channel type stops before the detail call.
        assertEquals(0, sent("/sdk/channel/detail").size());
        return ShadowToast.getTextOfLatestToast();
    }
}
