/*
 * Serves several course screens by sending requests to a set of endpoints and turning each reply
 * into a bean. Each constructor stores a single view and creates its own RxJavaDataImp. Each
 * request method hands its maps to getData (data plus header) or getDatas (data only) with an
 * observer. That observer reads the body text, maps it with Gson and calls onScuess on a stored
 * view, or onFaile on errors. Which view hears back depends on which fields a method checks and in
 * what order. A presenter built for a view that a method does not check gets no callback from it.
 */
package io.dcloud.yuandong.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newcourse.NewCourseRecordActivity;
import io.dcloud.yuandong.activity.newcourse.NewStuHaveBuyActivity;
import io.dcloud.yuandong.activity.newcourse.NewStudentAllProjectActivity;
import io.dcloud.yuandong.activity.newmy.NewInformationListActivity;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.newcourse.EstAddBean;
import io.dcloud.yuandong.bean.newcourse.NewAuditionBean;
import io.dcloud.yuandong.bean.newcourse.NewClassBean;
import io.dcloud.yuandong.bean.newcourse.NewCourseDurationBean;
import io.dcloud.yuandong.bean.newcourse.NewCourseProlistBean;
import io.dcloud.yuandong.bean.newcourse.NewguidanceBean;
import io.dcloud.yuandong.fragment.newcourse.NewCourseFragment;
import io.dcloud.yuandong.fragment.newcourse.NewCourseTabFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 试听的presenter
 */

public class NewAuditionPresenter implements Contract.BasePresenter{

    /**
     * Created in every constructor, so each presenter has its own data-layer instance.
     */
    private RxJavaDataImp rxJavaDataImp;

    /**
     * Only the view passed to the constructor is set. The other view fields stay null, and the
     * null checks in each observer decide who receives a result.
     */
    private NewCourseFragment newCourseFragment;
    private NewInformationListActivity newInformationListActivity;
    private NewStudentAllProjectActivity studentAllProjectActivity;
    private NewStuHaveBuyActivity newStuHaveBuyActivity;
    private NewCourseRecordActivity newCourseRecordActivity;
    private NewCourseTabFragment newCourseTabFragment;

