/*
 * Runs the network calls behind the question screens. Each public method sends one request through
 * RxJavaDataImp, reads the response body as a string, parses it with Gson into a bean, and hands
 * it to the presenter's view through onScuess; on error it passes the message to onFaile. Each of
 * the five constructors stores exactly one view, so the other view fields stay null and the null
 * checks in each callback pick the receiver. Every subscription's Disposable goes into a lazily
 * created CompositeDisposable, which stop() clears and drops; a later request creates a new one.
 */
package io.dcloud.yuandong.presenter.MyPresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.bean.MyPersonalBean;
import io.dcloud.yuandong.bean.ProjectBean;
import io.dcloud.yuandong.bean.QuestListBean;
import io.dcloud.yuandong.bean.RedStatusBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.UploadFileBean;
import io.dcloud.yuandong.fragment.MyZoneFragment;
import io.dcloud.yuandong.fragment.newmy.NewMineFragment;
import io.dcloud.yuandong.fragment.question.NewAskQuesFragment;
import io.dcloud.yuandong.fragment.question.NewQuesListFragment;
import io.dcloud.yuandong.fragment.question.QuestionFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.view.FloorView;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class NewAskQuestionPresenter implements Contract.BasePresenter {
    /**
     * The single data source shared by every request. Each constructor creates it, so it is never
     * null once the presenter exists.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Holds the Disposable of each request started here. It is null until the first onSubscribe
     * and null again after stop().
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * The constructor used sets only one of these view fields. The rest stay null, and the
     * callbacks skip them or fall through to the next one.
     */
    private NewAskQuesFragment newAskQuesFragment;
    private NewQuesListFragment newQuesListFragment;
    private MyZoneFragment myZoneFragment;
    private NewMineFragment newMineFragment;
    private FloorView  floorView;
    private HashMap<String, Object> blist;
    private int count = 15;
    private QuestionFragment questionFragment;

    /**
     * With this constructor, results reach MyZoneFragment from getRed and UploadFile, and errors
     * reach it from getquesList.
     */
    public NewAskQuestionPresenter(MyZoneFragment myZoneFragment) {
        this.myZoneFragment = myZoneFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(NewMineFragment newMineFragment) {
        this.newMineFragment = newMineFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(NewAskQuesFragment newAskQuesFragment) {
        this.newAskQuesFragment = newAskQuesFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(NewQuesListFragment newQuesListFragment) {
        this.newQuesListFragment = newQuesListFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewAskQuestionPresenter(FloorView floorView) {
        this.floorView = floorView;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Fetches the project list. Only NewAskQuesFragment receives the result or the error, so a
     * presenter built with any other view parses the reply and drops it.
     */
    @Override
    public void start() {
        rxJavaDataImp.getData("http://student-api.example/login/p_list", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Creating the container lazily gives a request made after stop() a fresh one. The
                // isDisposed check that follows always passes, because this class only ever clears
                // the container and never disposes it.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override

            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body, so it can be read only once. A read failure is
                    // only printed, and no view callback fires.
                    String json = responseBody.string();
                    ProjectBean projectBean = new Gson().fromJson(json, ProjectBean.class);
                    if (newAskQuesFragment != null) {
                        newAskQuesFragment.onScuess(projectBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Concatenation turns a null message into the text "null", so the log line is
                // still written.
                Log.i("error", e.getMessage() + "==========");
                if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }


    /**
     * clear() disposes every tracked request that is still running, and nulling the field makes
     * the next onSubscribe build a new container. Calling stop() twice, or before any request,
     * does nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Loads the status that maps to RedStatusBean using the given query parameters. It delivers
     * the result to one view, tried in the order MyZoneFragment, NewAskQuesFragment,
     * NewMineFragment.
     */
    public void getRed(Map<String, Object> params) {
        rxJavaDataImp.getDatas("http://student-api.example/blem/qstatus", params, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    Log.e("tag", "onNext:red "+json );
                    // An empty body is skipped entirely: nothing is parsed and no callback runs.
                    if (!TextUtils.isEmpty(json)){
                        // responses without a "data" field are ignored
                        JSONObject object = JSONObject.parseObject(json.trim());
                        // fastjson is used only for this presence check. For example, a body of
                        // {"code":0} or {"data":null} gives null here and returns before Gson
                        // runs, so no view is told anything.
                        if (object.get("data")==null){
                            return;
                        }
                    // Gson parses the whole string again into RedStatusBean; the fastjson object
                    // above is not reused.
                    RedStatusBean redStatusBean = new Gson().fromJson(json, RedStatusBean.class);
                    // In this else-if chain, only the first non-null view receives the bean.
                    if (myZoneFragment != null) {
                        myZoneFragment.onScuess(redStatusBean);
                    }else if (newAskQuesFragment!=null){
                        newAskQuesFragment.onScuess(redStatusBean);
                    }else if (newMineFragment != null){
                            newMineFragment.onScuess(redStatusBean);
                        }
                }}catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors follow the same order: MyZoneFragment first, then NewAskQuesFragment,
                // then NewMineFragment.
                Log.i("error", e.getMessage() + "==========");
                if (myZoneFragment != null) {
                    myZoneFragment.onFaile(e.getMessage());
                }else if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }else if (newMineFragment != null){
                    newMineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts the parameters and parses the reply as MyPersonalBean. Unlike getRed, the two checks
     * below are independent rather than else-if, so each non-null view among NewQuesListFragment
     * and NewMineFragment is notified.
     */
    public void postCode(Map<String, Object> params) {
        rxJavaDataImp.postDatas("http://student-api.example/blem/u_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // There is no isDisposed guard here. Because the container is only ever cleared,
                // adding to it still works.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    MyPersonalBean personaltakesBean = new Gson().fromJson(json, MyPersonalBean.class);
                    if (newQuesListFragment != null) {
                        newQuesListFragment.onScuess(personaltakesBean);
                    }
                    if (newMineFragment != null) {
                        newMineFragment.onScuess(personaltakesBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newQuesListFragment != null) {
                    newQuesListFragment.onFaile(e.getMessage());
                }
                if (newMineFragment != null) {
                    newMineFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the question list with both query parameters and headers, passed to getData in that
     * order.
     */
    public void getquesList(Map<String, Object> params, Map<String, Object> headers) {
        rxJavaDataImp.getData("http://student-api.example/blem/qlist", params, headers, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    QuestListBean questionsListBean = new Gson().fromJson(json, QuestListBean.class);
                    // A presenter built for MyZoneFragment gets no success callback from this
                    // request, yet errors below still reach it. Success reaches only
                    // NewQuesListFragment.
                    if (myZoneFragment == null) {
                        if (newQuesListFragment != null) {
                            newQuesListFragment.onScuess(questionsListBean);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (myZoneFragment != null) {
                    myZoneFragment.onFaile(e.getMessage());
                }else if (newQuesListFragment != null) {
                    newQuesListFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });


    }

    /**
     * Submits a question through postDatanns with params and headers. The RegistBean reply and any
     * error go only to NewAskQuesFragment.
     */
    public void submitquesList(Map<String, Object> params, final HashMap<String, Object> headers) {
        rxJavaDataImp.postDatanns("http://student-api.example/blem/qsubmit", params, headers, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    RegistBean questLiveBean = new Gson().fromJson(json, RegistBean.class);
                    if (newAskQuesFragment != null) {
                        newAskQuesFragment.onScuess(questLiveBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });


    }

    /**
     * Uploads a single multipart part; the literal first argument is passed to uploadFile
     * unchanged. The UploadFileBean reply goes to MyZoneFragment if it is set, otherwise to
     * NewAskQuesFragment.
     */
    public void UploadFile(MultipartBody.Part part) {
        rxJavaDataImp.uploadFile("1", part, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    Log.e("tag", "onNext: "+json );
                    UploadFileBean uploadFileBean = new Gson().fromJson(json, UploadFileBean.class);
                    if (myZoneFragment != null) {
                        myZoneFragment.onScuess(uploadFileBean);
                    }else  if (newAskQuesFragment != null) {
                        newAskQuesFragment.onScuess(uploadFileBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors here are logged under their own tag and follow the same
                // MyZoneFragment-first order as the success path.
                Log.i("errorddd", e.getMessage() + "==========");
                if (myZoneFragment != null) {
                    myZoneFragment.onFaile(e.getMessage());
                }else  if (newAskQuesFragment != null) {
                    newAskQuesFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });


    }

    /**
     * Posts params and headers through postDatanns, as submitquesList does, but reports the
     * RegistBean reply and errors only to FloorView. For presenters built with a fragment, the
     * reply is parsed and nothing is shown.
     */
    public void quest_again(Map<String, Object> params, HashMap<String, Object> headers) {
        rxJavaDataImp.postDatanns("http://student-api.example/blem/qagain", params, headers, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    RegistBean registBean = new Gson().fromJson(json, RegistBean.class);
                    if (floorView != null) {
                        floorView.onScuess(registBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (floorView != null) {
                    floorView.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

        });
    }
}
