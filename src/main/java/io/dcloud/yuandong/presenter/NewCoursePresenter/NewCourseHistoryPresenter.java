/*
 * Loads course history records, track records and a forbidden status for four possible callers:
 * two fragments and two adapters. Each constructor stores one caller and its own RxJavaDataImp.
 * history and track go through postData and feed NewCourseHistoryFragment and
 * NewCourseTrackFragment. forbidden goes through getData and feeds whichever adapter was set.
 * Every observer reads the body text, maps it to a bean with Gson and calls onScuess, or forwards
 * the error message to onFaile.
 */
package io.dcloud.yuandong.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.adapter.newcourse.NewCourseCollQuesAdapter;
import io.dcloud.yuandong.adapter.newcourse.NewCourseHistoryTwoAdapter;
import io.dcloud.yuandong.bean.newcourse.ForbiddenBean;
import io.dcloud.yuandong.bean.newcourse.NewCourseHistoryBean;
import io.dcloud.yuandong.bean.newcourse.NewCourseTrackBean;
import io.dcloud.yuandong.fragment.newcourse.NewCourseHistoryFragment;
import io.dcloud.yuandong.fragment.newcourse.NewCourseTrackFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 历史记录和轨迹记录
 */

public class NewCourseHistoryPresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;

    /**
     * Adapters can own a presenter as well as fragments. Only the caller passed to the constructor
     * is non-null, and no method reassigns these fields.
     */
    private NewCourseHistoryTwoAdapter newCourseHistoryTwoAdapter;
    private NewCourseCollQuesAdapter newCourseCollQuesAdapter;
    private NewCourseHistoryFragment newCourseHistoryFragment;
    private NewCourseTrackFragment newCourseTrackFragment;


    /**
     * Each constructor both stores its caller and creates the data layer, so any of the four can
     * be used before the first request.
     */
    public NewCourseHistoryPresenter(NewCourseCollQuesAdapter newCourseCollQuesAdapter){
        this.newCourseCollQuesAdapter = newCourseCollQuesAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(NewCourseHistoryTwoAdapter newCourseHistoryTwoAdapter){
        this.newCourseHistoryTwoAdapter = newCourseHistoryTwoAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(NewCourseHistoryFragment newCourseHistoryFragment){
        this.newCourseHistoryFragment = newCourseHistoryFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewCourseHistoryPresenter(NewCourseTrackFragment newCourseTrackFragment){
        this.newCourseTrackFragment = newCourseTrackFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * 获取历史记录
     * @param data
     * @param header
     */
    public void history (Map<String, Object> data, Map<String, Object> header) {
        // Only a presenter built with NewCourseHistoryFragment sees this result. Calling history
        // on one built for the track fragment or an adapter discards both the bean and any error.
        rxJavaDataImp.postData("http://student.api.school.example/newclass/record_list", data, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    Log.e("tag","onNextnnnnnn: 历史"+string);
                    // There is no empty-text check here. Gson maps an empty body to a null bean,
                    // which is then passed to onScuess.
                    NewCourseHistoryBean historyBean = new Gson().fromJson(string,NewCourseHistoryBean.class);
                    if (newCourseHistoryFragment != null){
                        newCourseHistoryFragment.onScuess(historyBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newCourseHistoryFragment != null){
                    newCourseHistoryFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 获取轨迹记录
     * @param data
     * @param header
     */
    public void track (Map<String, Object> data, Map<String, Object> header) {
        // Same flow as history, but for the track list. The NewCourseTrackBean reaches onScuess
        // only when newCourseTrackFragment is set.
        rxJavaDataImp.postData("http://student.api.school.example/newclass/record_orbit", data, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    Log.e("tag","onNextnnnnnn: 轨迹"+string);
                    // As in history, an empty body gives a null bean here rather than skipping the
                    // callback.
                    NewCourseTrackBean trackBean = new Gson().fromJson(string,NewCourseTrackBean.class);
                    if (newCourseTrackFragment != null){
                        newCourseTrackFragment.onScuess(trackBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newCourseTrackFragment != null){
                    newCourseTrackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //被禁用查询接口
    public void forbidden (Map<String, Object> data, Map<String, Object> header) {
        // Uses getData rather than postData. Results go to an adapter, and
        // NewCourseHistoryTwoAdapter takes precedence over NewCourseCollQuesAdapter.
        rxJavaDataImp.getData("http://student.api.school.example/newclass/enable", data, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    Log.e("tag","onNext: live"+string);

                    // Empty text ends onNext here with no adapter callback. Non-empty text is
                    // parsed by fastjson first, so malformed text throws before Gson runs and is
                    // not caught below.
                    if(!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        ForbiddenBean forbiddenBean = new Gson().fromJson(string,ForbiddenBean.class);
                        if (newCourseHistoryTwoAdapter != null){
                                newCourseHistoryTwoAdapter.onScuess(forbiddenBean);
                        } else if(newCourseCollQuesAdapter != null){
                            newCourseCollQuesAdapter.onScuess(forbiddenBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Error routing mirrors onNext, so the adapter that would get the bean is the one
                // that gets the message. Fragment-built presenters get neither.
                if (newCourseHistoryTwoAdapter != null){
                    newCourseHistoryTwoAdapter.onFaile(e.getMessage());
                } else if(newCourseCollQuesAdapter != null){
                    newCourseCollQuesAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Required by Contract.BasePresenter but empty. Requests begin only from history, track or
     * forbidden.
     */
    @Override
    public void start() {

    }
}