    /**
     * There are five constructors, one per view type. No method reassigns the view fields, so a
     * presenter serves the same single view for its whole life.
     */
    public NewAuditionPresenter(NewCourseFragment newCourseFragment){
        this.newCourseFragment = newCourseFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewAuditionPresenter(NewCourseTabFragment newCourseTabFragment){
        this.newCourseTabFragment = newCourseTabFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewAuditionPresenter(NewStudentAllProjectActivity newStudentAllProjectActivity){
        this.studentAllProjectActivity = newStudentAllProjectActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewAuditionPresenter(NewStuHaveBuyActivity newStuHaveBuyActivity){
        this.newStuHaveBuyActivity = newStuHaveBuyActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewAuditionPresenter(NewCourseRecordActivity newCourseRecordActivity){
        this.newCourseRecordActivity = newCourseRecordActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * The result reaches newInformationListActivity if that field is set, otherwise
     * newCourseFragment, and no other view. For example, a presenter built with
     * NewStuHaveBuyActivity that calls this gets nothing back.
     */
    public void starts(Map<String, Object> data, Map<String, Object> header) {
        rxJavaDataImp.getData("http://student.api.school.example/newclass/audition_sid", data, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    // A null or empty body text ends onNext with no callback to any view.
                    if(!TextUtils.isEmpty(string)){
                        // fastjson parses the text before Gson does, so malformed text throws
                        // here. That runtime exception is outside the IOException catch.
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        NewAuditionBean newAuditionBean = new Gson().fromJson(string, NewAuditionBean.class);
                        if (newInformationListActivity != null){
                            newInformationListActivity.onScuess(newAuditionBean);
                        }else if (newCourseFragment != null){
                            newCourseFragment.onScuess(newAuditionBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newInformationListActivity !=null){
                    newInformationListActivity.onFaile(e.getMessage());
                }else if (newCourseFragment != null){
                    newCourseFragment.onFaile(e.getMessage());
                }


            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 课程时长分析
     * @param data
     */
    public void analyse(Map<String, Object> data) {
        // The observer checks three views in order. A presenter built with NewCourseRecordActivity
        // receives the duration bean because the two earlier fields are null.
        rxJavaDataImp.getDatas("http://student.api.school.example/newclass/analyse", data, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    Log.e("tag","onNext: "+string);

                    if(!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        NewCourseDurationBean durationBean = new Gson().fromJson(string,NewCourseDurationBean.class);
                        if (newInformationListActivity != null){
                            newInformationListActivity.onScuess(durationBean);
                        }else if (newCourseFragment != null){
                            newCourseFragment.onScuess(durationBean);
                        }else if (newCourseRecordActivity != null){
                            newCourseRecordActivity.onScuess(durationBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Error routing follows the same order as onNext, so the view that would get the
                // bean is the one that gets the message.
                if (newInformationListActivity !=null){
                    newInformationListActivity.onFaile(e.getMessage());
                }else if (newCourseFragment != null){
                    newCourseFragment.onFaile(e.getMessage());
                }else if (newCourseRecordActivity != null){
                    newCourseRecordActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    //连续听课查询
    public void estAdd(Map<String, Object> data) {
        // The result always goes to newCourseFragment, so call this only on a presenter built with
        // the NewCourseFragment constructor.
        rxJavaDataImp.getDatas("http://student.api.school.example/newclass/est_add", data, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    Log.e("tag","onNext:连续听课天数 "+string);
                    // There is no empty-text check here. Gson returns null for an empty body, and
                    // that null is passed to onScuess as is.
                    EstAddBean estAddBean = new Gson().fromJson(string,EstAddBean.class);
                    newCourseFragment.onScuess(estAddBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures stop at the log, and no view receives onFaile from this request.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 项目列表
     * @param data
     */
    public void inprojList(Map<String, Object> data) {
        // newCourseFragment, studentAllProjectActivity and newStuHaveBuyActivity are checked in
        // that order. The first one that is set receives the NewCourseProlistBean.
        rxJavaDataImp.getDatas("http://student.api.school.example/person/c_list", data, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    if(!TextUtils.isEmpty(string)){
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        NewCourseProlistBean newCourseProlistBean = new Gson().fromJson(string,NewCourseProlistBean.class);
                        if (newCourseFragment != null){
                            newCourseFragment.onScuess(newCourseProlistBean);
                        }else if (studentAllProjectActivity != null){
                            studentAllProjectActivity.onScuess(newCourseProlistBean);
                        }else if (newStuHaveBuyActivity!= null){
                            newStuHaveBuyActivity.onScuess(newCourseProlistBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // The error goes to the same view that onNext would have chosen, using the same
                // order.
                if (newCourseFragment != null ){
                    newCourseFragment.onFaile(e.getMessage());
                }else if (studentAllProjectActivity != null){
                    studentAllProjectActivity.onFaile(e.getMessage());
                }else if (newStuHaveBuyActivity != null){
                    newStuHaveBuyActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 项目下的班型列表
     * @param data
     */
    public void getListClass(Map<String, Object> data, Map<String, Object> header) {
        // Two separate if checks are used here instead of an else chain. The bean goes to every
        // view that is set among newCourseFragment and newCourseTabFragment. With one view per
        // presenter, that is at most one.
        rxJavaDataImp.getData("http://student.api.school.example/newclass/c_course", data, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    if(!TextUtils.isEmpty(string)){
                        JSONObject parseObject = JSONObject.parseObject(string);
                        Log.e("tag","onNext: "+string);
                        NewClassBean newClassBean = new Gson().fromJson(string,NewClassBean.class);
                        if (newCourseFragment != null){
                            newCourseFragment.onScuess(newClassBean);
                        }
                        if (newCourseTabFragment!= null){
                            newCourseTabFragment.onScuess(newClassBean);
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Like onNext, both fragment fields are checked independently.
                if (newCourseFragment != null ){
                    newCourseFragment.onFaile(e.getMessage());
                }
                if (newCourseTabFragment!= null){
                    newCourseTabFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 新手引导
     */
    public void yindao(Map<String, Object> data) {
        // The text is mapped without an empty check, and the NewguidanceBean goes only to
        // newCourseFragment. Presenters built for any other view drop the result and the error
        // alike.
        rxJavaDataImp.getDatas("http://student.api.school.example/person/no_help", data, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    Log.e("TAG", "onNext: string====-=-=" + string);

                    NewguidanceBean guidanceBean = new Gson().fromJson(string,NewguidanceBean.class);
                    if (newCourseFragment != null){
                        newCourseFragment.onScuess(guidanceBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newCourseFragment != null ){
                    newCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 协议的方法
     * @param data
     */
    public void checkCard(Map<String, Object> data, Map<String, Object> header) {
        // Uses getData with a header map and always reports the RegistBean to newCourseFragment.
        // It therefore needs the NewCourseFragment constructor.
        rxJavaDataImp.getData("http://student.api.school.example/agreement/check_card", data, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();
                    RegistBean nextBean = new Gson().fromJson(string, RegistBean.class);
                    newCourseFragment.onScuess(nextBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged here. The fragment is not called with onFaile.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Required by Contract.BasePresenter but empty. Work starts only when one of the request
     * methods is called.
     */
    @Override
    public void start() {

    }
}
