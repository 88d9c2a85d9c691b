/*
 * Drives the order list end to end against the mock server. A substring-matching dispatcher serves
 * the unpaid (state=0) and paid (state=1) lists and records every request in seen. open() stores a
 * token, builds the activity and waits until both pager pages have either an adapter or their
 * network layout. row() lays the recycler out at a fixed size so view holders exist without a real
 * window. The tests then check tab headers, row contents, empty, failed and retried loads, paying,
 * agreement viewing behind storage permissions, and the receipt dialog's fields and export.
 */
package io.dcloud.yuandong.activity.newmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.ServerTest;
import io.dcloud.yuandong.activity.jiangyi.ShowPdfActivity;
import io.dcloud.yuandong.adapter.newmine.NewPayActivity;
import io.dcloud.yuandong.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** My orders, through NewOrderActivity and its two NewOrderFragments. */
public class NewOrderActivityTest extends ServerTest {
    /**
     * JSON here is written with single quotes; the dispatcher turns every ' into " before sending,
     * so these constants and order() need no escaping.
     */
    private static final String EMPTY = "{'err':0,'data':[]}";
    /**
     * CLA, CER, SIG and SCH are the four student lists an order can carry; the receipt uses the
     * first non-empty one in this order, as the last test checks.
     */
    private static final String CLA = "'order_classList':[{'cla_id_card':'C1','cla_post_name':'心理咨询师','cla_customer_name':'班学员'}]";
    private static final String CER = "'order_certiList':[{'cer_number_id':'E1','cer_uname':'证学员'}]";
    private static final String SIG = "'order_signList':[{'sig_unmber_id':'S1','sig_uname':'签学员'}]";
    private static final String SCH = "'order_schoolingList':[{'sch_number_id':'H1','sch_uname':'学历学员'}]";

    /** replies by a part of the request path, first match wins; null answers HTTP 500 */
    private final Map<String, String> replies = new LinkedHashMap<>();
    /**
     * Appended on the mock server's thread in arrival order; request() returns the first entry
     * that matches.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();

    @Before
    public void dispatch() {
        // Keys are matched against the whole request line, in LinkedHashMap insertion order.
        // Putting an existing key again replaces its body but keeps its place, so later puts of
        // "state=1" in a test still match before any newer keys.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before matching, so requests that get a 404 or 500 are still visible to
                // request() and the header checks.
                seen.add(request);
                for (Map.Entry<String, String> reply : replies.entrySet()) {
                    if (request.getRequestLine().contains(reply.getKey())) {
                        // A null body answers 500, which the failure test uses for the paid list;
                        // a non-null body is sent with its quotes converted.
                        return reply.getValue() == null ? new MockResponse().setResponseCode(500)
                                : new MockResponse().setBody(reply.getValue().replace('\'', '"'));
                    }
                }
                // Any path without a reply, such as a fetch no test expects, gets 404 rather than
                // hanging the client.
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    /**
     * Builds one order whose id also sets order_name ("课程" + id) and bill_no ("SJ" + id). Extra
     * list fragments are joined after a comma only when given, so order(5, "100", 4, "") has none.
     * order_pay_at is epoch seconds as a string, which the receipt test formats itself.
     */
    private static String order(int id, String price, int payType, String admin, String... lists) {
        return "{'id':" + id + ",'order_name':'课程" + id + "','real_price':'" + price + "','bill_no':'SJ" + id
                + "','order_uname':'王老师','order_admin_name':'" + admin + "','order_pay_type':" + payType
                + ",'order_pay_at':'1707984000'" + (lists.length > 0 ? "," + String.join(",", lists) : "") + "}";
    }

    /**
     * Wraps the orders in a success envelope with err 0; with no arguments it equals EMPTY.
     */
    private static String list(String... orders) {
        return "{'err':0,'data':[" + String.join(",", orders) + "]}";
    }

    /**
     * Replies and the token are in place before the activity is built, because both fragments
     * fetch their lists during setup().
     */
    private NewOrderActivity open(String unpaid, String paid) {
        replies.put("state=0", unpaid);
        replies.put("state=1", paid);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putSP("token", "token-1001");
        NewOrderActivity activity = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        // A page counts as ready when its data has arrived or its empty/error layout is showing;
        // waiting for both avoids racing the two parallel fetches.
        await(() -> loaded(activity, 0) && loaded(activity, 1));
        return activity;
    }

