/*
 * Loads pages of handouts and deletes listening records for either a JiangYiActivity or a
 * NewJiangYiActivity. handouts builds its own request body with a fixed page size of 15 and posts
 * it with the headers through postData. deletelisten forwards the caller's maps to getData. Both
 * methods register their subscriptions in a lazily created CompositeDisposable that stop clears.
 * handouts reports a HandOutBean to whichever activity is set, while deletelisten reports only to
 * JiangYiActivity.
 */
package io.dcloud.yuandong.presenter.ProjectFragmentPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.jiangyi.JiangYiActivity;
import io.dcloud.yuandong.activity.jiangyi.NewJiangYiActivity;
import io.dcloud.yuandong.bean.HandOutBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class JiangYiPresenter implements Contract.BasePresenter {
    /**
     * Created in onSubscribe and reset to null by stop; handouts' onNext also reads it to decide
     * whether to handle a reply.
     */
    private CompositeDisposable mCompositeDisposable;//管理者

    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            // With the field null, a handouts reply that still reaches onNext is dropped without
            // being read or parsed.
            mCompositeDisposable = null;
            Log.e("tag", "stop: ");
        }
    }

    /**
     * Exactly one of this field and jiangYiActivity is set, by whichever constructor ran; the
     * other stays null.
     */
    private NewJiangYiActivity newJiangYiActivity;

    private JiangYiActivity jiangYiActivity;
    private RxJavaDataImp rxJavaDataImp;


    public JiangYiPresenter(JiangYiActivity activity) {
        this.jiangYiActivity = activity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public JiangYiPresenter(NewJiangYiActivity newJiangYiActivity) {
        this.newJiangYiActivity = newJiangYiActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    //讲义列表
    /**
     * @param PageCunt 页数
     * @param sid      选课id
     */
    public void handouts(final int PageCunt, String sid, Map<String, Object> headers) {
        // count is sent as the string "15" while page is an Integer; for PageCunt 2 and sid "7"
        // the body holds count "15", page 2 and sid "7".
        Map<String, Object> body = new HashMap<>();
        body.put("count", "15");
        body.put("page", PageCunt);
        body.put("sid", sid);

        // postData takes headers before body, the reverse of getData's params-then-headers order
        // used in deletelisten.
        rxJavaDataImp.postData("http://student.api.edu-app.example/newclass/new_handout", headers, body, new Observer<ResponseBody>() {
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
                    // Skips the reply once stop has cleared and nulled the composite; onSubscribe
                    // always creates it first, so before stop this check passes.
                    if (mCompositeDisposable != null) {
                        String json = responseBody.string();
                        Log.e("tag", "onNext: " + json);
                        Gson gson1 = new Gson();
                        HandOutBean handOutBean = gson1.fromJson(json, HandOutBean.class);
                        if (jiangYiActivity != null) {
                            jiangYiActivity.onScuess(handOutBean);
                        }
                        // Only one constructor ran, so at most one of these two calls happens.
                        if (newJiangYiActivity != null) {
                            newJiangYiActivity.onScuess(handOutBean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // Both activities are told of the failure through the same checks as on success;
                // the message may be null.
                Log.i("errors", e.getMessage() + "==========");
                if (jiangYiActivity != null) {
                    jiangYiActivity.onFaile(e.getMessage());
                }
                if (newJiangYiActivity != null) {
                    newJiangYiActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * Sends the caller's body as params with the headers through getData; no page size or other
     * fields are added here.
     */
    public void deletelisten(Map<String, Object> headers, Map<String, Object> body) {

        rxJavaDataImp.getData("http://student.api.edu-app.example/class/r_del", body, headers, new Observer<ResponseBody>() {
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
                    // An IOException while reading is only printed, and no callback reaches the
                    // activity.
                    String json = responseBody.string();
                    Log.i("zhuce", json + "-----------------");
                    Gson gson = new Gson();
                    RegistBean registBean12 = gson.fromJson(json, RegistBean.class);
                    // Only JiangYiActivity is notified; a presenter built for NewJiangYiActivity
                    // gets no result or error from this request.
                    if (jiangYiActivity!= null) {
                        jiangYiActivity.onScuess(registBean12);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (jiangYiActivity != null) {
                    jiangYiActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void start() {

    }
}
