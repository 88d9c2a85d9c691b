/*
 * Sends HTTP requests for live, open-class, playback and course-list screens through
 * RxJavaDataImp, parses each JSON response into a bean with Gson, and hands the result to the
 * fragment the presenter was built with. Each constructor stores one fragment and leaves the other
 * view fields null, so the if/else-if chains in the handlers reach only the bound view. Every
 * request's Disposable goes into one lazily created CompositeDisposable that all methods share.
 * Calling stop() cancels pending requests and drops that container, and the next request creates a
 * new one.
 */
package io.dcloud.yuandong.presenter.NewPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.newcourse.NewCourseProlistBean;
import io.dcloud.yuandong.bean.newlive.NewLiveStreamBean;
import io.dcloud.yuandong.bean.newlive.NewPlaybackCourseBean;
import io.dcloud.yuandong.fragment.newliveopen.NewLookBackFragment;
import io.dcloud.yuandong.fragment.newliveopen.NewOpenClassFragment;
import io.dcloud.yuandong.fragment.newlivestreaming.NewLiveFragment;
import io.dcloud.yuandong.fragment.newlivestreaming.NewPlaybackCourseFragment;
import io.dcloud.yuandong.fragment.newlivestreaming.NewPlaybackTimeFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * start() is empty, so nothing is loaded until the caller invokes one of the request methods, and
 * stop() is the only cleanup.
 */
