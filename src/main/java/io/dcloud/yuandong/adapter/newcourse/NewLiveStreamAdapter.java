/*
 * Binds a list of live-course entries to a RecyclerView, adding one footer row after them, and
 * shows each entry's time span, instructor, title and a status button. The button's text, colors
 * and click action depend on live_states, on how far the start time is from now and on the booking
 * flag is_msg. A booking tap sends an order through LiveDirePresenter, which is given this adapter
 * as its Contract.BaseView, and onScuess handles the RegistBean and MyPersonalBean objects
 * reported to it. A tap on a live row checks storage permissions, reads the channel id from the
 * view URL, and then chains checkToken, requestLiveStatus, requestLiveDetail and
 * startActivityForLive to open the watch activity. Many fields are scratch state that each bind or
 * click overwrites, so they hold the values of the last row touched.
 */
package io.dcloud.yuandong.adapter.newcourse;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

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
import io.dcloud.yuandong.bean.newcourse.CourseLiveBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.LivePresenter.LiveDirePresenter;
import io.dcloud.yuandong.util.DateUtil;
import io.dcloud.yuandong.util.NetTwoUtil;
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

public class NewLiveStreamAdapter extends RecyclerView.Adapter implements Contract.BaseView{

    /**
     * Rows to show. getItemCount adds one footer after them, so the footer sits at position
     * list.size().
     */
    private List<CourseLiveBean.DataBean.ListBean> list;
    public Context mContext;
    private RoundedBackgroundSpan span;
    private String live_courseware;
    private String live_instructor;
    private String live_courseware1;
    private String cla_url;
    private SpannableString spannableString;
    private Drawable d;

    private String userId;
    private String roomid;
    private String passward;
    private String stu_phones;
    private String stu_name;
    private String stu_file;
    /**
     * Keys that initEditTextInfo looks up in the map built by parseUrl.
     */
    String userIdStr = "userid";
    String roomIdStr = "channelId";
    String viewNameStr = "viewername";
    private String channelId;
    private String live_clienturl;
    private Map<String, String> map;
    /**
     * Checked against the channel's rtcType before launch and passed on to the watch activity.
     */
    private boolean isParticipant;
    /**
     * Subscription of the token check started by checkToken.
     */
    private Disposable getTokenDisposable;
    /**
     * Disposed before each new detail request, so only the latest one stays pending.
     */
    private Disposable liveDetailDisposable;
    private final Activity activity;
    private Disposable verifyDispose;
    private String viewname;
    /**
     * Start and end of the bound row as Unix seconds, since they are compared with
     * currentTimeMillis()/1000. Each bind overwrites them.
     */
    private int live_lat;
    private int live_eat;

