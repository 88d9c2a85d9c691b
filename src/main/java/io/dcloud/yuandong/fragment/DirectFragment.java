/*
 * Shows a paged list of live classes and takes a tapped, started class into the live SDK's watch
 * screen. initView builds the presenter and adapter, and initData, which needs that presenter,
 * loads page 1; getData sends a list request and a profile request, and results come back through
 * onScuess, which branches on the result type. The page field is shared by refresh, load-more,
 * onListFaile and onScuess, which clears the list only when page is 1. A throttled tap turns the
 * class URL's last segment into a channel id, then checkToken, requestLiveStatus,
 * requestLiveDetail and startActivityForLive run in that order, each started from the previous
 * one's success callback.
 */
package io.dcloud.yuandong.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.adapter.LiveListAdapter;
import io.dcloud.yuandong.base.BaseFragment;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.bean.LiveListBean;
import io.dcloud.yuandong.bean.MyPersonalBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.LivePresenter.LiveDirePresenter;
import io.dcloud.yuandong.util.LogUtils;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * 直播列表的Fragment
 */
public class DirectFragment extends BaseFragment implements Contract.BaseView {

    @BindView(R.id.feiji)
    ImageView feiji;
    @BindView(R.id.recy)
    SwipeRecyclerView recy;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.re_layout)
    RelativeLayout reLayout;

    private LiveDirePresenter liveDirePresenter;//presenter
    private List<LiveListBean.DataBean.ListBean> list;
    private int action;
    private LiveListAdapter liveListAdapter;
    /**
     * Current 1-based page: load-more increments it before requesting, refresh resets it to 1, and
     * onListFaile steps it back after a failed load-more.
     */
    int page = 1;
    int count = 20;
    private String live_instructor;
    private int live_lat;
    private int live_eat;
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    private String msg;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private Disposable verifyDispose;
    private Disposable liveDetailDisposable;
    private Disposable getTokenDisposable;
    private RxPermissions rxPermissions;
    private String userId;
    private String roomid;
    private Intent intent;
    private String passward;
    private String viewname;
    private String stu_name;
    private int grantNum;
    // 是否参与者的标记 true是、false不是
    private boolean isParticipant;
    /**
     * 手机号
     */
    private String stu_phones;

    //图像
    private String stu_file;
    private int live_states;
    private View mRoot;


    /**
     * Epoch milliseconds of the last accepted live-entry tap; starting at 0 lets the first tap
     * through, and it changes only when a tap is accepted.
     */
    private long mLastClickTime = 0;
    private boolean isAliasAction;
    /**
     * 两次点击进入直播的最小间隔, 单位为毫秒
     */
    public static final long TIME_INTERVAL = 5000;
    String passwardStr = "密码";
    String userIdStr = "userid";
    /**
     * 频道号的键
     */
    String roomIdStr =  "channelId";
    /**
     * 用户显示的昵称
     */
    String viewNameStr = "viewername";
    private String channelId;
    /**
     * Parameters parsed from the tapped class's view URL by parseUrl, or null when that URL splits
     * into fewer than two pieces on '/'.
     */
    Map<String, String> map;

    private void writeSharePreference() {
        SharedPreferencesUtil.getInstance(getContext()).putSP("liveuid", userId);
        SharedPreferencesUtil.getInstance(getContext()).putSP("liveroomid",roomid);
        SharedPreferencesUtil.getInstance(getContext()).putSP("liveusername","s");
        SharedPreferencesUtil.getInstance(getContext()).putSP("livepassword","1");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(this);
        // Reset to 1 so onScuess clears the list before filling it; getData uses
        // liveDirePresenter, so initView must have run before this.
        page = 1;
        showLoading();
        getData(page);
    }

    @Override
    protected void initView(View view) {
        imBack.setVisibility(View.GONE);
        toolbarTitle.setText("直播");
        list = new ArrayList<>();
        liveDirePresenter = new LiveDirePresenter(this);
        recy.useDefaultLoadMore();
        recy.setLayoutManager(new LinearLayoutManager(getContext()));
        recy.setLoadMoreListener(loadMoreListener);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter gets the same list object that refresh and onScuess modify, so their changes
        // reach it through notifyDataSetChanged or setNewData.
        liveListAdapter = new LiveListAdapter(1, list);
        recy.setAdapter(liveListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before initView created the presenter.
        if (liveDirePresenter != null) {
            liveDirePresenter.stop();
        }
    }

    /**
     * 调用接口
     */
    public void getData(int page) {
        // The stored login token is sent unchanged as the Authorization header of both requests
        // below.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", token);
        Map<String, Object> request = new HashMap<>();
        request.put("page", page);
        // Page size: 20 rows per request.
        request.put("count", count);
        request.put("coll", "3");
        request.put("rule", "1");
        liveDirePresenter.LiveList(request, head);
        // The profile request is sent with every page, including refreshes and load-more, not only
        // the first load.
        liveDirePresenter.postCode(head);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_direct;
    }

    /**
     * 刷新
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After a one-second delay the spinner stops and the list is emptied and redrawn
            // before page 1 is fetched, so old rows don't stay visible while waiting.
            recy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    if (list != null) {
                        list.clear();
                        if (liveListAdapter != null) {
                            liveListAdapter.notifyDataSetChanged();
                        }
                    }
                    // The assignment also resets the shared page field to 1, which onScuess checks
                    // to clear the list and onListFaile checks before stepping back.
                    getData(page = 1);
                }
            }, 1000);
        }
    };
    /**
     * 加载更多
     */
    private SwipeRecyclerView.LoadMoreListener loadMoreListener = new SwipeRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // page advances right away, before the delayed fetch, so onListFaile can step it back
            // if this page fails.
            page++;
            recy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(page);
                }
            }, 1000);
        }
    };

    /**
     * Shows the last response message in a dialog that back presses and outside taps can't close;
     * its only visible button opens the login screen and finishes the host activity.
     */
    public void getPopus() {
        View inflate1 = LayoutInflater.from(getContext()).inflate(R.layout.new_order, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(inflate1);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Button know = inflate1.findViewById(R.id.konw);
        Button ca = inflate1.findViewById(R.id.cancle);
        TextView zhu = inflate1.findViewById(R.id.zhu);
        zhu.setText(msg);
        ca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // With the cancel button hidden, the login button is the only way out of the dialog.
        ca.setVisibility(View.GONE);
        know.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), NewLoginActivity.class);
            getActivity().startActivity(intent);
            getActivity().finish();
            dialog.dismiss();
        });
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    /**
     * A LiveListBean updates the list and paging state, a MyPersonalBean updates the cached
     * picture and phone fields, and any other type is ignored.
     */
    @Override
    public void onScuess(Object t) {
        int error_code = 0;
        if (t instanceof LiveListBean) {
            LiveListBean bean = (LiveListBean) t;
            LiveListBean.DataBean data = bean.getData();
            // Loading is dismissed before any checks, so it closes even when the response reports
            // an error.
            dismissLoading();
            // First-page results replace the list contents; later pages are appended to them.
            if (page == 1) {
                if (list != null)
                    list.clear();
            }
            error_code = bean.getError_code();
            int err = bean.getErr();
            msg = bean.getMsg();
            // error_code -1 clears every saved preference, the token included, and sends the user
            // to the login screen, finishing this activity.
            if (error_code == -1) {
                SharedPreferencesUtil.getInstance(getContext()).clear();
                Intent intent1 = new Intent(getContext(), NewLoginActivity.class);
                startActivity(intent1);
                getActivity().finish();
            } else {
                if (err == 0) {
                    if (data != null) {
                        List<LiveListBean.DataBean.ListBean> list1 = data.getList();
                        if (list1 != null && list1.size() > 0) {
                            reLayout.setVisibility(View.GONE);
                            list.addAll(list1);
                            liveListAdapter.setNewData(list);
                            // The listener is set again on each non-empty page, replacing the
                            // previous one; it reads list at tap time, so the position indexes the
                            // current contents.
                            liveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    String live_viewurl = list.get(position).getLi_class().getLive_viewurl();

                                    live_instructor = list.get(position).getLi_class().getLive_instructor();
                                    live_lat = list.get(position).getLi_class().getLive_lat();
                                    live_eat = list.get(position).getLi_class().getLive_eat();
                                    TextView zhibo = view.findViewById(R.id.zhibo);
                                    switch (view.getId()) {
                                        case R.id.re_live:
                                            // A row whose zhibo label reads '未开始' only shows a
                                            // toast; any other label text is treated as joinable.
                                            if (zhibo.getText().toString().equals("未开始")) {
                                                ToastUtil.showText(getContext(), "直播尚未开始");
                                            } else {
                                                long currentTime = System.currentTimeMillis();
                                                // 判断两次点击时间间隔
                                                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                                                    mLastClickTime = currentTime;
                                                    // Only the channel id comes from the URL;
                                                    // initEditTextInfo copies it into channelId, which
                                                    // doLiveLogin passes on.
                                                    DirectFragment.this.map = parseUrl(live_viewurl);
                                                    initEditTextInfo();
                                                    doLiveLogin();
                                                }
                                            }

                                            break;
                                    }
                                }
                            });
                            if (recy != null) {
                                // The flags (false, true) report that this page had data and more
                                // may follow, so load-more stays active.
                                recy.loadMoreFinish(false, true);
                            }
                        } else {
                            if (recy != null) {
                                // An empty later page ends paging with hasMore false; an empty
                                // first page leaves the cleared list without changing the footer.
                                if (page > 1) {
                                    recy.loadMoreFinish(false, false);
                                }
                            }
                        }
                    }
                } else {
                    // A non-zero err shows the server message and leaves the list as it was, apart
                    // from the page-1 clear above.
                    ToastUtil.showText(getContext(), msg);
                    Log.d("TAG", "onScuess: 1111111"+msg);
                }
            }
        } else if (t instanceof MyPersonalBean) {
            MyPersonalBean bean = (MyPersonalBean) t;
            List<MyPersonalBean.ListBean> list1 = bean.getList();
            int err = bean.getErr();
            if (err == 0) {
                if (list1 != null && list1.size() > 0) {
                    // Each entry overwrites both fields, so after the loop they hold the last
                    // entry's values; stu_name receives the phone.
                    for (int i = 0; i < list1.size(); i++) {
                        //获取手机
                        stu_file = list1.get(i).getStu_file();
                        stu_name = list1.get(i).getStu_phone();
                    }
                }
            }
        }


    }



    protected boolean checkOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Shows a toast from any thread: off the main thread it posts the work to the main looper, on
     * it the toast is shown directly.
     */
    public void toastOnUiThread(String msg) {
        if (!checkOnMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showText(getContext(), msg);
                    Log.d("TAG", "onScuess: 2222222"+msg);
                }
            });
        } else {
            ToastUtil.showText(getContext(), msg);
            Log.d("TAG", "onScuess: 3333333"+msg);
        }
    }

    @Override
    public void onFaile(String msg) {
        // Logs the message and closes loading without touching page or the list.
        LogUtils.e("gfdsdf" + msg);
        dismissLoading();
    }

    /**
     * 列表请求失败：加载更多时退回页码并结束加载，再次上拉时重新请求这一页
     */
    public void onListFaile(String msg) {
        // Only load-more failures step back; example: a failed request for page 3 leaves page at
        // 2, so the next pull asks for page 3 again.
        if (page > 1) {
            page--;
            recy.loadMoreFinish(false, true);
        }
        onFaile(msg);
    }

    private void initEditTextInfo() {
        // 地址无法解析时没有可读取的参数
        if (map == null) {
            return;
        }
        // Only keys present in map are read; fields for missing keys keep their earlier values.
        if (map.containsKey(roomIdStr)) {
            channelId = map.get(roomIdStr);
        }
        if (map.containsKey(userIdStr)) {
            String userid = map.get(userIdStr);
            // userId becomes the text before ' 密码', or the whole value when that marker is absent;
            // example: 'abc 密码:xyz' gives 'abc'.
            String[] split=userid.split(" 密码");
            for (int i=0;i<split.length;i++){
                if (split.length>0){
                    userId=split[0];
                }
            }
        }
        if (map.containsKey(viewNameStr)) {
            viewname = map.get(viewNameStr);
        }
        if (map.containsKey(userIdStr)) {
            //获取密码
            String userid = map.get(userIdStr);
            // passward ends as the last piece after splitting on '密码:'; 'abc 密码:xyz' gives 'xyz',
            // and a value without the marker is kept whole.
            String[] split=userid.split("密码:");
            for (int i=0;i<split.length;i++){
                passward = split[i];
            }
        }
    }

    private void doLiveLogin() {
        // Starts the SDK chain with the app credentials from Constants, the parsed channelId and a
        // null sign.
        checkToken(Constants.USETid, Constants.APPSCREACT, channelId, null, Constants.APPid);
    }

    /**
     * Takes the last '/'-separated segment as the channel id; example: 'a/b/123' gives '123', and
     * 'a/b/' gives 'b' because split drops trailing empty strings.
     */
    private Map<String, String> parseUrl(String szUrl) {
        Map<String, String> map = new HashMap<String, String>();
        String[] split = szUrl.split("/");
        if (split.length < 2) {
            return null;
        }
        // The key must equal roomIdStr, or initEditTextInfo will not find the channel id.
        map.put("channelId", split[split.length - 1]);
        return map;
    }

    /**
     * Validates the app credentials for the channel; on success it configures the SDK clients and
     * moves on to the live-status request, and failures and errors are shown as toasts.
     */
    private void checkToken(final String userId, final String appSecret, final String channel, String sign, final String appId) {
        getTokenDisposable =
                PolyvLoginManager.checkLoginToken(userId, appSecret, appId, channel, sign, new PolyvrResponseCallback<PolyvChatDomain>() {
                    @Override
                    public void onSuccess(PolyvChatDomain data) {
                        // The SDK clients get the app id and secret before requestLiveStatus,
                        // which starts the calls that open the watch screen.
                        PolyvLinkMicClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, Constants.APPSCREACT);
                        PolyvVodSDKClient.getInstance().initConfig(appId, Constants.APPSCREACT);
                        requestLiveStatus(userId, channel);
                        PolyvChatDomainManager.getInstance().setChatDomain(data);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                        super.onFailure(responseBean);
                        failedStatus(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        errorStatus(e);
                    }
                });
    }

    public void failedStatus(String message) {
        ToastUtils.showLong(message);
    }

    /**
     * Fetches the channel's type and lets only cloud-class or normal channels continue to
     * requestLiveDetail; unknown or other types end with a toast.
     */
    private void requestLiveStatus(final String userId, final String channelId) {
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO data) {
                PolyvLiveChannelType channelType;
                try {
                    channelType = PolyvLiveChannelType.mapFromServerString(data.getChannelType());
                } catch (PolyvLiveChannelType.UnknownChannelTypeException e) {
                    ToastUtils.showShort("未知的频道类型");
                    e.printStackTrace();
                    return;
                }
                if (channelType != PolyvLiveChannelType.CLOUD_CLASS && channelType != PolyvLiveChannelType.NORMAL) {
                    ToastUtils.showShort("只支持云课堂类型频道或普通直播类型频道");
                    return;
                }
                // aloneLive is true for a normal channel and false for a cloud-class one, and is
                // passed through to the watch screen.
                final boolean aloneLive = channelType == PolyvLiveChannelType.NORMAL;
                //请求直播详情，做参与者处理
                requestLiveDetail(new Consumer<String>() {
                    @Override
                    public void accept(String rtcType) throws Exception {
                        // 参与直播时给出提示
                        if (isParticipant && ("urtc".equals(rtcType) || TextUtils.isEmpty(rtcType))) {
                            ToastUtils.showShort("暂不支持该频道观看");
                            return;
                        }
                        // Reached by non-participants with any rtcType, and by participants only
                        // when rtcType is non-empty and not 'urtc'.
                        startActivityForLive(userId, aloneLive, rtcType, channelId);
                    }
                }, channelId);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                failedStatus(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                errorStatus(e);
            }
        });
    }

