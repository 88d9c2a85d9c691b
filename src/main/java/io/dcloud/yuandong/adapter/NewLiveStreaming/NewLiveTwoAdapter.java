/*
 * Binds a list of live-lesson rows into item views, choosing each row's background, state button
 * and label from its live state and from how far its start time is from now. Clicking a live row
 * checks the two storage permissions, then takes the channel id from the last path segment of the
 * row's view URL. It then chains asynchronous calls: checkToken logs in, requestLiveStatus checks
 * the channel type, requestLiveDetail reads the RTC type, and startActivityForLive opens the watch
 * screen. Clicking an upcoming row books it through LiveDirePresenter, whose results come back to
 * onScuess and onFaile. Many fields (names, channelId, map, userId, the disposables) are shared by
 * all rows and calls, so each bind or click overwrites what the previous one left.
 */
package io.dcloud.yuandong.adapter.NewLiveStreaming;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.easefun.polyv.businesssdk.PolyvChatDomainManager;
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.cloudclass.config.PolyvLiveChannelType;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvVClassGlobalConfig;
import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.cloudclassdemo.watch.PolyvCloudClassHomeActivity;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.bean.MyPersonalBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.newlive.NewLiveStreamBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.LivePresenter.LiveDirePresenter;
import io.dcloud.yuandong.util.DateUtil;
import io.dcloud.yuandong.util.NetUtil;
import io.dcloud.yuandong.util.OtherUtils;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;
import io.dcloud.yuandong.view.AuthorityDialog;
import io.dcloud.yuandong.view.RoundedBackgroundSpan;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.HttpException;

//新直播中的适配器
public class NewLiveTwoAdapter extends RecyclerView.Adapter implements Contract.BaseView {
    public Context mContext;
    private OnItemClickListener mListener;
    private View mRoot;
    /**
     * Rows are read by position both at bind time and again inside click listeners, so the list
     * must stay in step with what the adapter was last notified about. Booking also writes is_msg
     * back into these beans.
     */
    private List<NewLiveStreamBean.DataBean.ListBean> listBean;
    private Drawable drawable;
    private RoundedBackgroundSpan span;
    private SpannableString nameSpan;
    private String s_name, s_name1;
    /**
     * Holds the course line of the most recently bound row; the booking listener reads it when
     * clicked, not when it was created.
     */
    private String names;
    private int positions;
    private String live_courseware;
    private int cord_lecture_at;
    private int cord_total_at;
    private String cord_name;
    private int live_states;
    private String live_instructor;

    private String stu_file, stu_name;
    /**
     * 30 * 60 * 1000 gives 1,800,000 milliseconds; the three-day value is 259,200,000, which still
     * fits in the int arithmetic used to compute it.
     */
    public static final long THIRTY_MINUTES = 30 * 60 * 1000;
    public static final long THREE_DAY = 3 * 24 * 3600 * 1000;
    private EventT event;
    /**
     * Each holds the subscription of the latest request of its kind; only liveDetailDisposable is
     * disposed before it is replaced.
     */
    private Disposable verifyDispose;
    private Disposable getTokenDisposable;
    private Disposable liveDetailDisposable;

    private String viewname;
    private String userId;
    private String roomid;
    private String passward;
    private String stu_phones;
    private Activity activity;


    /**
     * Keys looked up in the map by initEditTextInfo; passwardStr also serves as the separator when
     * splitting the user string.
     */
    String passwardStr = "密码";
    String userIdStr = "userid";
    String roomIdStr = "channelId";
    String viewNameStr = "viewername";
    /**
     * Filled from the parsed view URL and passed to checkToken as the room id; it keeps its old
     * value when a URL cannot be parsed.
     */
    private String channelId;

    //课件
    private boolean isParticipant;
    private String cla_url;
    /**
     * Result of parseUrl for the last clicked live row; null when that URL had fewer than two path
     * segments.
     */
    private Map<String, String> map;