    /**
     * Looks up the pager's fragment by the "android:switcher:<pager id>:<position>" tag
     * FragmentPagerAdapter gives it; getView() is null until the fragment has created its view.
     */
    private static View page(NewOrderActivity activity, int page) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.question_pager + ":" + page).getView();
    }

    /**
     * loaded() is polled by await(), so it must tolerate a page whose view is not there yet.
     */
    private static boolean loaded(NewOrderActivity activity, int page) {
        View view = page(activity, page);
        return view != null && (recycler(activity, page).getAdapter() != null
                || view.findViewById(R.id.net_lin).getVisibility() == View.VISIBLE);
    }

    private static RecyclerView recycler(NewOrderActivity activity, int page) {
        return page(activity, page).findViewById(R.id.data_question_bank);
    }

    /**
     * Without an explicit measure and layout the RecyclerView binds no holders, and
     * findViewHolderForAdapterPosition returns null. 480×3000 px exactly is enough for the five
     * rows the longest test uses.
     */
    private static View row(RecyclerView recycler, int position) {
        recycler.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 3000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idling the main looper lets work the click posts run, such as dialogs and adapter changes,
     * before the test asserts.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first recorded request whose request line contains path, or null if none was
     * sent.
     */
    private RecordedRequest request(String path) {
        for (RecordedRequest request : seen) {
            if (request.getRequestLine().contains(path)) {
                return request;
            }
        }
        return null;
    }

    /**
     * The selected tab has the dataSelect colour and a VISIBLE underline; the other has use_gray
     * and an INVISIBLE (not GONE) underline. The pager position is checked too.
     */
    private static void assertTab(NewOrderActivity activity, int page) {
        int select = activity.getResources().getColor(R.color.dataSelect);
        int gray = activity.getResources().getColor(R.color.use_gray);
        assertEquals(page, ((ViewPager) activity.findViewById(R.id.question_pager)).getCurrentItem());
        assertEquals(page == 0 ? select : gray, ((TextView) activity.findViewById(R.id.no_pay)).getCurrentTextColor());
        assertEquals(page == 1 ? select : gray, ((TextView) activity.findViewById(R.id.pay)).getCurrentTextColor());
        assertEquals(page == 0 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.no_pay_view).getVisibility());
        assertEquals(page == 1 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(R.id.pay_view).getVisibility());
    }

    /**
     * Tapping lin_pay a second time keeps page 1. Moving the pager directly with setCurrentItem(0)
     * must update the headers the same way a tap does, so the headers follow page changes and not
     * only clicks.
     */
    @Test
    public void tabHeadersFollowTapsAndSwipesAndBackCloses() {
        NewOrderActivity activity = open(EMPTY, EMPTY);
        assertEquals("我的订单", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        assertTab(activity, 0);
        click(activity.findViewById(R.id.lin_pay));
        assertTab(activity, 1);
        click(activity.findViewById(R.id.lin_pay));
        assertTab(activity, 1);
        ((ViewPager) activity.findViewById(R.id.question_pager)).setCurrentItem(0);
        assertTab(activity, 0);
        click(activity.findViewById(R.id.re_no));
        assertTab(activity, 0);
        click(activity.findViewById(R.id.im_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachTabListsTheStudentsOrdersOfItsState() {
        // One unpaid order and two paid orders, one holding a certificate list instead of a class
        // list.
        NewOrderActivity activity = open(list(order(1, "298000", 0, "", CLA)), list(order(2, "12345", 1, "", CLA), order(3, "100", 2, "", CER)));
        assertEquals(1, recycler(activity, 0).getAdapter().getItemCount());
        assertEquals(2, recycler(activity, 1).getAdapter().getItemCount());
        View unpaid = row(recycler(activity, 0), 0);
        assertEquals("课程1", text(unpaid, R.id.item_order_name));
        // real_price is divided by 100 and shown with two decimals: "298000" becomes ¥2980.00.
        assertEquals("¥2980.00", text(unpaid, R.id.item_order_price));
        // Unpaid rows show the pay button and hide the receipt; paid rows hide pay and show both
        // agreement and receipt.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.item_order_pay).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.item_order_shouju).getVisibility());
        View paid = row(recycler(activity, 1), 0);
        assertEquals(View.GONE, paid.findViewById(R.id.item_order_pay).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.item_order_agreement).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.item_order_shouju).getVisibility());
        // The stored token is sent unchanged as the Authorization header.
        assertEquals("token-1001", request("state=1").getHeader("Authorization"));
    }

    @Test
    public void emptyListAndFailuresOfflineOrNotAndRetry() {
        // The unpaid list is empty, and the paid list answers 500 because its reply is null.
        NewOrderActivity activity = open(EMPTY, null);
        View empty = page(activity, 0);
        assertEquals("暂无订单", text(empty, R.id.text_one));
        // An empty list is not an error, so no retry button is offered.
        assertEquals(View.GONE, empty.findViewById(R.id.retry).getVisibility());
        View failed = page(activity, 1);
        assertEquals("数据加载失败", text(failed, R.id.text_one));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.retry).getVisibility());

        // Clears the shadow's active network so the fragment sees itself offline on the next
        // retry.
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        int asked = server.getRequestCount();
        click(failed.findViewById(R.id.retry));
        // The wait needs both a new request at the server and the offline message, so a retry
        // while offline still reaches the server here before the message is shown.
        await(() -> server.getRequestCount() > asked && text(failed, R.id.text_one).startsWith("您的网络"));
        assertEquals("您的网络好像出现了点问题", text(failed, R.id.text_one));

        // The same key keeps its place in replies, so the next retry for state=1 now gets one
        // order.
        replies.put("state=1", list(order(2, "12345", 1, "", CLA)));
        click(failed.findViewById(R.id.retry));
        await(() -> recycler(activity, 1).getAdapter() != null);
        assertEquals(View.VISIBLE, recycler(activity, 1).getVisibility());
        // A successful retry shows the recycler again and hides the empty/error layout.
        assertEquals(View.GONE, failed.findViewById(R.id.net_lin).getVisibility());
    }

    @Test
    public void payingAnUnpaidOrderStaysUnpaidUntilPaidThenPagerMovesToPaid() {
        // Order 7 is unpaid; tapping its row starts the pay screen with the order id as a string
        // extra.
        NewOrderActivity activity = open(list(order(7, "298000", 0, "", CLA)), EMPTY);
        click(row(recycler(activity, 0), 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("orderid"));

        // The pay screen is built from that intent, so it shows the same price the list showed.
        NewPayActivity pay = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        assertEquals("¥2980.00", text(pay.getWindow().getDecorView(), R.id.pay_price));
        // pay_ali calls apppay_order. pay_state 0 gives the unfinished-payment toast and leaves
        // the screen open.
        replies.put("apppay_order", "{'err':0,'msg':'ok','pay_state':0}");
        click(pay.findViewById(R.id.pay_ali));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertTrue(request("apppay_order").getRequestLine().contains("order_id=7"));
        assertEquals("token-1001", request("apppay_order").getHeader("Authorization"));

        // The key "appwxpay_order" does not contain "apppay_order", so the two pay buttons are
        // matched by separate replies. pay_state 1 finishes the pay screen with result code 100.
        replies.put("appwxpay_order", "{'err':0,'msg':'ok','pay_state':1}");
        click(pay.findViewById(R.id.pay_wx));
        await(pay::isFinishing);
        assertEquals(100, shadowOf(pay).getResultCode());
        // Hands result 100 back to the order screen by hand, which must switch the pager to the
        // paid tab.
        shadowOf(activity).receiveResult(intent, 100, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTab(activity, 1);
    }

    @Test
    public void agreementRowOpensTheDocumentOnlyWithStoragePermissions() {
        // Agreements for the order come from agree_sign_list, called with order_id.
        replies.put("agree_sign_list", "{'err':0,'data':[{'name':'培训服务协议','url':'http://docs.example/2.pdf'}]}");
        NewOrderActivity activity = open(EMPTY, list(order(2, "12345", 1, "", CLA)));
        click(row(recycler(activity, 1), 0).findViewById(R.id.item_order_agreement));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(request("agree_sign_list").getRequestLine().contains("order_id=2"));
        RecyclerView agreements = ShadowDialog.getLatestDialog().findViewById(R.id.look_order_content_Recycler);
        assertEquals("培训服务协议", text(row(agreements, 0), R.id.item_look_order_name));

        click(row(agreements, 0));
        // Without storage permissions, tapping an agreement starts nothing and asks through an
        // AlertDialog first.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("查看签署协议"));
        // The dialog's positive button requests permissions, including WRITE_EXTERNAL_STORAGE.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // With read and write granted, the same tap skips the dialog and opens ShowPdfActivity,
        // which loads the agreement url into its WebView.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(agreements, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPdfActivity.class.getName(), intent.getComponent().getClassName());
        ShowPdfActivity pdf = Robolectric.buildActivity(ShowPdfActivity.class, intent).setup().get();
        assertEquals("http://docs.example/2.pdf", shadowOf((WebView) pdf.findViewById(R.id.pdf_web)).getLastLoadedUrl());
    }

    @Test
    public void receiptShowsThePaidOrderAndExportsIt() throws Exception {
        // A non-empty order_admin_name; the reviewer field then shows a different fixed text than
        // the one the last test expects for an empty admin.
        NewOrderActivity activity = open(EMPTY, list(order(2, "12345", 1, "财务部", CLA)));
        click(row(recycler(activity, 1), 0).findViewById(R.id.item_order_shouju));
        Dialog receipt = ShadowDialog.getLatestDialog();
        View root = receipt.findViewById(R.id.re_phone);
        // Payment time and billing date both come from order_pay_at, formatted in the system
        // default zone with this pattern, so the assertion holds in any zone.
        String time = Instant.ofEpochSecond(1707984000L).atZone(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // 12345 shows as 123.45 and in uppercase Chinese numerals. Both the name and the payer
        // come from the class list's cla_customer_name, and pay type 1 gets its label.
        assertEquals(Arrays.asList("班学员", "C1", "心理咨询师", "123.45", "壹佰贰拾叁元肆角伍分", "微信", time, time,
                        "SJ2", "班学员", "王老师", "张晓明"),
                Arrays.asList(text(root, R.id.order_unames), text(root, R.id.id_card), text(root, R.id.pro_name),
                        text(root, R.id.price), text(root, R.id.big_price), text(root, R.id.custom_name),
                        text(root, R.id.payment_time), text(root, R.id.billing_date), text(root, R.id.bill_no),
                        text(root, R.id.payer), text(root, R.id.teacher), text(root, R.id.reviewer)));

        // Export writes a.jpg into a ShouJu folder under external storage and toasts the result.
        click(root.findViewById(R.id.export));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), "ShouJu");
        assertTrue(new File(folder, "a.jpg").length() > 0);

        // a failed export says so and shows its buttons again
        assertTrue(new File(folder, "a.jpg").delete() && folder.delete() && folder.createNewFile());
        // A plain file now stands where the ShouJu folder should be, so the next save cannot write
        // into it.
        click(root.findViewById(R.id.export));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.export).getVisibility());
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.look_order_content_dialog_imgBtn).getVisibility());
    }

    @Test
    public void receiptTakesTheFirstNonEmptyListAndLabelsPayTypeAndAmount() {
        // Five paid orders. Orders 1 to 4 each drop the lists before the one expected to be used,
        // and order 5 has no lists. Pay types run 1, 2, 3, 5, 4.
        NewOrderActivity activity = open(EMPTY, list(order(1, "100", 1, "", CLA, CER, SIG, SCH),
                order(2, "10000", 2, "", CER, SIG, SCH), order(3, "0", 3, "", SIG, SCH),
                order(4, "100005", 5, "", SCH), order(5, "100", 4, "")));
        // Each row gives the card id, the payer, the pay type label and the uppercase amount. For
        // example, "100005" is 1000.05 and "0" is zero. Order 5, with no list and pay type 4,
        // shows "-" for all three text fields.
        String[][] expected = {{"C1", "班学员", "微信", "壹元整"}, {"E1", "证学员", "支付宝", "壹佰元整"},
                {"S1", "签学员", "银行汇款", "零元整"}, {"H1", "学历学员", "现金支付", "壹仟元零伍分"}, {"-", "-", "-", "壹元整"}};
        // Each click opens a new receipt dialog, so getLatestDialog() always returns the one for
        // row i.
        for (int i = 0; i < expected.length; i++) {
            click(row(recycler(activity, 1), i).findViewById(R.id.item_order_shouju));
            View root = ShadowDialog.getLatestDialog().findViewById(R.id.re_phone);
            assertEquals(Arrays.asList(expected[i]), Arrays.asList(text(root, R.id.id_card), text(root, R.id.payer),
                    text(root, R.id.custom_name), text(root, R.id.big_price)));
            // With an empty order_admin_name the reviewer shows the same fixed text for every
            // order.
            assertEquals("自动支付", text(root, R.id.reviewer));
        }
    }
}
