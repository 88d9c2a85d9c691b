/*
 * Binds each live class row: the instructor, a time span, and a state worked out by comparing the
 * current clock with the class's start and end. Rows always use item_live_list, whatever layout id
 * is passed in, and taps on re_live go to the adapter's child click listener. As a Contract view
 * it only logs the replies it gets.
 */
package io.dcloud.yuandong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.bean.LiveListBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.util.DateUtil;
import io.dcloud.yuandong.util.LogUtils;

import java.util.List;

/**
 * 直播列表的适配器: instructor, time span and state of each live class; re_live is the tappable part.
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveListBean.DataBean.ListBean, BaseViewHolder> implements Contract.BaseView {

    /**
     * The caller's int is no layout id (DirectFragment passes 1), so the row layout is fixed here.
     */
    public LiveListAdapter(int layoutResId, List<LiveListBean.DataBean.ListBean> data) {
        super(R.layout.item_live_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.DataBean.ListBean item) {
        LiveListBean.DataBean.ListBean.LiClassBean liClass = item.getLi_class();
        // The class times are Unix seconds, so the milliseconds are divided by 1000 first. With
        // start 1200 and end 1800: now 1000 gives 未开始, 1500 gives 直播中, and 1800 gives 已结束, because
        // the end itself counts as ended.
        long now = System.currentTimeMillis() / 1000;
        String state = now < liClass.getLive_lat() ? "未开始" : now < liClass.getLive_eat() ? "直播中" : "已结束";
        // The start shows its date and time, but the end shows only HH:mm, so a class running past
        // midnight shows an end earlier than its start.
        helper.setText(R.id.live_instructor, liClass.getLive_instructor())
                .setText(R.id.live_time, DateUtil.formatData("yyyy-MM-dd HH:mm", liClass.getLive_lat()) + "-" + DateUtil.formatData("HH:mm", liClass.getLive_eat()))
                .setText(R.id.zhibo, state)
                .addOnClickListener(R.id.re_live);
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            LogUtils.e("live update err " + ((RegistBean) o).getErr());
        }
    }

    @Override
    public void onFaile(String str) {
        LogUtils.e("live update failed " + str);
    }
}
