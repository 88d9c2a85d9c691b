/*
 * Fetches collected items for four screens and routes each parsed reply to the screen that built
 * the presenter. Each constructor stores one screen and a new RxJavaDataImp, so only one target
 * field is non-null. colltopic returns a NewTopicColl to NewTopicCollFragment. collPro returns a
 * NewCollProBean to NewCollClassFragment or NewCollectCourseActiity. co_list sends headers as well
 * and returns a NewCollListBean to NewCollectCourseListActivity. Bodies are parsed without an
 * empty check, and errors reach the same screen through onFaile.
 */
package io.dcloud.yuandong.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newcourse.NewCollectCourseActiity;
import io.dcloud.yuandong.activity.newcourse.NewCollectCourseListActivity;
import io.dcloud.yuandong.bean.newbean.NewCollListBean;
import io.dcloud.yuandong.bean.newbean.NewCollProBean;
import io.dcloud.yuandong.bean.newbean.NewTopicColl;
import io.dcloud.yuandong.fragment.newmy.NewCollClassFragment;
import io.dcloud.yuandong.fragment.newmy.NewTopicCollFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewTopicCollPresenter implements Contract.BasePresenter {


    /**
     * Created in every constructor. getDatas handles the two params-only calls and getData handles
     * co_list with its header map.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Only the field passed to the chosen constructor is set; each callback below null-checks its
     * own target, so results for any other screen are dropped.
     */
    private NewTopicCollFragment newTopicCollFragment;
    private NewCollClassFragment newCollClassFragment;
    private NewCollectCourseActiity newCollectCourseActiity;
    private NewCollectCourseListActivity newCollectCourseListActivity;


    private CompositeDisposable mCompositeDisposable;

    /**
     * Target for colltopic results only.
     */
    public NewTopicCollPresenter(NewTopicCollFragment newTopicCollFragment) {
        this.newTopicCollFragment = newTopicCollFragment;
        rxJavaDataImp = new RxJavaDataImp();

    }
    /**
     * Target for collPro results; it is tried before the course activity.
     */
    public NewTopicCollPresenter(NewCollClassFragment newCollClassFragment) {
        this.newCollClassFragment = newCollClassFragment;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Also served by collPro, reached only when no class fragment is set.
     */
    public NewTopicCollPresenter(NewCollectCourseActiity newCollectCourseActiity) {
        this.newCollectCourseActiity = newCollectCourseActiity;
        rxJavaDataImp = new RxJavaDataImp();

    }

    /**
     * Target for co_list results only.
     */
    public NewTopicCollPresenter(NewCollectCourseListActivity newCollectCourseListActivity) {
        this.newCollectCourseListActivity = newCollectCourseListActivity;
        rxJavaDataImp = new RxJavaDataImp();

    }


    @Override
    public void start() {

    }

    /**
     * Fetches the topic list with params only. The result arrives later through the observer
     * rather than as a return value.
     */
    public void colltopic(Map<String, Object> params) {
        rxJavaDataImp.getDatas("http://api.learning.example/newtopic/t_subject_list", params, new Observer<ResponseBody>() {
            // The Disposable is dropped, so this call cannot be cancelled through the presenter.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                        // string() reads and consumes the whole body; an OkHttp body can be read
                        // only once.
                        String string = value.string();
                        Log.e("tag","onNextnnnnnn: "+string);

                        // A malformed body makes Gson throw an unchecked exception that the
                        // IOException catch does not handle.
                        NewTopicColl registBean = new Gson().fromJson(string, NewTopicColl.class);
                        if (null != newTopicCollFragment ) {
                            newTopicCollFragment.onScuess(registBean);
                        }
                } catch (IOException e) {
                    // A read failure is only printed; the fragment gets neither onScuess nor
                    // onFaile.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage() may be null, giving the log null========== and passing null to
                // onFaile.
                Log.i("error", e.getMessage() + "==========");
                if (null != newTopicCollFragment ) {
                    newTopicCollFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Fetches collected classes with params only. The result serves two screens that share the
     * same NewCollProBean reply.
     */
    public void collPro(Map<String, Object> params) {
        rxJavaDataImp.getDatas("http://api.learning.example/person/coll_class_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);

                    NewCollProBean newCollProBean = new Gson().fromJson(string, NewCollProBean.class);
                    // The class fragment is checked first, then the course activity. With one
                    // field set per instance, exactly one of them is reached, or neither for the
                    // other two constructors.
                    if (null != newCollClassFragment ) {
                        newCollClassFragment.onScuess(newCollProBean);
                    }else if(null != newCollectCourseActiity){
                        newCollectCourseActiity.onScuess(newCollProBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Errors use the same order as successes, so a failure reaches the same screen a
                // result would.
                if (null != newCollClassFragment ) {
                    newCollClassFragment.onFaile(e.getMessage());
                }else if(null != newCollectCourseActiity){
                    newCollectCourseActiity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The only call in this class that sends a header map alongside params.
     */
    public void co_list(Map<String, Object> params,Map<String, Object> headers) {
        rxJavaDataImp.getData("http://api.learning.example/person/co_list", params,headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {

                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);

                    // Parsed as NewCollListBean and delivered only to the course list activity.
                    NewCollListBean newCollListBean = new Gson().fromJson(string, NewCollListBean.class);
                    if(null != newCollectCourseListActivity){
                        newCollectCourseListActivity.onScuess(newCollListBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");

                // Errors go to the same activity; presenters built for the other three screens get
                // no callback from this method.
                if(null != newCollectCourseListActivity){
                    newCollectCourseListActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {
            }
        });
    }




}
