/*
 * Renders a list of live-course items and starts the live viewer for an item that is on air. Each
 * bind shows the instructor, the schedule and the courseware, and styles the state button from the
 * live state and the minutes left before the start. Tapping the button of a live item checks
 * storage permissions, takes the channel id from the viewing URL, and then runs a chain of calls:
 * checkToken, requestLiveStatus, requestLiveDetail and startActivityForLive. Each network callback
 * starts the next step, and failures end in failedStatus or errorStatus toasts. The class also
 * acts as a presenter view: getData and to_order send requests with the saved token, and onScuess
 * handles the replies.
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
import io.dcloud.yuandong.util.OtherUtils;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;
import io.dcloud.yuandong.util.XMathUtil;
import io.dcloud.yuandong.view.AuthorityDialog;
import io.dcloud.yuandong.view.RoundedBackgroundSpan;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.HttpException;

public class NewLiveOpenTwoAdapter extends RecyclerView.Adapter implements Contract.BaseView {
    /**
     * Held by reference: getItemCount and every bind read this list directly, so a change to it
     * must be followed by a notify call before the list redraws.
     */
    private List<NewLiveStreamBean.DataBean.ListBean> listBean;
    /**
     * Overwritten on every bind; onBindViewHolder later declares a local with the same name and
     * value, and that local decides the branch.
     */
    private int live_states;
    private String live_instructor;
    private SpannableString spannableString;
    private RoundedBackgroundSpan span;
    private Drawable drawable;
    public Context mContext;
    private View mRoot;

    private String cla_url;
    private String live_courseware;
    private int cord_lecture_at;
    private int cord_total_at;
    private String cord_name;
    /*定义回调接口*/
    private OnItemClickListener mListener;
    /**
     * 1000 * 60 * 30 = 1,800,000 ms; THREE_DAY is 1000 * 60 * 60 * 72 = 259,200,000 ms, which
     * still fits in int arithmetic before widening to long.
     */
    public static final long THIRTY_MINUTES = 1000 * 60 * 30;
    public static final long THREE_DAY = 1000 * 60 * 60 * 72;
    private EventT event;
    /**
     * Parameters parsed from the tapped item's viewing URL; written by the click handler just
     * before initEditTextInfo reads it.
     */
    private Map<String, String> map;
    private String viewname;
    /**
     * channelId, userId and passward are filled by initEditTextInfo and keep their earlier values
     * when a key is absent, so they reflect the most recent tap.
     */
    private String channelId;
    private String userId;
    private String passward;
    /**
     * Keys looked up in map; parseUrl writes only roomIdStr.
     */
    String passwardStr = "密码";
    String userIdStr = "userid";
    String roomIdStr = "channelId";
    String viewNameStr = "viewername";

    /**
     * Masked phone built in startActivityForLive; once set it stays set for later launches.
     */
    private String stu_phones;
    /**
     * Read by the rtc check in requestLiveStatus; when false, that check lets any rtc value
     * through.
     */
    private boolean isParticipant;
    /**
     * Handles to in-flight SDK requests; only liveDetailDisposable is disposed before a new
     * request replaces it.
     */
    private Disposable getTokenDisposable;
    private Disposable verifyDispose;
    private Disposable liveDetailDisposable;
    private String stu_file;
    private String stu_name;
    private  Activity activity;
    /**
     * mContext serves resources, Glide, preferences and permission checks; activity hosts the
     * permission dialog and starts the live screen.
     */
    public NewLiveOpenTwoAdapter(List<NewLiveStreamBean.DataBean.ListBean> listBean, Context mContext,Activity activity) {
        this.listBean = listBean;
        this.mContext = mContext;
        this.activity=activity;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public NewLiveOpenTwoAdapter setEvent(EventT event) {
        this.event = event;
        return this;
    }

    public interface EventT {
        void joinClass(List<NewLiveStreamBean.DataBean.ListBean> item, int position);
    }

    /*设置回调接口*/
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach false gives the item the parent's layout params while leaving
        // the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_live_two, parent, false);
        return new HandViewHolder(view);
    }
    private String s_name1;
    private String roomid;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only HandViewHolder.
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        String s_name = listBean.get(position).getS_name();
        String ss_name = listBean.get(position).getSs_name();
        live_states = listBean.get(position).getLive_states();
        live_instructor = listBean.get(position).getLive_instructor();
        // The instructor's last character becomes the avatar text. An empty name hides that view.
        int length = live_instructor.length();
        if (length > 0) {
            // substring(length - 1) keeps just the last character, so a three-letter name shows
            // its third letter.
            String substring = live_instructor.substring(length - 1);
            handViewHolder.hand_text.setText(substring);
            handViewHolder.hand_text.setVisibility(View.VISIBLE);

        } else {
            handViewHolder.hand_text.setVisibility(View.GONE);
        }
        handViewHolder.hand_name.setText(live_instructor);
        // live_lat and live_eat are second-based timestamps, the same unit as now below, since all
        // three go through DateUtil.getStringTimes.
        cord_lecture_at = listBean.get(position).getLive_lat();
        cord_total_at = listBean.get(position).getLive_eat();
        XMathUtil.pronum(cord_lecture_at, cord_total_at);
        String startTime = DateUtil.getStringEnd(cord_lecture_at); //直播开始的时间
        String endTime = DateUtil.getStringEnd(cord_total_at);//直播结束的时间
        listBean.get(position).getIs_msg();
        listBean.get(position).getLive_id();
        handViewHolder.history_schedule.setText(startTime + "-" + endTime);
        cord_name = listBean.get(position).getLive_courseware();
        handViewHolder.history_text.setText(cord_name);
        listBean.get(position).getLive_clienturl();
        // Dividing by 1000 turns milliseconds into the 10-digit seconds the item timestamps use,
        // e.g. 1,700,000,000,123 ms becomes 1,700,000,000 s.
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        int now = new Long(time).intValue();
        SimpleDateFormat sdb = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        System.out.println("当前时间：" + sdb.format(date));
        // timest and timestrat are the formatted strings that the not-started branch passes to
        // DateUtil.getTime.
        String timest = DateUtil.getStringTimes(now);//10位的时间戳转正常时间
        String timestrat = DateUtil.getStringTimes(cord_lecture_at);//开始时间戳转正常时间
        String timeend = DateUtil.getStringTimes(cord_total_at);//结束时间戳转正常时间
        DateUtil.timeComparesDay(timestrat, timest);
        DateUtil.timeComparesDay(timest, timeend);
        int live_states = listBean.get(position).getLive_states();
        Math.abs(now - cord_lecture_at);
        // Only states 0 (live) and 1 (not started) restyle the item. Other values leave the
        // holder's previous background and texts in place; only a live item is clickable.
        handViewHolder.state.setOnClickListener(null);
        if (live_states == 0) {
            //正在直播,可以在直播间点击
            handViewHolder.live_rl.setBackgroundResource(R.mipmap.livea_img);
            handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttona);
            handViewHolder.state_img.setVisibility(View.VISIBLE);
            // RESOURCE caches the decoded animation on disk, so repeated binds reuse it.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide
                    .with(mContext)
                    .load(R.drawable.live_dong_img)
                    .apply(options)
                    .into(handViewHolder.state_img);
            handViewHolder.state_img.setVisibility(View.VISIBLE);
            handViewHolder.state_text.setText("正在直播");
            handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
            // The course label is hidden only when both names are empty; textSpanner itself
            // receives ss_name alone.
            if (TextUtils.isEmpty(ss_name) && TextUtils.isEmpty(s_name)) {
                handViewHolder.histoey_course_name.setVisibility(View.GONE);
            } else {
                handViewHolder.histoey_course_name.setVisibility(View.VISIBLE);
                // textSpanner pairs ss_name with the marker icon; setLineSpacing(12, 1) adds 12 px
                // between lines and keeps the multiplier at 1.
                SpannableString s = OtherUtils.textSpanner(mContext, ss_name, R.mipmap.collect_course_list_);
                handViewHolder.histoey_course_name.setLineSpacing(12, 1);
                handViewHolder.histoey_course_name.setText(s);
            }
            // Runs on every bind of a live item and stores whatever userId and roomid hold at that
            // moment, plus fixed username and password entries.
            writeSharePreference();
            handViewHolder. state. setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both read and write storage permissions must be granted; otherwise
                    // AuthorityDialog is shown and no request starts.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // position is the one captured at bind time, and the list is read again
                        // when the tap happens.
                        live_courseware = listBean.get(position).getLive_courseware();
                        cla_url = listBean.get(position).getCla_url();
                        String live_viewurl = listBean.get(position).getLive_viewurl();
                        // Order matters: parseUrl fills map, initEditTextInfo takes channelId from
                        // it, and checkToken uses that channelId; changing the order would send
                        // the previous channel.
                        map = parseUrl(live_viewurl);
                        initEditTextInfo();
                        // The account user id, secret and app id come from Constants; kickId is
                        // null.
                        checkToken(Constants.USETid, Constants.APPSCREACT, channelId, null, Constants.APPid);
                    }else {
                        AuthorityDialog authorityDialog = new AuthorityDialog("视频直播", activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        authorityDialog.show();

                    }
                }
            });
        } else if (live_states == 1) {
            //直播未开始
            handViewHolder.histoey_course_name.setVisibility(View.VISIBLE);
            long min = 0L;
            try {
                // The +1 shifts getTime's result: a result from 0 to 29 shows 即将开播, 30 or more
                // shows 敬请期待, and -1 or below matches neither branch, leaving the earlier styling
                // in place.
                min = 1 + DateUtil.getTime(timest, timestrat);
                if (min <= 30 && min >0) {
                    //三十分钟之内即将开播
                    handViewHolder.live_rl.setBackgroundResource(R.mipmap.liveb_img);
                    handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttona);
                    handViewHolder.state_img.setVisibility(View.GONE);
                    handViewHolder.state_text.setText("即将开播");
                    handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.datanumbe));
                    SpannableString s = OtherUtils.textSpanner(mContext, ss_name, R.mipmap.yiyuyue_img);
                    handViewHolder.histoey_course_name.setLineSpacing(12, 1);
                    handViewHolder.histoey_course_name.setText(s);
                }
                else if (min > 30) {
                    //在三十分钟之外，敬请期待
                    handViewHolder.live_rl.setBackgroundResource(R.mipmap.livee_img);
                    handViewHolder.state.setBackgroundResource(R.drawable.loginpopbuttonc);
                    handViewHolder.state_img.setVisibility(View.GONE);
                    handViewHolder.state_text.setText("敬请期待");
                    handViewHolder.state_text.setTextColor(mContext.getResources().getColor(R.color.lan));
                    SpannableString s = OtherUtils.textSpanner(mContext, ss_name, R.mipmap.qidai_img);
                    handViewHolder.histoey_course_name.setLineSpacing(12, 1);
                    handViewHolder.histoey_course_name.setText(s);

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Replaced on every bind so no listener from a recycled item stays attached.
        handViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * The userId parameter shadows the field and holds the account id passed in. On success it
     * configures the link-mic, live and VOD clients with appId and the secret, starts
     * requestLiveStatus, and then sets the chat domain.
     */
    private void checkToken(String userId, String secret, String channelId, String kickId, String appId) {
        getTokenDisposable = PolyvLoginManager.checkLoginToken(userId, secret, appId, channelId, kickId,
                new PolyvrResponseCallback<PolyvChatDomain>() {
                    @Override
                    public void onSuccess(PolyvChatDomain chatDomain) {
                        PolyvLinkMicClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                        PolyvVodSDKClient.getInstance().initConfig(appId, Constants.APPSCREACT);
                        requestLiveStatus(userId, channelId);
                        PolyvChatDomainManager.getInstance().setChatDomain(chatDomain);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvChatDomain> errorBean) {
                        super.onFailure(errorBean);
                        // A rejected login shows the server message as a long toast and stops the
                        // chain.
                        failedStatus(errorBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorStatus(e);
                    }
                });
    }

    public void failedStatus(String errorStr) {
        ToastUtils.showLong(errorStr);
    }

    /**
     * Fetches the channel type; only CLOUD_CLASS and NORMAL channels go on to requestLiveDetail,
     * and any other type stops with a toast.
     */
    private void requestLiveStatus(String userId, String channelId) {
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(
                PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(PolyvLiveStatusVO polyvLiveStatusVO) {
                        PolyvLiveChannelType channelType;
                        try {
                            // An unrecognised server type string throws; it is caught, shown as a
                            // toast, and the chain ends.
                            channelType = PolyvLiveChannelType.mapFromServerString(polyvLiveStatusVO.getChannelType());
                        } catch (PolyvLiveChannelType.UnknownChannelTypeException e) {
                            ToastUtils.showShort("未知的频道类型");
                            e.printStackTrace();
                            return;
                        }

                        if (channelType != PolyvLiveChannelType.CLOUD_CLASS && channelType != PolyvLiveChannelType.NORMAL) {
                            ToastUtils.showShort("只支持云课堂类型频道或普通直播类型频道");
                            return;
                        }
                        // A NORMAL channel opens the player on its own; a CLOUD_CLASS channel does
                        // not.
                        boolean isAloneActivity = channelType == PolyvLiveChannelType.NORMAL;
                        requestLiveDetail(new Consumer<String>() {
                            @Override
                            public void accept(String rtc) throws Exception {
                                // A participant is refused when the rtc type is "urtc" or empty;
                                // in every other case the live screen opens.
                                if (isParticipant && ("urtc".equals(rtc) || TextUtils.isEmpty(rtc))) {
                                    ToastUtils.showShort("暂不支持该频道观看");
                                    return;
                                }
                                startActivityForLive(userId, isAloneActivity, rtc, channelId);
                            }
                        }, channelId);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> errorBean) {
                        super.onFailure(errorBean);
                        failedStatus(errorBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorStatus(e);
                    }
                });
    }

    private void startActivityForLive(String userId, boolean isAloneActivity, String rtc, String channelId) {
        // For an 11-digit phone the first 3 and last 4 digits are kept, e.g. "12345678901" becomes
        // "123****8901"; other lengths leave stu_phones as it was.
        String phone = SharedPreferencesUtil.getInstance(mContext).getSP("phone");
        String stu_id = SharedPreferencesUtil.getInstance(mContext).getSP("stu_id");
        if (phone.length() == 11) {
            stu_phones = phone.substring(0, 3)+"****"+phone.substring(7,11);
        }
        // When a masked phone exists, stu_id must parse as an int or the launch stops with a
        // toast; the static global config then carries the name and viewer id into the live
        // screen.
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
        // Reached with the global config untouched when stu_phones is still null.
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(activity, channelId, userId, isAloneActivity, isParticipant, rtc);
    }

    /**
     * Disposing the pending detail request first means only the latest request can reach the
     * consumer. On success the channel's rtc type is passed on, and any exception the consumer
     * throws is only printed.
     */
    private void requestLiveDetail(final Consumer<String> onSuccess, String channelId) {
        if (liveDetailDisposable != null) {
            liveDetailDisposable.dispose();
        }
        liveDetailDisposable = PolyvResponseExcutor.excuteUndefinData(
                PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId),
                new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
                    @Override
                    public void onSuccess(PolyvLiveClassDetailVO polyvLiveClassDetailVO) {
                        try {
                            onSuccess.accept(polyvLiveClassDetailVO.getData().getRtcType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorStatus(e);
                    }
                });
    }

    /**
     * Logs the throwable, then toasts the HTTP error body text for an HttpException or the message
     * for any other error; an IOException while reading the body is only printed.
     */
    public void errorStatus(Throwable e) {
        PolyvCommonLog.exception(e);
        if (e instanceof HttpException) {// 捕获网络异常
            try {
                String errStr = ((HttpException) e).response().errorBody()
                        .string();
                ToastUtils.showLong(errStr);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.showLong(e.getMessage());
        }
    }

    //定义回调接口
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return listBean.size();
    }

    /**
     * Writes four fixed preference keys; liveusername and livepassword always get the literals "s"
     * and "1".
     */
    private void writeSharePreference() {
        SharedPreferencesUtil.getInstance(mContext).putSP("liveuid", userId);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveroomid", roomid);
        SharedPreferencesUtil.getInstance(mContext).putSP("liveusername", "s");
        SharedPreferencesUtil.getInstance(mContext).putSP("livepassword", "1");
    }

    /**
     * Builds a new presenter per call with the saved token as the Authorization entry; the reply
     * reaches onScuess as a MyPersonalBean.
     */
    public void getData() {
        LiveDirePresenter liveDirePresenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> map = new HashMap();
        map.put("Authorization", token);
        liveDirePresenter.postCode(map);
    }

    /**
     * Sends {"id": liveId} with the token header; onScuess handles the RegistBean reply, where err
     * 0 shows the booking toast and anything else shows the server msg.
     */
    public void to_order(int liveId) {
        LiveDirePresenter liveDirePresenter = new LiveDirePresenter(this);
        String token = SharedPreferencesUtil.getInstance(mContext).getSP("token");
        Map<String, Object> map = new HashMap();
        map.put("Authorization", token);
        Map<String, Object> bodyMap = new HashMap();
        bodyMap.put("id", liveId);
        Log.e("tag", "to_order: "+bodyMap.toString());
        liveDirePresenter.to_Order(map, bodyMap);
    }


    @Override
    public void onScuess(Object data) {
        if (data instanceof MyPersonalBean) {
            MyPersonalBean bean = (MyPersonalBean) data;
            List<MyPersonalBean.ListBean> list = bean.getList();
            int err = bean.getErr();
            if (err == 0) {
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        stu_file = list.get(i).getStu_file();
                        stu_name = list.get(i).getStu_phone();

                    }
                }
            }
        } else if (data instanceof RegistBean) {
            RegistBean bean = (RegistBean) data;
            int err = bean.getErr();
            String msg = bean.getMsg();
            if (err == 0) {
                ToastUtil.showText(mContext,"预约成功,请注意开播提醒");
            } else {
                ToastUtil.showText(mContext,msg);
            }

        }
    }

    /**
     * Presenter failures are ignored here and produce no message.
     */
    @Override
    public void onFaile(String msg) {
    }


    protected boolean checkOnMainThread() {
        // True only when the calling thread's looper is the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void toastOnUiThread(final String msg) {
        // Toasts must run on the main thread, so a call from any other thread is posted to the
        // main looper.
        if (checkOnMainThread() == false) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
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
     * 从解析出的参数中读取频道号、用户ID、观看者名称和密码
     */
    private void initEditTextInfo() {
        // 地址无法解析时没有可读取的参数
        if (map == null) {
            return;
        }
        // channelId changes only when the key exists; otherwise the previous value stays.
        if (map.containsKey(roomIdStr)) {
            channelId = map.get(roomIdStr);
        }
        if (map.containsKey(userIdStr)) {
            String userIdString = map.get(userIdStr);
            // Splitting on " 密码" and always taking element 0 keeps the text before the first
            // separator, e.g. "abc 密码:xyz" gives "abc"; without the separator the whole string is
            // kept.
            String[] userIdVisitor = userIdString.split(" " + passwardStr);
            for (int i = 0; i < userIdVisitor.length; i++) {
                if (userIdVisitor.length > 0) {
                    userId = userIdVisitor[0];
                }
            }
        }
        if (map.containsKey(viewNameStr)) {
            viewname = map.get(viewNameStr);
        }
        if (map.containsKey(userIdStr)) {
            String passwardSt1 = map.get(userIdStr);
            // The loop leaves the last piece after splitting on "密码:", e.g. "abc 密码:xyz" gives
            // "xyz"; without the separator passward gets the whole string.
            String[] passwardStr1 = passwardSt1.split(passwardStr + ":");
            for (int i = 0; i < passwardStr1.length; i++) {
                passward = passwardStr1[i];
            }
        }
    }

    // 取观看地址的最后一段作为频道号
    private Map<String, String> parseUrl(String levelUrl) {
        Map<String, String> resultMap = new HashMap<>();

        // split drops trailing empty strings, so "a/b/12345/" yields ["a", "b", "12345"] and still
        // returns "12345".
        String[] split = levelUrl.split("/");
        // Fewer than two pieces, as for "12345" with no slash, returns null, and initEditTextInfo
        // then keeps its earlier fields.
        if (split.length < 2) {

            return null;
        }

        resultMap.put(roomIdStr, split[split.length - 1]);
        return resultMap;
    }

    /**
     * Looks up each child view once per inflated item so binds reuse the references.
     */
    final class HandViewHolder extends RecyclerView.ViewHolder {
        TextView histoey_course_name, history_text, history_schedule;
        ImageView hand_img;
        TextView hand_text;
        TextView hand_name;
        RelativeLayout state;
        ImageView state_img;
        TextView state_text;
        RelativeLayout live_rl;

        public HandViewHolder(View itemView) {
            super(itemView);
            histoey_course_name = itemView.findViewById(R.id.histoey_course_name);
            history_text = itemView.findViewById(R.id.history_text);
            history_schedule = itemView.findViewById(R.id.history_schedule);
            hand_img = itemView.findViewById(R.id.hand_img);
            hand_text = itemView.findViewById(R.id.hand_text);
            hand_name = itemView.findViewById(R.id.hand_name_text);
            state = itemView.findViewById(R.id.state);
            state_img = itemView.findViewById(R.id.state_img);
            state_text = itemView.findViewById(R.id.state_text);
            live_rl = itemView.findViewById(R.id.live_rl);

        }
    }

    private void doLiveLogin() {
    }

    //自定义的一个span格式
    public class CenterAlignImageSpan extends ImageSpan {
        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // save and restore keep the translation from shifting anything drawn after this span.
            Drawable drawable = getDrawable();
            canvas.save();

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The text line's middle is y + (ascent + descent) / 2, with ascent negative;
            // subtracting half of bounds.bottom, which is the drawable's height when its bounds
            // start at 0, centres the image. E.g. y = 100, ascent = -40, descent = 10 and bottom =
            // 20 give 85 - 10 = 75.
            int transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);

            // The -3 lifts the image 3 px above the computed centre, so the example above draws at
            // 72.
            canvas.translate(x, transY - 3);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
