/*
 * Lists and deletes entries of the learning record shown by RecodeActivity. recodeCourse sends
 * only body parameters through RxJavaDataImp.postDatas and parses a RecodeCourseBean. cancelCourse
 * sends body and header parameters through getData and parses a RegistBean. Both results go to the
 * activity's onScuess, and failures go to onFaile with the error message. Each request's
 * Disposable is kept in the shared mCompositeDisposable, which stop() clears so pending requests
 * no longer call back into the activity.
 */
package io.dcloud.yuandong.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.course.RecodeActivity;
import io.dcloud.yuandong.bean.RecodeCourseBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 获取学习记录列表中的数据
 */

public class RecodeCoursePresenter implements Contract.BasePresenter {
    /**
     * Receives results and errors; each callback checks it for null first.
     */
    private RecodeActivity recodeActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Holds the subscriptions of all running requests, so stop() can dispose them and keep
     * callbacks from reaching the activity.
     */
    private CompositeDisposable mCompositeDisposable;

    public RecodeCoursePresenter(RecodeActivity recodeActivity) {
        this.recodeActivity = recodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Disposes every tracked request and drops the container; a later request's onSubscribe
     * creates a new one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * 删除学习记录中的课程
     * @param params 参数
     * @param headerParams 头部参数
     */
    public void cancelCourse(Map<String, Object> params,Map<String, Object> headerParams) {
        // Parameters arrive as (params, headerParams), the reverse of CourseActivityPresenter's
        // methods, and are passed on in that same order.
        rxJavaDataImp.getData("http://student.api.example/class/co_del", params, headerParams,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Lazy creation means requests started after stop() are tracked again.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Reads the whole body; on IOException the trace is printed and the activity
                    // is told of neither success nor failure.
                    String data = value.string();
                    Gson gson=new Gson();
                    RegistBean bean= gson.fromJson(data, RegistBean.class);
                if (recodeActivity != null) {
                    recodeActivity.onScuess(bean);
                }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed delete reaches the activity through onFaile, the same method the list
                // request uses, so the activity sees only the message text.
                Log.i("errors", e.getMessage() + "==========");
                if (recodeActivity != null) {
                    recodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取课程数据
     * @param params
     */

    public void recodeCourse(Map<String, Object> params) {
        // postDatas takes no header map, so this list request carries only the body parameters.
        rxJavaDataImp.postDatas("http://student.api.example/class/co_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                // The record list is parsed into RecodeCourseBean; any IOException while reading
                // skips the activity callback.
                String data = value.string();
                Gson gson=new Gson();
                RecodeCourseBean bean= gson.fromJson(data, RecodeCourseBean.class);
                if (recodeActivity != null) {
                    recodeActivity.onScuess(bean);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (recodeActivity != null) {
                    recodeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