    /**
     * The activity is used for permission checks, the permission dialog and launching the watch
     * screen; the context is used for resources, preferences, Glide and toasts.
     */
    public NewLiveTwoAdapter(List<NewLiveStreamBean.DataBean.ListBean> listBean, Context mContext, Activity activity) {
        this.listBean = listBean;
        this.mContext = mContext;
        this.activity = activity;
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_live_two, parent, false);
        return new HandViewHolder(view);
    }

    //接口
    public NewLiveTwoAdapter setEvent(EventT event1) {
        // Returns the adapter so the call can be chained after the constructor.
        this.event = event1;
        return this;
    }

    // 绑定ViewHolder的数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hendHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates HandViewHolder.
        HandViewHolder handViewHolder = (HandViewHolder) hendHolder;
        //课程详情数据解析
        s_name = listBean.get(position).getS_name();
        String ss_name = listBean.get(position).getSs_name();

        live_states = listBean.get(position).getLive_states();
        int years = listBean.get(position).getYears();
        live_instructor = listBean.get(position).getLive_instructor();

        // The last character of the instructor name is shown as avatar text, e.g. a
        // three-character name gives substring(2), its third character; an empty name hides that
        // view.
        int ll = live_instructor.length();

        if (live_instructor.length() > 0) {
            String s = live_instructor.substring(ll - 1);
            handViewHolder.hand_text.setText(s);
            handViewHolder.hand_text.setVisibility(View.VISIBLE);
        } else {
            handViewHolder.hand_text.setVisibility(View.GONE);
        }

        handViewHolder.hand_name.setText(live_instructor);
        cord_lecture_at = listBean.get(position).getLive_lat();
        cord_total_at = listBean.get(position).getLive_eat();
        // Start and end are int timestamps in seconds, formatted by DateUtil and shown as
        // "start-end".
        String strTime = DateUtil.getStringEnd(cord_lecture_at);
        String strTime1 = DateUtil.getStringEnd(cord_total_at);
        int is_msg = listBean.get(position).getIs_msg();
        int sid = listBean.get(position).getLive_id();

        handViewHolder.history_schedule.setText(strTime + "-" + strTime1);

        cord_name = listBean.get(position).getLive_courseware();
        handViewHolder.history_text.setText(cord_name);
        String viewUrl = listBean.get(position).getLive_clienturl();
        //当前时间
        long currentSeconds = System.currentTimeMillis() / 1000;
        // Current time in seconds, narrowed to int so it matches the int timestamps of the rows.
        int now = new Long(currentSeconds).intValue();
        //当前时间转时分秒(具体到分)
        String curDataHour = DateUtil.getStringTimes(now);
        //开课时间转时分秒(具体到分)
        String lateDateHours = DateUtil.getStringTimes(cord_lecture_at);
        //结课时间转时分秒(具体到分)
        String earlyDateHours = DateUtil.getStringTimes(cord_total_at);

        DateUtil.timeComparesDay(curDataHour, earlyDateHours);
        //设置直播状态
        int live_status = listBean.get(position).getLive_states();
        // A recycled holder must not keep the listeners of the row it showed before.
        handViewHolder.state.setOnClickListener(null);
        handViewHolder.state_text.setOnClickListener(null);
        // Only states 0 (live) and 1 (not yet started) set the state views; for any other value
        // this bind leaves background, button and label as the holder already had them.
        if (live_status == 0) {
            handViewHolder.live_rl.setBackgroundResource(R.mipmap.livea_img);
            handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttona);
            handViewHolder.state_img.setVisibility(View.VISIBLE);
            // RESOURCE caching stores the decoded result on disk, so the animated live indicator
            // is not decoded again for every bound row.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(mContext).load(R.drawable.live_dong_img).apply(requestOptions).into(handViewHolder.state_img);
            handViewHolder.state_img.setVisibility(View.VISIBLE);

            handViewHolder.state_text.setText("正在直播");
            handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
            // The course line is hidden only when both names are empty. Otherwise it reads
            // "ss_name | years s_name", e.g. ss_name "Math", years 5 and s_name "A" give "Math |
            // 5A"; years 0 drops the number.
            if (TextUtils.isEmpty(ss_name) && TextUtils.isEmpty(s_name)) {
                handViewHolder.histoey_course_name.setVisibility(View.GONE);
            } else {
                if (years != 0) {
                    names = ss_name + " " + "|" + " " + years + s_name;
                } else {
                    names = ss_name + " " + "|" + " " + s_name;
                }

                handViewHolder.histoey_course_name.setVisibility(View.VISIBLE);
                // OtherUtils builds the span from the text and the given mipmap icon; the same
                // call is used with a different icon for each state below.
                SpannableString span = OtherUtils.textSpanner(mContext, names, R.mipmap.collect_course_list_);
                handViewHolder.histoey_course_name.setLineSpacing(12f, 1.0f);
                handViewHolder.histoey_course_name.setText(span);

            }

            // Runs on every bind of a live row and stores the current userId and roomid fields, so
            // the values come from whichever click last parsed a URL.
            writeSharePreference();
            //正在直播
            handViewHolder.state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Both read and write storage must already be granted; otherwise an
                    // AuthorityDialog asks for them and nothing else happens.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.
                            checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {

                        //正在直播图片的点击
                        String viewUrl = listBean.get(position).getLive_viewurl();
                        // Courseware name and class URL are stored in fields at click time; the
                        // view URL used here is live_viewurl, not the live_clienturl read during
                        // bind.
                        live_courseware = listBean.get(position).getLive_courseware();
                        cla_url = listBean.get(position).getCla_url();
                        // parseUrl yields only the last path segment, e.g. "a/b/123" gives
                        // channelId "123".
                        map = parseUrl(viewUrl);
                        //课件登录
                        initEditTextInfo();
                        // The login uses fixed app credentials from Constants, the parsed channel
                        // as room id and a null viewer name; if parsing failed, channelId is
                        // whatever the previous click set.
                        checkToken(Constants.USETid, Constants.APPSCREACT, channelId, null, Constants.APPid);
                    } else {
                        //拒绝授权
                        AuthorityDialog dialog = new AuthorityDialog("视频直播",activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        dialog.show();
                    }


                }
            });

        } else if (live_status == 1) {
            // The course line is made visible first, since a recycled holder may have hidden it in
            // the live branch.
            handViewHolder.histoey_course_name.setVisibility(View.VISIBLE);
            try {
                // l comes from the minute-precision strings and l2 from a second format of the
                // same two times; both are only compared with the limits 30 and 3 below.
                long l = DateUtil.getTime(curDataHour, lateDateHours);
                String p = DateUtil.getStringTimesss(now);
                String p2 = DateUtil.getStringTimesss(cord_lecture_at);
                long l2 = DateUtil.main(p, p2);
                // The first matching case wins. E.g. l = 10 gives l3 = 11, which is within (0,
                // 30], so the row shows "coming soon" whatever l2 is.
                long l3 = l + 1;
                if (l3 <= 30 && l3 > 0) {
                    handViewHolder.live_rl.setBackgroundResource(R.mipmap.liveb_img);
                    handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttona);
                    handViewHolder.state_img.setVisibility(View.GONE);
                    handViewHolder.state_text.setText("即将开播");
                    handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
                    if (years != 0) {
                        names = ss_name + " " + "|" + " " + years + s_name;
                    } else {
                        names = ss_name + " " + "|" + " " + s_name;
                    }
                    SpannableString span = OtherUtils.textSpanner(mContext, names, R.mipmap.yiyuyue_img);
                    handViewHolder.histoey_course_name.setLineSpacing(12f, 1.0f);
                    handViewHolder.histoey_course_name.setText(span);
                } else if (l2 >= 3) {

                    // Reached when l3 is above 30 or not positive and l2 is at least 3, e.g. l =
                    // 100 and l2 = 5.
                    handViewHolder.live_rl.setBackgroundResource(R.mipmap.livee_img);
                    handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonc);
                    handViewHolder.state_img.setVisibility(View.GONE);
                    handViewHolder.state_text.setText("敬请期待");
                    handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.lan));
                    if (years != 0) {
                        names = ss_name + " " + "|" + " " + years + s_name;
                    } else {
                        names = ss_name + " " + "|" + " " + s_name;
                    }
                    SpannableString span = OtherUtils.textSpanner(mContext, names, R.mipmap.qidai_img);
                    handViewHolder.histoey_course_name.setLineSpacing(12f, 1.0f);
                    handViewHolder.histoey_course_name.setText(span);
                } else if (l3 > 30 && l2 < 3) {

                    // Reached when l3 is above 30 and l2 is below 3, e.g. l = 100 and l2 = 1. When
                    // l3 is 0 or less and l2 is below 3, none of the three cases runs.
                    handViewHolder.live_rl.setBackgroundResource(R.mipmap.livec_img);
                    handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonb);
                    handViewHolder.state_img.setVisibility(View.GONE);

                    if (years != 0) {
                        names = ss_name + " " + "|" + " " + years + s_name;
                    } else {
                        names = ss_name + " " + "|" + " " + s_name;
                    }

                    // is_msg 1 shows the row as already booked with no listener; any other value
                    // shows the booking button.
                    if (is_msg == 1) {
                        handViewHolder.live_rl.setBackgroundResource(R.mipmap.lived_img);
                        handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonc);
                        handViewHolder.state_img.setVisibility(View.GONE);
                        handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.colorA));
                        nameSpan = OtherUtils.textSpanner(mContext, names, R.mipmap.yiyu_img);
                        handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonc);
                        handViewHolder.state_text.setText("已预约");

                    } else {

                        nameSpan = OtherUtils.textSpanner(mContext, names, R.mipmap.yuyue_img);
                        handViewHolder.state_text.setText("预约");
                        handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.colorA));
                        // The listener goes on state_text, not on state; both are cleared at the
                        // start of each bind, so only the current row's listener stays.
                        handViewHolder.state_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (NetUtil.isNetworkAvailable(mContext)) {


                                    // The id is read from the list when the button is clicked, so
                                    // it follows whatever row is at this position at that moment.
                                    int live_id = listBean.get(position).getLive_id();
                                    //预约点击事件
                                    if (is_msg == 2) {
                                        // For is_msg 2 the row switches to the booked look at
                                        // once, without waiting for the server reply; for other
                                        // values only the request is sent.
                                        to_order(live_id);
                                        handViewHolder.live_rl.setBackgroundResource(R.mipmap.lived_img);
                                        handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonc);
                                        handViewHolder.state_img.setVisibility(View.GONE);
                                        handViewHolder.state_text.setText("已预约");
                                        handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.colorA));
                                        SpannableString nameSpan = OtherUtils.textSpanner(mContext, names, R.mipmap.yiyu_img);
                                        // Writing 1 back into the bean makes a later rebind take
                                        // the booked branch instead of showing the button again.
                                        listBean.get(position).setIs_msg(1);
                                        handViewHolder.histoey_course_name.setLineSpacing(12f, 1.0f);
                                        handViewHolder.histoey_course_name.setText(nameSpan);

                                    } else {
                                        // No view change here; the only feedback is the toast that
                                        // onScuess or onFaile shows.
                                        to_order(live_id);
                                    }
                                } else {
                                    ToastUtil.showText(mContext, "网络不可用，请检查网络");
                                }
                            }

                        });

                    }
                    // Applies the span built in whichever sub-case ran above; nameSpan is a field,
                    // so it is rebuilt on every bind that reaches this case.
                    handViewHolder.histoey_course_name.setLineSpacing(12f, 1.0f);
                    handViewHolder.histoey_course_name.setText(nameSpan);
                }
            } catch (ParseException p) {
                // A parse failure from DateUtil is only printed, and the row keeps whatever state
                // views it had before this bind.
                p.printStackTrace();
            }
        }
        // Sets an empty listener, so a tap on the row is taken by the item view but triggers no
        // action.
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    // 2. 定义点击回调接口
    public interface OnItemClickListener {
        /**
         * Item callback that receives the clicked view and its adapter position.
         */
        void OnItemClick(View view, int position);
    }

    /**
     * Callback that receives the whole list and a position for joining a class.
     */
    public interface EventT {
        void joinClass(List<NewLiveStreamBean.DataBean.ListBean> listBean, int position);
    }

    // 3. 提供set方法，设置成员变量
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stores the item listener; the bind code does not call it.
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the list size at the moment RecyclerView asks for it.
        return listBean.size();
    }

    /**
     * 写入sharepreference, 里面的数据可供其他activity使用.
     */
    private void writeSharePreference() {
        // Stores the current userId and roomid plus two fixed values under the live keys, for
        // other screens to read.
        SharedPreferencesUtil.getInstance(mContext).putSP("liveuid", userId);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveroomid", roomid);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveusername", "s");
        SharedPreferencesUtil.getInstance(mContext).putSP("livepassword", "1");

    }

    //历史直播人员  只实现了接口
    public void getData() {
        // Sends the stored token as the Authorization header; the MyPersonalBean result arrives in
        // onScuess.
        LiveDirePresenter presenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("Authorization", token);
        presenter.postCode(map1);

    }

    //预约
    public void to_order(int liveid) {
        // Sends the token as header and the live id as the body parameter; the RegistBean reply is
        // handled in onScuess.
        LiveDirePresenter presenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("Authorization", token);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", liveid);
        presenter.to_Order(map1, map2);

    }

    @Override
    public void onScuess(Object data) {

        // Results are told apart by their type, because getData and to_order share this callback.
        if (data instanceof MyPersonalBean) {
            MyPersonalBean myPersonalBean = (MyPersonalBean) data;
            List<MyPersonalBean.ListBean> list1 = myPersonalBean.getList();
            if (myPersonalBean.getErr() == 0) {
                if (list1 != null) {
                    if (list1.size() > 0) {

                        for (int i = 0; i < list1.size(); i++) {
                            // Each pass overwrites both fields, so after the loop they hold the
                            // last entry's file and phone.
                            stu_file = list1.get(i).getStu_file();
                            stu_name = list1.get(i).getStu_phone();

                        }
                    }
                }

            }
        } else if (data instanceof RegistBean) {

            RegistBean registBean = (RegistBean) data;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            // err 0 means the booking was accepted; any other code shows the server's message
            // instead.
            if (err == 0) {

                ToastUtil.showText(mContext, "预约成功,请注意开播提醒");
            } else {
                ToastUtil.showText(mContext, msg);
            }
        }

    }


    @Override
    public void onFaile(String e) {
        // Failures from both presenter calls go through the same toast logic.
        netError(e);

    }

    public void netError(String s) {

        // A message containing "jiao" is replaced by a generic network warning; any other message
        // is shown as it is.
        if (s.contains("jiao")) {
            ToastUtil.showText(mContext, "网络不可用,请检查网络");
        } else {
            ToastUtil.showText(mContext, s);
        }

    }

    /**
     * True only when the calling thread's looper is the main looper.
     */
    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * Toasts must be shown from the main thread, so an off-main call posts the toast to a Handler
     * on the main looper.
     */
    public void toastOnUiThread(final String msg) {

        if (!checkOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    ToastUtil.showText(mContext, msg);
                    Log.d("TAG", "onScuess: 2222222" + msg);
                }
            });
        } else {
            ToastUtil.showText(mContext, msg);
            Log.d("TAG", "onScuess: 3333333" + msg);

        }

    }


    /**
     * 初始化直播的信息，包括 userid，roomid，viewername.
     */
    private void initEditTextInfo() {
        // 地址无法解析时没有可读取的参数
        if (map == null) {
            // Leaves channelId, userId, viewname and passward as they were, so the next login uses
            // the previous values.
            return;
        }

        // map comes from parseUrl, which only ever puts "channelId". With that map only channelId
        // is set here, and userId, viewname and passward keep their earlier values.
        if (map.containsKey(roomIdStr)) {

            channelId = map.get(roomIdStr);
        }

        // The user string is split on a space followed by passwardStr, and the first piece becomes
        // userId, e.g. "abc 密码:xyz" gives "abc".
        if (map.containsKey(userIdStr)) {

            String userString = map.get(userIdStr);
            String[] split = userString.split(" " + passwardStr);

            for (int i = 0; i < split.length; i++) {
                if (split.length > 0) {

                    userId = split[0];
                }

            }
        }
        //viewName
        if (map.containsKey(viewNameStr)) {
            viewname = map.get(viewNameStr);

        }


        //passward
        if (map.containsKey(userIdStr)) {

            String userString = map.get(userIdStr);
            // Splitting on passwardStr plus a colon leaves passward as the last piece, e.g. "abc
            // 密码:xyz" gives "xyz"; without the separator it is the whole string.
            String[] split = userString.split(passwardStr + ":");

            for (int i = 0; i < split.length; i++) {

                passward = split[i];
            }
        }


    }


    /**
     * String.split drops trailing empty strings, so "a/b/" gives "b", while "a/" yields a single
     * piece and returns null.
     */
    private Map<String, String> parseUrl(String url) {
        Map<String, String> map = new HashMap<>();
        String separator = "/";
        String[] split = url.split(separator);
        if (split.length < 2) {
            return null;
        }
        map.put("channelId", split[split.length - 1]);

        return map;
    }

    //课件登录

    private void checkToken(String userid, String appScrKey, String roomid, final String viewername, final String appId) {


        // checkLoginToken runs asynchronously, and the returned Disposable is kept in
        // getTokenDisposable. On success, the same app id and secret are set on the link-mic, live
        // and VOD clients before the live status is requested.
        getTokenDisposable = PolyvLoginManager.checkLoginToken(userid,appScrKey,appId,roomid,viewername, new PolyvrResponseCallback<PolyvChatDomain>() {
            @Override
            public void onSuccess(PolyvChatDomain polyvChatDomain) {
                //登录成功时设置连麦SDK的 appId和 appSecret,播放器的appId和appSecret
                PolyvLinkMicClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                PolyvVodSDKClient.getInstance().initConfig(appId, Constants.APPSCREACT);

                //请求直播状态
                requestLiveStatus(userid, roomid);
                //登录成功
                PolyvChatDomainManager.getInstance().setChatDomain(polyvChatDomain);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> liveStatusVoPolyvResponseBean) {
                super.onFailure(liveStatusVoPolyvResponseBean);
                // Shows the server's failure message as a long toast; the chain stops here.
                failedStatus(liveStatusVoPolyvResponseBean.getMessage());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                Log.e("tag", "onError: " + throwable.getMessage());
                // Logs the message, then lets errorStatus choose between the HTTP body and the
                // throwable's message.
                errorStatus(throwable);
            }
        });

    }

    public void failedStatus(String message) {
        // Long toast on the Polyv toast helper, used for server-side failure messages.
        ToastUtils.showLong(message);
    }

    /**
     * 请求当前频道的直播状态
     */
    private void requestLiveStatus(final String userId, final String channelId) {
        // Only the latest status request is stored; a previous one is not disposed before being
        // replaced.
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(
                PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(final PolyvLiveStatusVO liveStatusVO) {
                        PolyvLiveChannelType channelType;
                        try {
                            // An unrecognised server channel type ends the chain with a toast.
                            channelType = PolyvLiveChannelType.mapFromServerString(liveStatusVO.getChannelType());
                        } catch (PolyvLiveChannelType.UnknownChannelTypeException e) {
                            ToastUtils.showShort("未知的频道类型");
                            e.printStackTrace();
                            return;
                        }
                        // Only cloud-class and normal channels go on; a normal channel is launched
                        // as an alone live.
                        if (channelType != PolyvLiveChannelType.CLOUD_CLASS && channelType != PolyvLiveChannelType.NORMAL) {
                            ToastUtils.showShort("只支持云课堂类型频道或普通直播类型频道");
                            return;
                        }
                        boolean isAloneLive = channelType == PolyvLiveChannelType.NORMAL;
                        // The RTC type from the class detail decides whether the watch screen
                        // opens.
                        requestLiveDetail(new Consumer<String>() {
                            @Override
                            public void accept(String rtcType) throws Exception {

                                // With participant mode on, a channel whose RTC type is "urtc" or
                                // empty is refused. isParticipant starts false, and it is passed
                                // to the watch screen as well.
                                if (isParticipant && // 在url里设置参与者身份
                                        ("urtc".equals(rtcType) || TextUtils.isEmpty(rtcType))) {
                                    ToastUtils.showShort("暂不支持该频道观看");
                                } else {
                                    startActivityForLive(userId, isAloneLive, rtcType, channelId);
                                }
                            }
                        }, channelId);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> liveStatusVoPolyvResponseBean) {
                        super.onFailure(liveStatusVoPolyvResponseBean);
                        failedStatus(liveStatusVoPolyvResponseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        errorStatus(throwable);
                    }
                });
    }

    /**
     * Reads the stored phone and student id and sets them as the viewer's name and id in the
     * global config before launching.
     */
    private void startActivityForLive(String userId, boolean isAloneLive, final String rtcType, final String channelId) {

        String phone = SharedPreferencesUtil.getInstance(mContext).getSP("phone");
        String stu_id = SharedPreferencesUtil.getInstance(mContext).getSP("stu_id");
        // An 11-character phone is masked to its first 3 and last 4 characters, e.g. "12345678901"
        // becomes "123****8901". Other lengths leave stu_phones as an earlier call set it.
        if (phone.length() == 11) {
            stu_phones = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        // The student id must parse as an int; otherwise a toast is shown and the watch screen is
        // not opened. The check runs only once a masked phone exists.
        if (stu_phones != null) {
            try {
                Integer.parseInt(stu_id);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("参与者Id格式错误");
                return;
            }
            PolyvVClassGlobalConfig.username = stu_phones;
            PolyvVClassGlobalConfig.viewerId = stu_id;
        }

        // Launched from the held activity with the channel, user id, alone-live flag, participant
        // flag and RTC type.
        PolyvCloudClassHomeActivity.
                startActivityForLiveWithParticipant(activity, channelId, userId, isAloneLive, isParticipant, rtcType);

    }

    private void requestLiveDetail( final Consumer<String> onSuccess, String channelId) {
        // Disposing the previous request means only the newest detail reply reaches its consumer.
        if (liveDetailDisposable != null) {
            liveDetailDisposable.dispose();
        }

        liveDetailDisposable = PolyvResponseExcutor.excuteUndefinData(
                PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId),
                new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
                    @Override
                    public void onSuccess(PolyvLiveClassDetailVO vo) {
                        try {
                            // Any exception, including one from a missing data object or thrown by
                            // the consumer, is caught and printed, so the launch silently does not
                            // happen.
                            onSuccess.accept(vo.getData().getRtcType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        errorStatus(throwable);
                    }
                });
    }

    /**
     * Logs the throwable through the Polyv logger before showing any toast.
     */
    public void errorStatus(Throwable throwable) {
        PolyvCommonLog.exception(throwable);
        // For an HTTP error the raw error body text is shown; reading it can throw IOException,
        // which is only printed.
        if (throwable instanceof HttpException) {
            try {
                ToastUtils.showLong(((HttpException) throwable).response().errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(throwable.getMessage());
        }

    }


    // 自定义ViewHolder
    final class HandViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder looks each child view up once per item view, so binding does not search the
         * view tree again.
         */
        TextView histoey_course_name;// 学科名字
        TextView history_text;// 课程内容
        TextView history_schedule;// 开课结课时间
        ImageView hand_img;//图片
        TextView hand_text;
        TextView hand_name;
        RelativeLayout state;
        ImageView state_img;
        TextView state_text;
        RelativeLayout live_rl;


        public HandViewHolder(View itemView) {
            super(itemView);
            histoey_course_name = itemView.findViewById(R.id.histoey_course_name);//学科名称和学习班次
            history_text = itemView.findViewById(R.id.history_text);//课程内容
            history_schedule = itemView.findViewById(R.id.history_schedule);//开课时间
            hand_img = itemView.findViewById(R.id.hand_img);
            hand_text = itemView.findViewById(R.id.hand_text);
            hand_name = itemView.findViewById(R.id.hand_name_text);
            state = itemView.findViewById(R.id.state);
            state_img = itemView.findViewById(R.id.state_img);
            state_text = itemView.findViewById(R.id.state_text);
            live_rl = itemView.findViewById(R.id.live_rl);

        }
    }

    //图片垂直居中对齐
    public class CenterAlignImageSpan extends ImageSpan {
        /**
         * Image span drawn centred on the text line instead of on the baseline.
         */
        public CenterAlignImageSpan(Drawable drawable) {
            super(drawable);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The centre of the text is the midpoint of baseline plus ascent and baseline plus
            // descent; half the drawable height is taken from it. E.g. y 100, ascent -30, descent
            // 8 gives 89; a bottom of 20 gives 79, and the translate shifts it 3 higher to 76.
            // This assumes the drawable bounds start at 0.
            int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY - 3);
            drawable.draw(canvas);
            canvas.restore();
        }
    }


}
