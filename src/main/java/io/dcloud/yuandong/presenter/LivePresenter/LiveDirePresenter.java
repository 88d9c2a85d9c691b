/*
 * Sends live-class network requests through RxJavaDataImp, parses each JSON response body with
 * Gson into a bean, and hands the bean to either a DirectFragment or a LiveListAdapter. Which
 * receiver exists depends on the constructor used, so an instance normally reports to one of them
 * while the other field stays null. Each request's Disposable is added in onSubscribe to one
 * shared CompositeDisposable, which is created on demand. stop() clears it and drops the
 * reference, so later requests start a fresh container. start() does nothing, so work begins only
 * when one of the request methods is called.
 */
package io.dcloud.yuandong.presenter.LivePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.adapter.LiveListAdapter;
import io.dcloud.yuandong.bean.LiveListBean;
import io.dcloud.yuandong.bean.MyPersonalBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.fragment.DirectFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class LiveDirePresenter implements Contract.BasePresenter {
    /**
     * Created in either constructor; every request method goes through this one instance.
     */
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Null until the first request subscribes, and null again after stop(); holds the disposables
     * of all requests this presenter has started.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set only by the adapter constructor, so adapter callbacks are skipped on a fragment-built
     * presenter.
     */
    private LiveListAdapter liveListAdapter;
    /**
     * Set only by the fragment constructor; null on an adapter-built presenter, which leaves only
     * update and LiveList able to report anything.
     */
    private DirectFragment directFragment;
    public LiveDirePresenter(DirectFragment directFragment) {
        this.directFragment = directFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public LiveDirePresenter(LiveListAdapter liveListAdapter) {
        this.liveListAdapter = liveListAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }
    /**
     * 停止所有的订阅
     *
     */
    public void stop() {
        // clear() disposes every tracked request so no callback reaches a view that has gone;
        // nulling the field lets the next request's onSubscribe build a new container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
    /**
     *  刷新
     */
    public void update(Map<String, Object> params, Map<String, Object> headers) {
        // Calls getData with headers before params, although this method takes them in the
        // opposite order; the RegistBean result goes only to the adapter, so a fragment-built
        // presenter drops it.
        rxJavaDataImp.getData("http://dept.api.training.example/live/atset",headers, params,new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Created on first use so that stop() can cancel this request; every request
                // method repeats this same block.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body; an IOException is only printed and no
                    // callback fires, so the receiver gets neither success nor failure.
                    String string = responseBody.string();
                    RegistBean registerBean = new Gson().fromJson(string, RegistBean.class);
                    if (liveListAdapter!=null){
                        liveListAdapter.onScuess(registerBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The message is concatenated for the log, so a null message logs as
                // "null==========" and is passed on to onFaile as null.
                Log.i("errors",e.getMessage()+"==========");
                if (liveListAdapter!=null){
                    liveListAdapter.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     *  列表
     */
    public void LiveList(Map<String, Object> params, Map<String, Object> headers) {
        // Uses postData; the result can reach either receiver, and the fragment takes priority
        // when both are present.
        rxJavaDataImp.postData("http://student.api.training.example/class/live",headers, params,new Observer<ResponseBody>() {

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
                    String string = responseBody.string();
                    // The server can answer with this plain-text notice instead of JSON; such a
                    // reply is matched by substring and dropped, so neither receiver is told
                    // anything.
                    if (string.contains("直播暂时值支持高端班型")){
                        // 该提示响应不做处理
                    }else {
                        LiveListBean liveListBean = new Gson().fromJson(string, LiveListBean.class);
                        // Fragment first, adapter as fallback; because each constructor sets only
                        // one field, just one of these paths is taken per instance.
                        if (directFragment!=null){
                            directFragment.onScuess(liveListBean);
                        }else {
                            if (liveListAdapter!=null){
                                liveListAdapter.onScuess(liveListBean);
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors",e.getMessage()+"==========");
                // List failures go to the fragment's onListFaile rather than onFaile, so they
                // arrive apart from the errors of postCode, closeLive and to_Order.
                if (directFragment!=null){
                    directFragment.onListFaile(e.getMessage());
                }else {
                    if (liveListAdapter!=null){
                        liveListAdapter.onFaile(e.getMessage());
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Sends the map through postDatas with no separate headers; the response is parsed as
     * MyPersonalBean and passed only to the fragment's onScuess.
     */
    public void postCode(Map<String, Object> map) {
        rxJavaDataImp.postDatas("http://student.api.training.example/blem/u_list",map,new Observer<ResponseBody>() {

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
                    String string = responseBody.string();
                    MyPersonalBean myPersonalBean = new Gson().fromJson(string, MyPersonalBean.class);
                    if (directFragment!=null){
                        directFragment.onScuess(myPersonalBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Logged under the tag "error", whereas update and LiveList use "errors"; filter
                // on both when tracing failures.
                Log.i("error",e.getMessage()+"==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     *  是否下线
     */
    public void closeLive(Map<String, Object> headers, Map<String, Object> params) {
        // Takes headers first and params second, the reverse of update and LiveList; the
        // RegistBean result and any error reach only the fragment.
        rxJavaDataImp.getData("http://student.api.training.example/newclass/live_close",headers, params,new Observer<ResponseBody>() {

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
                    String string = responseBody.string();
                    RegistBean registerBean = new Gson().fromJson(string, RegistBean.class);
                    if (directFragment!=null){
                        directFragment.onScuess(registerBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 订单
     */
    public void to_Order(Map<String, Object> headers, Map<String, Object> params) {
        // Matches closeLive except for the endpoint path; both deliver a RegistBean to the same
        // fragment onScuess overload, with nothing marking which request produced it.
        rxJavaDataImp.getData("http://student.api.training.example/newclass/to_order",headers, params,new Observer<ResponseBody>() {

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
                    String string = responseBody.string();
                    RegistBean registerBean = new Gson().fromJson(string, RegistBean.class);
                    if (directFragment!=null){
                        directFragment.onScuess(registerBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage()+"==========");
                if (directFragment!=null){
                    directFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
