/*
 * Sends course requests for a PolyvPlayerActivity or a NewCollectCourseListAdapter, depending on
 * which constructor built it. The requests add listening days, add or remove a collection entry,
 * and record video listening. Each method calls RxJavaDataImp with a fixed URL and parses the
 * reply into a RegistBean with Gson. Replies and errors go to polyvPlayerActivity when it is set;
 * when the presenter is built with the adapter, that field stays null and replies are only logged.
 * onSubscribe keeps no Disposable here, and the class has no stop method.
 */
package io.dcloud.yuandong.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.video.PolyvPlayerActivity;
import io.dcloud.yuandong.adapter.newcourse.NewCollectCourseListAdapter;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class AddLiCoursePresenter implements Contract.BasePresenter {
    /**
     * Exactly one of this field and newCollectCourseListAdapter is set, by whichever constructor
     * ran; the other stays null.
     */
    private PolyvPlayerActivity polyvPlayerActivity;
    private RxJavaDataImp rxJavaDataImp;
    private NewCollectCourseListAdapter newCollectCourseListAdapter;

    /**
     * With this constructor polyvPlayerActivity stays null, so deleteColl, addColl and
     * addlistenerCourse only log their replies and errors.
     */
    public AddLiCoursePresenter(NewCollectCourseListAdapter view) {
        this.newCollectCourseListAdapter = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public AddLiCoursePresenter(PolyvPlayerActivity view) {
        this.polyvPlayerActivity = view;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }



    /**
     * Uses getDatas, which takes params only and no headers. The reply is parsed and logged, and
     * nothing is passed to a view.
     */
    public void estAdd(Map<String, Object> params) {

        rxJavaDataImp.getDatas("http://student.api.edu-app.example/newclass/est_add", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Gson gson = new Gson();
                    // The log label reads as "add consecutive listening days", which is the only
                    // trace this request leaves.
                    Log.e("tag", "onNext:增加连续听课天数 " + json);
                    RegistBean registBean12 = gson.fromJson(json, RegistBean.class);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; no view is told about them.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {

            }
        });


    }



    /**
     * Takes headers before params, but passes them to getData in its params-then-headers order, so
     * callers must keep this method's order.
     */
    public void deleteColl(Map<String, Object> headers, Map<String, Object> params) {

        rxJavaDataImp.getData("http://student.api.edu-app.example/person/co_del", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An IOException while reading is only printed, so the activity gets neither
                    // onScuess nor onFaile.
                    String json = responseBody.string();
                    Log.e("tag", "onNext: "+json);
                    Gson gson = new Gson();
                    RegistBean registBean12 = gson.fromJson(json, RegistBean.class);
                    if (polyvPlayerActivity != null) {
                        // deleteColl, addColl and addlistenerCourse all send a RegistBean to this
                        // same onScuess, so the argument type alone doesn't tell the activity
                        // which request answered.
                        polyvPlayerActivity.onScuess(registBean12);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A null message is logged as "null==========" and forwarded to onFaile as null.
                Log.i("errors", e.getMessage() + "==========");
                if (polyvPlayerActivity != null) {
                    polyvPlayerActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Same flow as deleteColl against the add URL, with the same swap of headers and params into
     * getData's order.
     */
    public void addColl(Map<String, Object> headers, Map<String, Object> params) {


        rxJavaDataImp.getData("http://student.api.edu-app.example/person/co_add", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext: "+json);
                    Gson gson = new Gson();
                    RegistBean registBean12 = gson.fromJson(json, RegistBean.class);
                    if (polyvPlayerActivity != null) {
                        polyvPlayerActivity.onScuess(registBean12);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if (polyvPlayerActivity != null) {
                    polyvPlayerActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    //记录视频观听
    public void addlistenerCourse(Map<String, Object> headers,Map<String, Object> body) {
        // The body map fills getData's params slot, so it is sent however getData sends params.
        rxJavaDataImp.getData("http://student.api.edu-app.example/newclass/new_record", body,headers ,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    // Logs the raw reply at error level under its own marker before parsing.
                    Log.e("tag", "onNext:ccccccccccc " + json);
                    Gson gson = new Gson();
                    RegistBean registBean12 = gson.fromJson(json, RegistBean.class);
                    if (polyvPlayerActivity != null) {
                        polyvPlayerActivity.onScuess(registBean12);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures go to the same onFaile as collect and uncollect errors.
                Log.i("errors", e.getMessage() + "==========");
                if (polyvPlayerActivity != null) {
                    polyvPlayerActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
