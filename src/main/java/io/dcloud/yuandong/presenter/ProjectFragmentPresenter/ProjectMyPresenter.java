/*
 * Sends course and collected-question requests through RxJavaDataImp and hands each parsed reply
 * to whichever screen built the presenter. Each constructor stores one screen and leaves the other
 * two fields null. Every callback checks its own target for null, so a request started from a
 * screen that the method does not report to produces no callback. Each request adds its Disposable
 * to one shared CompositeDisposable, created lazily in onSubscribe. stop() clears that container
 * and drops it, so a later request starts a fresh one. Replies are read as text and decoded with
 * Gson into a bean chosen per endpoint; courseGet first inspects the text with fastjson.
 */
package io.dcloud.yuandong.presenter.ProjectFragmentPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.bank.CollectionQuestionActivity;
import io.dcloud.yuandong.activity.course.ProjectDetailActivity;
import io.dcloud.yuandong.activity.course.ProjectItemActivity;
import io.dcloud.yuandong.base.CollQuesBean;
import io.dcloud.yuandong.bean.CourseDetailBean;
import io.dcloud.yuandong.bean.CourseResoureBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class ProjectMyPresenter implements Contract.BasePresenter {
    /**
     * Created by every constructor, and all five request methods go through it.
     */
    private RxJavaDataImp rxJavaDataImp;
    private ProjectDetailActivity projectDetailActivity;
    private ProjectItemActivity projectItemActivity;
    private CollectionQuestionActivity collectionQuestionActivity;

    /**
     * Null until the first request subscribes, and set back to null by stop().
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * For the detail screen; only course() reports to it.
     */
    public ProjectMyPresenter(ProjectDetailActivity projectDetailActivity) {
        this.projectDetailActivity = projectDetailActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * For the item screen; courseGet() and collsubject() report to it.
     */
    public ProjectMyPresenter(ProjectItemActivity projectItemActivity) {
        this.projectItemActivity = projectItemActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * For the collected-question screen; collList() and colldelete() report to it.
     */
    public ProjectMyPresenter(CollectionQuestionActivity collectionQuestionActivity) {
        this.collectionQuestionActivity = collectionQuestionActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }



    @Override
    public void start() {

    }

    /**
     * clear() disposes every tracked subscription. Dropping the reference means the next
     * onSubscribe builds a new container instead of adding to the cleared one.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Fetches course detail and passes a CourseDetailBean to the detail screen. Presenters built
     * for the other two screens send the request but notify no one.
     */
    public void course(Map<String, Object> url, Map<String, Object> prames) {


        rxJavaDataImp.getData("http://api.example/class/c_course", prames, url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                // Every subscription joins the one container, so stop() clears them all.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body at once. If that throws IOException, the trace
                    // is printed and the screen hears neither success nor failure.
                    String s = responseBody.string();

                    CourseDetailBean myBean = new Gson().fromJson(s, CourseDetailBean.class);

                    if (projectDetailActivity != null) {
                        projectDetailActivity.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                // getMessage() can be null, and it is then passed to the screen as is.
                Log.i("errors", e.getMessage() + "==========");

                if (projectDetailActivity != null) {
                    projectDetailActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {




            }

        });


    }
    /**
     * Posts for course resources and checks the reply for a "date" key before running the full
     * Gson decode.
     */
    public void courseGet(Map<String, Object> url, Map<String, Object> prames) {


        rxJavaDataImp.postData("http://api.example/class/c_get", prames, url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {


                try {
                    String s = responseBody.string();


                    // An empty body stops here, with no callback to the item screen.
                    if (!TextUtils.isEmpty(s)){
                        JSONObject jsonObject = JSONObject.parseObject(s.trim());
                        // fastjson is used only to test presence: a missing key and an explicit
                        // JSON null both give null here. For example, {"code":1} reports failure,
                        // while {"date":[]} goes on to be decoded into CourseResoureBean.
                        Object date = jsonObject.get("date");


                        if (date == null) {
                            if (projectItemActivity != null) {
                                // This fixed failure text differs from the exception messages that
                                // onError passes on.
                                projectItemActivity.onFaile("失败");
                            }
                        } else {
                            CourseResoureBean czb = new Gson().fromJson(s, CourseResoureBean.class);
                            if (projectItemActivity != null) {
                                projectItemActivity.onScuess(czb);
                            }


                        }


                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {

                Log.i("errors", e.getMessage() + "==========");

                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {


            }

        });


    }
    /**
     * Posts the collected-question list with a single parameter map and gives the CollQuesBean to
     * the collected-question screen.
     */
    public void collList(Map<String, Object> params) {


        rxJavaDataImp.postDatas("http://api.example/topic/c_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();
                    // The raw reply is logged at error level before parsing.
                    Log.e("tag", "onNext: " + s);
                    CollQuesBean myBean = new Gson().fromJson(s, CollQuesBean.class);

                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                Log.i("errors", e.getMessage() + "==========");

                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {




            }
        });


    }

    /**
     * Deletes collected questions. The reply is decoded as a RegistBean rather than a CollQuesBean
     * and goes to the collected-question screen's onScuess.
     */
    public void colldelete(Map<String, Object> url, Map<String, Object> prames) {


        rxJavaDataImp.getData("http://api.example/topic/c_del", url, prames, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {


                try {
                    String s = responseBody.string();
                    Log.e("tag", "onNext: " + s);
                    RegistBean myBean = new Gson().fromJson(s, RegistBean.class);

                    if (collectionQuestionActivity != null) {
                        collectionQuestionActivity.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                Log.i("errors", e.getMessage() + "==========");

                if (collectionQuestionActivity != null) {
                    collectionQuestionActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {




            }

        });


    }
    /**
     * Adds a course collection from the item screen. The RegistBean reply reaches the item
     * screen's onScuess, which also receives courseGet's CourseResoureBean.
     */
    public void collsubject(Map<String, Object> url, Map<String, Object> prames) {


        rxJavaDataImp.getData("http://api.example/class/co_add", prames,url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {


                try {
                    String s = responseBody.string();
                    Log.e("tag", "onNext: " + s);
                    // As in the other methods, an IOException while reading is only printed, and
                    // the item screen is not told.
                    RegistBean myBean = new Gson().fromJson(s, RegistBean.class);

                    if (projectItemActivity != null) {
                        projectItemActivity.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                Log.i("errors", e.getMessage() + "==========");

                if (projectItemActivity != null) {
                    projectItemActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {




            }

        });


    }

}
