/*
 * Loads practice-record and chart data for a NewDoRecodeActivity. Three request methods share one
 * pattern: they pass a fixed URL, params and headers to RxJavaDataImp.getData and register the
 * subscription in a shared, lazily created CompositeDisposable. Each then parses the reply with
 * Gson and gives the bean to the activity's onScuess, or gives the error message to onFaile.
 * getData reads a NewRecodeBean. getDatas and getDatasWeek call the same URL and differ only in
 * parsing into NewChartBean or NewChartWeekBean, so the caller's params must ask for the matching
 * shape. stop cancels pending requests from all three methods together.
 */
package io.dcloud.yuandong.presenter.NewQuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newdoexeces.NewDoRecodeActivity;
import io.dcloud.yuandong.bean.NewChartBean;
import io.dcloud.yuandong.bean.NewChartWeekBean;
import io.dcloud.yuandong.bean.NewRecodeBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewDoRecodePresenter implements Contract.BasePresenter {
    /**
     * Shared by getData, getDatas and getDatasWeek; it is created on the first onSubscribe and
     * reset to null by stop.
     */
    private CompositeDisposable mCompositeDisposable;//管理者

    public void stop() {
        if(mCompositeDisposable !=null){
            // After this, callbacks of cleared requests are disposed, and a new request starts a
            // fresh composite in its onSubscribe.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    private NewDoRecodeActivity newDoRecodeActivity;
    private RxJavaDataImp rxJavaDataImp;

    public NewDoRecodePresenter(NewDoRecodeActivity newDoRecodeActivity) {
        this.newDoRecodeActivity = newDoRecodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    /**
     * Requests the record list and delivers it as a NewRecodeBean.
     */
    public void getData(Map<String, Object> params, Map<String, Object> header) {

        rxJavaDataImp.getData("http://student.api.edu-app.example/newtopic/t_examlog", params, header,  new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before onNext or onError, so the subscription is
                        // already held when a reply arrives and stop can cancel it.
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if(mCompositeDisposable!=null&&!mCompositeDisposable.isDisposed()){
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // An IOException while reading the body is only printed, so the
                            // activity gets no callback for that request.
                            String json = responseBody.string();

                            Gson gson1 = new Gson();
                            NewRecodeBean newRecodeBean = gson1.fromJson(json, NewRecodeBean.class);
                            if(newDoRecodeActivity!=null){
                                // onScuess is called with NewRecodeBean here and with NewChartBean
                                // and NewChartWeekBean below, so the activity must accept each of
                                // these types under the same name.
                                newDoRecodeActivity.onScuess(newRecodeBean);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null message is logged as "null==========" and forwarded to onFaile as
                        // null.
                        Log.i("error",e.getMessage()+"==========");
                        if(newDoRecodeActivity!=null){
                            newDoRecodeActivity.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    /**
     * Requests chart data from the same URL as getDatasWeek and parses it as a NewChartBean; the
     * params are what separate the two replies.
     */
    public void getDatas(Map<String, Object> params, Map<String, Object> header) {

        rxJavaDataImp.getData("http://student.api.edu-app.example/newtopic/t_examlog_ex", params,
                header, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if(mCompositeDisposable!=null&&!mCompositeDisposable.isDisposed()){
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            // The raw JSON is logged at error level before parsing; getData and
                            // getDatasWeek do not log it.
                            Log.e("tag", "onNext: "+json);
                            Gson gson1 = new Gson();
                            // JSON fields with no match in NewChartBean are ignored by Gson, and
                            // bean fields missing from the JSON keep their defaults.
                            NewChartBean newChartBean = gson1.fromJson(json, NewChartBean.class);
                            if(newDoRecodeActivity!=null){
                                newDoRecodeActivity.onScuess(newChartBean);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error",e.getMessage()+"==========");
                        if(newDoRecodeActivity!=null){
                            newDoRecodeActivity.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Uses the same URL as getDatas but reads the reply as a NewChartWeekBean, so the params
     * passed in must request the weekly form.
     */
    public void getDatasWeek(Map<String, Object> params, Map<String, Object> header) {

        rxJavaDataImp.getData("http://student.api.edu-app.example/newtopic/t_examlog_ex", params,
                header, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shares the composite with the other two methods, so a stop call also
                        // cancels a weekly request that is still pending.
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if(mCompositeDisposable!=null&&!mCompositeDisposable.isDisposed()){
                            mCompositeDisposable.add(d);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            Gson gson1 = new Gson();
                            NewChartWeekBean newChartWeekBean = gson1.fromJson(json, NewChartWeekBean.class);
                            if(newDoRecodeActivity!=null){
                                newDoRecodeActivity.onScuess(newChartWeekBean);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the activity through the same onFaile as the other two
                        // methods, with no sign of which request failed.
                        Log.i("error",e.getMessage()+"==========");
                        if(newDoRecodeActivity!=null){
                            newDoRecodeActivity.onFaile(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