/**
 * Sets the username and viewer id reported by the cloud class from saved preferences, then opens
 * the watch screen for the channel.
 */
private void startActivityForLive(String userId, boolean aloneLive, String rtcType, String channelId) {
    String num = SharedPreferencesUtil.getInstance(getContext()).getSP("phone");
    String stu_id = SharedPreferencesUtil.getInstance(getContext()).getSP("stu_id");
        // Only an 11-character number is masked; example: '12345678901' becomes '123****8901'.
        if (num.length()==11){
            stu_phones = num.substring(0, 3) + "****" + num.substring(7, 11);
        }
   // stu_phones is a field, so a value masked on an earlier call is still used when the current
   // number is not 11 characters.
   if (stu_phones!=null){
           try {
           // stu_id must parse as an int; otherwise a toast is shown and the watch screen is not
           // opened.
           Integer.parseInt(stu_id);
           } catch (NumberFormatException e) {
           ToastUtils.showShort("参与者Id格式错误");
           return;
           }
           // 配置云课堂上报的Username
           PolyvVClassGlobalConfig.username = stu_phones;
           // 配置云课堂上报的viewerId
           PolyvVClassGlobalConfig.viewerId = stu_id;
    }
        // Reached whether or not the global username and viewer id were set above.
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(getActivity(), channelId, userId, aloneLive, isParticipant, rtcType);

}

    /**
     * 获取频道详情，判断应该进入哪个观看页面
     */
    private void requestLiveDetail(final Consumer<String> onSuccess, String channelId) {
        // Disposing the earlier request first means at most one detail request from here is live,
        // so only the newest one can reach its callback.
        if (liveDetailDisposable != null) {
            liveDetailDisposable.dispose();
        }
        liveDetailDisposable = PolyvResponseExcutor.excuteUndefinData(
                PolyvChatApiRequestHelper.getInstance().requestLiveClassDetailApi(channelId),
                new PolyvrResponseCallback<PolyvLiveClassDetailVO>() {
                    @Override
                    public void onSuccess(PolyvLiveClassDetailVO polyvLiveClassDetailVO) {
                        // Exceptions thrown by the callback are printed, not passed on, so a
                        // failure inside it ends the chain quietly.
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
     * Logs the error and shows a long toast: the HTTP error body's text for an HttpException, else
     * the exception message.
     */
    public void errorStatus(Throwable e) {
        PolyvCommonLog.exception(e);
        if (e instanceof HttpException) {
            try {
                // If reading the error body fails, the trace is printed and no toast appears.
                ToastUtils.showLong(((HttpException) e).response().errorBody().string());
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            ToastUtils.showLong(e.getMessage());
        }
    }
}