    /**
     * mContext is used for resources, toasts and preferences. activity hosts the permission dialog
     * and launches the watch activity.
     */
    public NewLiveStreamAdapter(List<CourseLiveBean.DataBean.ListBean> list, Context mContext,Activity activity) {
        this.list = list;
        this.mContext = mContext;
        this.activity = activity;
    }
    /**
     * Replaces the list reference and redraws every row, footer included.
     */
    public void setData(List<CourseLiveBean.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * View type of the trailing footer. Data rows get the default type from super.getItemViewType.
     */
    private static final int FOOT_VIEW = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The footer is inflated without a parent and uses the holder class of
        // NewCourseCollQuesAdapter, so nothing is bound to it later.
        if (i == FOOT_VIEW) {
            View view = View.inflate(mContext, R.layout.foot_item_layout, null);
            return new NewCourseCollQuesAdapter.FootHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_new_live_stream, viewGroup, false);
        return new HandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Only data rows are bound. The footer holder fails this check and is left as inflated.
        if (viewHolder instanceof HandViewHolder) {
            HandViewHolder mHandViewHolder = (HandViewHolder) viewHolder;
            CourseLiveBean.DataBean.ListBean listBean = list.get(i);
            live_lat = listBean.getLive_lat();
            live_eat = listBean.getLive_eat();
            String stringTime = DateUtil.getStringTime(live_lat);
            String stringEnd = DateUtil.getStringEnd(live_eat);
            int live_id = listBean.getLive_id();
            int live_states = listBean.getLive_states();
            int is_msg=listBean.getIs_msg();
            // Current time in seconds, narrowed to int so it can be compared with the int
            // live_lat.
            long currentSeconds = (System.currentTimeMillis()/1000);
            int now=new Long(currentSeconds).intValue();
             cla_url=listBean.getCla_url();

            //当前时间
            String stringTimes = DateUtil.getStringTimes(now);
            //取到的时间
            String stringTimes1 = DateUtil.getStringTimes(live_lat);

            live_courseware = listBean.getLive_courseware();
            mHandViewHolder.course_live_text.setText("直播时间:"+stringTime+"-"+stringEnd);
            live_instructor = listBean.getLive_instructor();
            live_clienturl = listBean.getLive_clienturl();
            // Values that start with "http" are not shown as the instructor name.
            if (live_instructor != null && !live_instructor.startsWith("http")){
                mHandViewHolder.course_live_name_text.setText(live_instructor);
            }
            // 如果字符为空或者字符长度为0不需添加
            if (!TextUtils.isEmpty(live_instructor)) {
                if (live_instructor.length() >0){
                    // The avatar circle shows only the last character of the name, for example
                    // "Wang Li" gives "i".
                    String substring = live_instructor.substring(live_instructor.length() - 1);
                    mHandViewHolder.course_live_hand_img.setText(substring);
                    mHandViewHolder.course_live_hand_img.setBackgroundResource(R.drawable.yuan_hands_background);
                }else {
                    mHandViewHolder.course_live_hand_img.setVisibility(View.GONE);
                }
            }
            int new_time = Integer.parseInt(String.valueOf(DateUtil.getCurTimeLong()));
            boolean aBoolean = DateUtil.compareNowTime(live_lat, "yyyy-MM-dd HH:mm");
            if (aBoolean) {
                DateUtil.getTimeDefence(live_lat,new_time);
            }else {
                DateUtil.getTimeDefence(new_time,live_lat);

            }
            // Status 1 is the not-yet-started state. The branches below are checked in order, so
            // the first one that matches wins. Only the rows that set a listener below are clickable.
            mHandViewHolder.course_live_btn.setOnClickListener(null);
            if (live_states==1){
                try {
                    // getTime compares the current and start stamps formatted by getStringTimes.
                    // The checks below read time+1 as minutes to start, so a time of 14 gives 15
                    // and selects "starting soon".
                    long time = DateUtil.getTime(stringTimes,stringTimes1);
                    String stringTimesss = DateUtil.getStringTimesss(now);
                    String stringTimesss2 = DateUtil.getStringTimesss(live_lat);
                    // DateUtil.main compares the two stamps formatted by getStringTimesss. A
                    // result of 3 or more selects the "stay tuned" branch, but only when the
                    // 30-minute window above did not match.
                    int main = DateUtil.main(stringTimesss,stringTimesss2);

                    if (time+1<=30 && time+1 >0){//距离直播时间大于0,在30分钟内开播
                        mHandViewHolder.course_live_btn.setText("即将开播");
                        mHandViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
                        mHandViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttona);
                        mHandViewHolder.course_live_img.setImageResource(R.mipmap.course_start_soon_img);
                    }else if (main >=3){//提示敬请期待
                        mHandViewHolder.course_live_btn.setText("敬请期待");
                        mHandViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.databule));
                        mHandViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonb);
                        mHandViewHolder.course_live_img.setImageResource(R.mipmap.course_order_img);
                    }else if (time+1>30 && main<3){//未开播,可约
                        // An is_msg of 1 marks the course as already booked, so the button shows
                        // the booked state and gets no listener.
                        if (is_msg==1){
                            mHandViewHolder.course_live_btn.setText("已预约");
                            mHandViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.databule));
                            mHandViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonb);
                        }else {
                            mHandViewHolder.course_live_btn.setText("预约");
                            mHandViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.white));
                            mHandViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonc);
                            mHandViewHolder.course_live_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // NetTwoUtil status 1 means no network and only shows a toast.
                                    // Statuses 0 and 2 go on, and any other status does nothing.
                                    int netWorkStart = NetTwoUtil.getNetWorkStart(mContext);
                                    Log.e("TAG", "onViewClicked: ==-=-="+netWorkStart );
                                    if (netWorkStart==1){
                                        ToastUtil.showText(mContext,"网络不可用，请检查网络");
                                    }else if (netWorkStart==0 || netWorkStart==2){
                                        // is_msg is captured at bind time. Only for value 2 is the
                                        // order sent, and the button switches to booked at once,
                                        // without waiting for the server reply.
                                        if (is_msg==2) {
                                            to_order(live_id);
                                            mHandViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttonb);
                                            mHandViewHolder.course_live_btn.setText("已预约");
                                            mHandViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.databule));
                                        }
                                    }

                                }
                            });
                        }
                        mHandViewHolder.course_live_img.setImageResource(R.mipmap.course_order_img);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else if (live_states==0){//直播中

                mHandViewHolder.course_live_btn.setText("直播中");
                mHandViewHolder.course_live_btn.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
                mHandViewHolder.course_live_btn.setBackgroundResource(R.drawable.live_buttona);
                mHandViewHolder.course_live_img.setImageResource(R.mipmap.live_state);

                mHandViewHolder.course_live_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both checks use the adapter's context. The dialog built from activity
                        // handles the case where permission is missing.
                        int permission1 = ContextCompat.checkSelfPermission(mContext, "android.permission.READ_EXTERNAL_STORAGE");
                        int permission2 = ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE");
                        // Both storage permissions must be granted, otherwise the dialog asks for
                        // them and nothing starts.
                        if(permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED){
                            // The position i is captured when the row is bound, so the click reads
                            // the entry that was at that position then.
                            cla_url = list.get(i).getCla_url();

                            live_courseware1 = listBean.getLive_courseware();
                            String live_viewurl = listBean.getLive_viewurl();
                            // parseUrl must run before initEditTextInfo, because checkToken reads
                            // the channelId field that initEditTextInfo sets. If the URL has fewer
                            // than two '/' segments, map becomes null and channelId keeps whatever
                            // an earlier click left.
                            map = parseUrl(live_viewurl);
                            initEditTextInfo();
                            // Passes the app's user id, secret and app id from Constants, the
                            // parsed channel, and no video id.
                            checkToken(Constants.USETid,Constants.APPSCREACT,channelId,null,Constants.APPid);
                        }else {
                            new AuthorityDialog("视频直播",activity,"android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE").show();
                        }
                    }
                });
            }

            mHandViewHolder.course_live_title.setText(live_courseware);


            // Forwards the bind-time position to the listener registered through
            // setOnItemClickListener, if any.
            mHandViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnItemClick(v, i);
                    }
                }
            });

        }

    }


    /**
     * Looks up the row's views once, when the holder is created, so binds can reuse them.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder{
        ImageView course_live_img;//课程图片
        TextView course_live_title;//课程名称
        TextView course_live_text;//上课时间
        TextView course_live_hand_img;//个人头像
        TextView course_live_name_text;//老师名字
        TextView course_live_btn;//预约按钮

        public HandViewHolder(View view) {
            super(view);
            course_live_img = view.findViewById(R.id.course_live_img);
            course_live_title = view.findViewById(R.id.course_live_title);
            course_live_text = view.findViewById(R.id.course_live_text);
            course_live_hand_img = view.findViewById(R.id.course_live_hand_img);
            course_live_name_text = view.findViewById(R.id.course_live_name_text);
            course_live_btn = view.findViewById(R.id.course_live_btn);
        }
    }

    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void OnItemClick(View v, int pos);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    /**
     * One extra row for the footer. For example, 5 courses give 6 rows, and position 5 is the
     * footer.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Same as position == list.size(), which is the last row and so the footer.
        if ((position + 1) == (list.size() + 1)) {
            return FOOT_VIEW;
        }
        return super.getItemViewType(position);
    }
    private View mRoot;

    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    /**
     * Toasts must run on the main thread. From any other thread the message is posted to the main
     * looper instead of being shown directly.
     */
    public void toastOnUiThread(final String msg) {
        if (!checkOnMainThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showText(mContext, msg);
                    Log.d("TAG", "onScuess: 2222222"+msg);
                }
            });
        }else {
            ToastUtil.showText(mContext, msg);
            Log.d("TAG", "onScuess: 3333333"+msg);
        }
    }


    private void doLiveLogin() {
    }
    /**
     * Stores the current userId and roomid, plus fixed username and password values, under the
     * live keys in preferences.
     */
    private void writeSharePreference() {
        SharedPreferencesUtil.getInstance(mContext).putSP("liveuid",userId);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveroomid",roomid);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveusername","s");
        SharedPreferencesUtil.getInstance(mContext).putSP("livepassword","1");
    }

    /**
     * Sends the stored token as the Authorization header and asks the presenter for postCode. A
     * new presenter is created on each call, with this adapter as its view.
     */
    public void getData() {
        LiveDirePresenter liveDirePresenter = new LiveDirePresenter(this);
        String sp = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization",sp );
        Log.e("tag", "getData: " );
        liveDirePresenter.postCode(map);
    }
    /**
     * Sends the token as the header map and the course id as the body map. The outcome comes back
     * as a RegistBean handled in onScuess.
     */
    public void to_order(int live_id) {
        LiveDirePresenter liveDirePresenter = new LiveDirePresenter(this);
        String sp = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization",sp );
        Map<String, Object> map1 = new HashMap<>();
        map1.put("id",live_id );
        liveDirePresenter.to_Order(map,map1);
    }


    /**
     * Dispatches on the runtime type of the result. Both checks are independent ifs, and other
     * types are ignored.
     */
    @Override
    public void onScuess(Object obj) {
        if (obj instanceof RegistBean){
            RegistBean registBean = (RegistBean) obj;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            // err 0 means the booking succeeded. Any other value shows the server's msg text.
            if (err==0){
                ToastUtil.showText(mContext,"预约成功,请注意开播提醒");
            }else {
                ToastUtil.showText(mContext,msg);
            }
        }
        if (obj instanceof MyPersonalBean){
            MyPersonalBean myPersonalBean = (MyPersonalBean) obj;
            List<MyPersonalBean.ListBean> listBeans = myPersonalBean.getList();
            int err = myPersonalBean.getErr();
            if (err==0){
                if (listBeans!=null && listBeans.size()>0){
                    // Each pass overwrites the fields, so afterwards stu_file and stu_name hold
                    // the last entry's file and phone values.
                    for (int i = 0; i < listBeans.size(); i++) {
                        stu_file = listBeans.get(i).getStu_file();
                        stu_name = listBeans.get(i).getStu_phone();
                        Log.e("tag", "onScuess: "+stu_name );
                    }
                }
            }
        }
    }

    /**
     * Failures reported by the presenter are ignored, so a failed booking shows nothing, while the
     * button already shows booked.
     */
    @Override
    public void onFaile(String desc) {
    }

    /**
     * Fills channelId, userId, viewname and passward from the parsed map. A key that is missing
     * leaves its field unchanged.
     */
    private void initEditTextInfo() {
        // 地址无法解析时没有可读取的参数
        if (map == null) {
            return;
        }
        if (map.containsKey(roomIdStr)) {
            channelId = map.get(roomIdStr);
        }
        if (map.containsKey(userIdStr)) {
            // userId is the text before " 密码". For "abc 密码:123" the split gives ["abc", ":123"],
            // so userId becomes "abc". Without the marker, userId is the whole value.
            String[] split11 = map.get(userIdStr).split(" 密码");
            for (int i = 0; i < split11.length; i++) {
                if (split11.length > 0){
                    userId = split11[0];
                }

            }
        }
        if (map.containsKey(viewNameStr)) {
            viewname = map.get(viewNameStr);
        }
        if (map.containsKey(userIdStr)) {
            String userString = map.get(userIdStr);
            // passward is the last piece after "密码:". For "abc 密码:123" the split gives ["abc ",
            // "123"], so passward becomes "123". Without the marker, passward is the whole value.
            String[] split = userString.split("密码:");
            for (int i = 0; i < split.length; i++) {
               passward = split[i];
            }
        }
    }
    /**
     * Takes the last '/'-separated segment as the channel id, for example "a/watch/123456" gives
     * "123456". Java's split drops trailing empty strings, so "a/123/" still gives "123", and text
     * without a '/' gives null.
     */
    private Map<String, String> parseUrl(String url) {
        Map<String, String> map = new HashMap<String, String>();
        String[] split = url.split("/");
        if (split.length < 2) {
            return null;
        }
        String channelId = split[split.length - 1];
        map.put("channelId", channelId);
        return map;
    }

    //视屏
    private void checkToken(String userId, String appSecret, String channelId,String vid, String appId) {
        // On success the link-mic, live and VOD clients get the app id and secret before the live
        // status is requested, and then the chat domain is set. Failures and errors go to
        // failedStatus and errorStatus.
        getTokenDisposable = PolyvLoginManager.checkLoginToken(userId, appSecret, appId,channelId,vid, new PolyvrResponseCallback<PolyvChatDomain>() {
            @Override
            public void onSuccess(PolyvChatDomain domin) {/* 获取token成功 */

                PolyvLinkMicClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                PolyvLiveSDKClient.getInstance().setAppIdSecret(appId,Constants.APPSCREACT);
                PolyvVodSDKClient.getInstance().initConfig(appId, Constants.APPSCREACT);
                requestLiveStatus(userId,channelId);
                PolyvChatDomainManager.getInstance().setChatDomain(domin);

            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                super.onFailure(responseBean);
                failedStatus(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                errorStatus(t);
            }
        });
    }
    /**
     * Shows the server's message as a long toast.
     */
    public void failedStatus(String message) {
        ToastUtils.showLong(message);
    }
    /**
     * Reads the channel type from the status reply. An unknown type shows a toast and stops, and
     * only cloud-class and normal channels go on to the detail request.
     */
    private void requestLiveStatus(String userId,String channelId) {
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO responseBean) {
                String channelTypeStr = responseBean.getChannelType();
                PolyvLiveChannelType channelType = null;
                try {
                    channelType = PolyvLiveChannelType.mapFromServerString(channelTypeStr);
                } catch (PolyvLiveChannelType.UnknownChannelTypeException e) {
                    ToastUtils.showShort("未知的频道类型");
                    e.printStackTrace();
                    return;
                }

                if (channelType == PolyvLiveChannelType.CLOUD_CLASS || channelType == PolyvLiveChannelType.NORMAL) { // 云课堂类型直播间 或 普通直播频道
                    // A normal channel is passed to the watch activity as a standalone (isAlone)
                    // live, and a cloud-class channel is not.
                    final boolean isAlone = channelType == PolyvLiveChannelType.NORMAL;
                    Consumer<String> onSuccess = new Consumer<String>() {
                        @Override
                        public void accept(String rtcType) throws Exception {
                            // A participant cannot watch when the channel's rtcType is "urtc" or
                            // empty. Otherwise the watch activity is opened.
                            if (isParticipant && ("urtc".equals(rtcType) || TextUtils.isEmpty(rtcType))) {
                                ToastUtils.showShort("暂不支持该频道观看");
                                return;
                            }
                            startActivityForLive(userId, isAlone, rtcType, channelId);
                        }
                    };
                    requestLiveDetail(onSuccess,channelId);
                } else {
                    ToastUtils.showShort("只支持云课堂类型频道或普通直播类型频道");
                }
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                failedStatus(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                errorStatus(t);
            }
        });
    }
    /**
     * Sets the viewer name and id in PolyvVClassGlobalConfig, then opens the watch activity.
     */
    private void startActivityForLive(String userId, final boolean isAlone, final String rtcType, String channelId) {
        String viewerId;
        String viewerName;
        String phone = SharedPreferencesUtil.getInstance(mContext).getSP("phone");
            String stu_id = SharedPreferencesUtil.getInstance(mContext).getSP("stu_id");
            // An 11-character phone is masked to its first 3 and last 4 characters, for example
            // "12345678901" becomes "123****8901". stu_phones is a field, so a value from an
            // earlier call stays when the phone has a different length.
            if (phone.length() == 11) {
                stu_phones = phone.substring(0, 3) + "****" + phone.substring(7, 11);
            }
        if (stu_phones!=null) {
            // 参与者观看直播 必填的参数：参与者名称和参与者id
            try {
                // stu_id must parse as an int. If it does not, a toast is shown and the activity
                // is not opened.
                Integer.parseInt(stu_id);
                viewerId = stu_id;

                viewerName =  stu_phones;
            } catch (NumberFormatException e) {
                ToastUtils.showShort("参与者Id格式错误");
                return;
            }
            PolyvVClassGlobalConfig.username = viewerName;
            PolyvVClassGlobalConfig.viewerId = viewerId;
        }
        // Runs even when stu_phones is null. In that case the global viewer name and id are left
        // as they were.
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(activity, channelId, userId, isAlone,isParticipant, rtcType);

    }
    /**
     * Fetches the class detail and passes its rtcType to the consumer built in requestLiveStatus.
     * Anything the consumer throws is only printed.
     */
    private void requestLiveDetail(final Consumer<String> onSuccess,String channelId) {
        if (liveDetailDisposable != null) {
            liveDetailDisposable.dispose();
        }
        liveDetailDisposable = PolyvResponseExcutor.excuteUndefinData(PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId), new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
            @Override
            public void onSuccess(PolyvLiveClassDetailVO responseBean) {
                try {
                    onSuccess.accept(responseBean.getData().getRtcType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                errorStatus(t);
            }
        });
    }

    /**
     * Logs the throwable. For an HttpException the toast shows the raw error body text, and for
     * any other error it shows the exception message.
     */
    public void errorStatus(Throwable t) {
        PolyvCommonLog.exception(t);
        if (t instanceof HttpException) {
            try {
                ToastUtils.showLong(((HttpException) t).response().errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(t.getMessage());
        }
    }
}
