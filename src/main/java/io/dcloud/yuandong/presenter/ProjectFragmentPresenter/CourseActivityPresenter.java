/*
 * Loads and deletes the courses on the my-courses screen for MyCourseActivity. Each public method
 * hands a URL, body parameters and header parameters to RxJavaDataImp with an inline Observer.
 * That Observer stores its Disposable in the shared mCompositeDisposable, reads the response body
 * as a string, parses it with Gson and passes the bean to the activity's onScuess, or the error
 * message to onFaile. Calling stop() disposes every request still pending, so no callback reaches
 * the activity afterwards.
 */
package io.dcloud.yuandong.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.course.MyCourseActivity;
import io.dcloud.yuandong.bean.ListenerCourseBean;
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
 * 获取我的听课页面数据
 */

public class CourseActivityPresenter implements Contract.BasePresenter {
    /**
     * View that receives every result; each callback checks it for null before calling it.
     */
    private MyCourseActivity myCourseActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Holds the subscriptions of all running requests, so stop() can dispose them and keep
     * callbacks from reaching the activity.
     */
    private CompositeDisposable mCompositeDisposable;

    public CourseActivityPresenter(MyCourseActivity myCourseActivity) {
        this.myCourseActivity = myCourseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    /**
     * Clears (disposes) all tracked requests, then drops the container; the next onSubscribe
     * builds a new one, so the presenter can still be used after stop().
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    /**
     * 获取课程列表数据
     *
     * @param headerParams 头部参数
     * @param params 参数
     */
    public void listenerCourse(Map<String, Object> headerParams,Map<String, Object> params) {
        // Note the order: this method takes headers first but passes params before headerParams to
        // postData.
        rxJavaDataImp.postData("http://student.api.example/class/r_list", params,headerParams, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Created lazily on the first subscription, and again after stop() has set it to
                // null.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() reads the whole body; an IOException here is only printed, and
                    // neither onScuess nor onFaile is called.
                    String data = value.string();
                    Gson gson=new Gson();
                    ListenerCourseBean bean= gson.fromJson(data, ListenerCourseBean.class);
                    // onScuess gets a ListenerCourseBean here and a RegistBean from deletelisten,
                    // so the same activity method receives both result types.
                    if (myCourseActivity != null)
                        myCourseActivity.onScuess(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (myCourseActivity != null) {
                    myCourseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 删除我的听课下的课程
     * @param headerParams 头部参数
     * @param params 参数
     */
    public void deletelisten(Map<String, Object> headerParams,Map<String, Object> params) {
        // Unlike listenerCourse this goes through getData, and the delete result is parsed as a
        // RegistBean.
        rxJavaDataImp.getData("http://student.api.example/class/r_del", params,headerParams, new Observer<ResponseBody>() {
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

                    String data = value.string();
                    Log.i("zhucebbbbnnn",data+"-----------------");
                    Gson gson=new Gson();
                    RegistBean bean= gson.fromJson(data, RegistBean.class);
                    if (myCourseActivity != null)
                        myCourseActivity.onScuess(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myCourseActivity != null) {
                    myCourseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