public class NewLivePresenter implements Contract.BasePresenter{
    /**
     * Each constructor makes its own instance, so two presenters never share a data object.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first onSubscribe and again after stop(); while set, it holds the Disposable
     * of every request started since, so stop() can cancel them all at once.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Of the five view fields, exactly one is assigned by whichever constructor ran; the others
     * stay null for the presenter's lifetime, and handlers test them in a fixed order to pick a
     * receiver.
     */
    private NewLiveFragment newLiveFragment;
    private NewOpenClassFragment newOpenClassFragment;
    private NewPlaybackTimeFragment newPlaybackTimeFragment;
    private NewPlaybackCourseFragment newPlaybackCourseFragment;
    private NewLookBackFragment newLookBackFragment;
    /**
     * Tested first in every shared handler, so this view receives results from checkCard, update,
     * openclass, openproject, LivePlayBackTime and LiveLookBack, but never from
     * livePlayBackCourse.
     */
    public NewLivePresenter(NewLiveFragment newLiveFragment) {
        this.newLiveFragment = newLiveFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    /**
     * A presenter built this way delivers only from openproject and LiveLookBack; calls to the
     * other methods still run the request but notify no view.
     */
    public NewLivePresenter(NewLookBackFragment newLookBackFragment){
        this.newLookBackFragment=newLookBackFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }

    /**
     * Receives results only from openclass and openproject.
     */
    public NewLivePresenter(NewOpenClassFragment newOpenClassFragment) {
        this.newOpenClassFragment = newOpenClassFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }
    /**
     * Receives results only from LivePlayBackTime and LiveLookBack.
     */
    public NewLivePresenter(NewPlaybackTimeFragment newPlaybackTimeFragment){
        this.newPlaybackTimeFragment=newPlaybackTimeFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }
    /**
     * Receives results only from livePlayBackCourse, whose handler checks no other view field.
     */
    public NewLivePresenter(NewPlaybackCourseFragment newPlaybackCourseFragment){
        this.newPlaybackCourseFragment=newPlaybackCourseFragment;
        rxJavaDataImp=new RxJavaDataImp();
    }
    /**
     * Does nothing.
     */
    @Override
    public void start() {

    }

    /**
     * clear() cancels every tracked request. Nulling the field afterwards makes the next
     * onSubscribe build a fresh container. Calling this before any request, or twice, does
     * nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    public void checkCard(Map<String,Object> headers, Map<String,Object> query){
        rxJavaDataImp.getData("http://student.api.example/agreement/check_card", headers, query, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Creates the shared container on first use, so stop() also cancels this request.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body into memory and closes it, so it can be called
                    // only once; its IOException is what the catch below handles.
                    String result = responseBody.string();

                    // A new Gson is built per response; the body is mapped onto RegistBean before
                    // the null check, so parsing happens even when no NewLiveFragment is bound.
                    RegistBean bean=new Gson().fromJson(result,RegistBean.class);
                    if(newLiveFragment !=null){
                        newLiveFragment.onScuess(bean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors here are only logged; no fragment callback runs, so the view receives
                // neither a result nor a failure for this request.
                Log.i("error",e.getMessage()+"==========");

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Sends headers and params through postData and maps the response to NewLiveStreamBean; only a
     * NewLiveFragment binding is notified.
     */
    public void update(Map<String,Object> headers,Map<String,Object> params) {
        rxJavaDataImp.postData("http://student.api.example/newclass/live_not", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // stop() uses clear() rather than dispose(), so the container stays reusable; the
                // isDisposed test skips adding to a disposed container, which would cancel the new
                // Disposable immediately.
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.e("tag", "onNext: 直播预告"+result );
                    NewLiveStreamBean bean=new Gson().fromJson(result,NewLiveStreamBean.class);
                    if(newLiveFragment!=null){
                        newLiveFragment.onScuess(bean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if(newLiveFragment !=null){
                    // Passes the throwable's message, which can be null, straight to onFaile.
                    newLiveFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Same bean type as update, but the result can go to either NewLiveFragment or
     * NewOpenClassFragment.
     */
    public void openclass(Map<String,Object> headers,Map<String,Object> params) {
        rxJavaDataImp.postData("http://student.api.example/newclass/open_class", headers, params, new Observer<ResponseBody>() {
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
                    String result = responseBody.string();
                    Log.e("tag", "onNextddddddd: "+result );
                    NewLiveStreamBean bean=new Gson().fromJson(result,NewLiveStreamBean.class);
                    // The else-if chain notifies at most one view; because only one field is ever
                    // set, that is the bound fragment.
                    if(newLiveFragment!=null){
                        newLiveFragment.onScuess(bean);
                    }else if(newOpenClassFragment!=null){
                        newOpenClassFragment.onScuess(bean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if(newLiveFragment !=null){
                    newLiveFragment.onFaile(e.getMessage());
                }else if(newOpenClassFragment !=null){
                    newOpenClassFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Uses getDatas, which takes headers but no query or body map, and parses the reply as
     * NewCourseProlistBean for any of three fragment types.
     */
    public void openproject(Map<String,Object> headers) {
        rxJavaDataImp.getDatas("http://student.api.example/person/c_list", headers, new Observer<ResponseBody>() {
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
                    String result = responseBody.string();

                    NewCourseProlistBean bean=new Gson().fromJson(result,NewCourseProlistBean.class);
                    // Example: a presenter built with NewLookBackFragment fails the first two
                    // checks and delivers on the third.
                    if(newLiveFragment!=null){
                        newLiveFragment.onScuess(bean);
                    }else if(newOpenClassFragment!=null){
                        newOpenClassFragment.onScuess(bean);
                    }else if(newLookBackFragment!=null){
                        newLookBackFragment.onScuess(bean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if(newLiveFragment !=null){
                    newLiveFragment.onFaile(e.getMessage());
                }else if(newOpenClassFragment !=null){
                    newOpenClassFragment.onFaile(e.getMessage());
                }else if(newLookBackFragment !=null){
                    newLookBackFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Posts params and maps the reply to NewLiveStreamBean for NewLiveFragment or
     * NewPlaybackTimeFragment.
     */
    public void LivePlayBackTime(Map<String,Object> headers,Map<String,Object> params){
        rxJavaDataImp.postData("http://student.api.example/newclass/playback", headers, params, new Observer<ResponseBody>() {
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
                    String result = responseBody.string();
                    Log.e("tag", "onNext: 按时间"+result );
                    NewLiveStreamBean bean=new Gson().fromJson(result,NewLiveStreamBean.class);
                    if(newLiveFragment!=null){
                        newLiveFragment.onScuess(bean);
                    }else if(newPlaybackTimeFragment!=null){
                        newPlaybackTimeFragment.onScuess(bean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if(newLiveFragment !=null){
                    newLiveFragment.onFaile(e.getMessage());
                }else if(newPlaybackTimeFragment!=null){
                    newPlaybackTimeFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Uses postDatas with headers only, and unlike the other methods reads the err field before
     * building the bean.
     */
    public void livePlayBackCourse(Map<String,Object> headers){
        rxJavaDataImp.postDatas("http://student.api.example/newclass/curr_back", headers, new Observer<ResponseBody>() {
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
                    String result = responseBody.string();
                    // fastjson parses the trimmed body, and the cast requires err to be present as
                    // a JSON integer. Example: a body with err equal to 1 goes to the failure
                    // branch without Gson parsing; err equal to 0 goes to the else branch and is
                    // mapped to NewPlaybackCourseBean.
                    int err= (int) JSONObject.parseObject(result.trim()).get("err");
                    if(err==1){
                        if(newPlaybackCourseFragment !=null){
                            // Sends a fixed literal message rather than any text from the
                            // response.
                            newPlaybackCourseFragment.onFaile("加载失败");
                        }
                    }else{
                        Log.e("tag", "onNext:ssssssssss bbbbb按课程"+result );
                        // The same body is parsed twice, first by fastjson for err and then by
                        // Gson for the full bean.
                        NewPlaybackCourseBean bean=new Gson().fromJson(result,NewPlaybackCourseBean.class);
                        if(newPlaybackCourseFragment!=null){
                            newPlaybackCourseFragment.onScuess(bean);
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                // Network or stream errors reach the same onFaile callback as an err value of 1.
                if(newPlaybackCourseFragment !=null){
                    newPlaybackCourseFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Posts params and maps the reply to NewLiveStreamBean for whichever of three fragment types
     * is bound.
     */
    public void LiveLookBack(Map<String,Object> headers,Map<String,Object> params){
        rxJavaDataImp.postData("http://student.api.example/newclass/review", headers, params, new Observer<ResponseBody>() {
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
                    String result = responseBody.string();
                    NewLiveStreamBean bean=new Gson().fromJson(result,NewLiveStreamBean.class);
                    // Tested in the order NewLiveFragment, NewPlaybackTimeFragment,
                    // NewLookBackFragment; onError below uses the same order.
                    if(newLiveFragment!=null){
                        newLiveFragment.onScuess(bean);
                    }else if(newPlaybackTimeFragment!=null){
                        newPlaybackTimeFragment.onScuess(bean);
                    }else if(newLookBackFragment!=null){
                        newLookBackFragment.onScuess(bean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                if(newLiveFragment !=null){
                    newLiveFragment.onFaile(e.getMessage());
                }else if(newPlaybackTimeFragment!=null){
                    newPlaybackTimeFragment.onFaile(e.getMessage());
                }else if(newLookBackFragment!=null){
                    newLookBackFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
