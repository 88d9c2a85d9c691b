/*
 * Fetches two kinds of question list over RxJava and passes the parsed result to whichever view
 * the presenter was built for. Each of the four constructors fills exactly one view field and
 * leaves the other three null. getData reports only to the collect adapter and activity, and
 * getErrList only to the wrong-list adapter and activity, so calling the method that does not
 * match the constructor notifies nobody. Both requests register their subscription in one shared
 * CompositeDisposable, which stop() clears. Each response is first checked with fastjson for a
 * "data" value and then mapped in full with Gson.
 */
package io.dcloud.yuandong.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newdoexeces.NewDoCollActivity;
import io.dcloud.yuandong.activity.newdoexeces.NewWrongActivity;
import io.dcloud.yuandong.adapter.NewDoCollAdapter;
import io.dcloud.yuandong.adapter.NewWrongAdapter;
import io.dcloud.yuandong.bean.NewCollBankBean;
import io.dcloud.yuandong.bean.NewWrongBankBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankCollPresenter implements Contract.BasePresenter {

    private NewDoCollAdapter newDoCollAdapter;
    private NewDoCollActivity newDoCollActivity;
    private RxJavaDataImp rxJavaDataImp;
    /**
     * Holds the subscriptions of requests still in flight. The first onSubscribe creates it and
     * stop() sets it back to null, so the first request after stop() builds a fresh container.
     */
    private CompositeDisposable mCompositeDisposable;
    private NewWrongAdapter newWrongAdapter;
    private NewWrongActivity newWrongActivity;

    @Override
    public void start() {

    }

    /**
     * Disposes every subscription added so far, which cancels those requests, and then drops the
     * container. The null check makes a second call, or a call before any request, do nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Every constructor stores one view and creates its own RxJavaDataImp. The callbacks test each
     * view field for null and rely on the unused fields staying null.
     */
    public NewBankCollPresenter(NewDoCollAdapter newDoCollAdapter) {
        this.newDoCollAdapter = newDoCollAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankCollPresenter(NewWrongActivity newWrongActivity) {
        this.newWrongActivity = newWrongActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public NewBankCollPresenter(NewDoCollActivity newDoCollActivity) {
        this.newDoCollActivity = newDoCollActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewBankCollPresenter(NewWrongAdapter newWrongAdapter) {
        this.newWrongAdapter = newWrongAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Requests the collect list with the given parameter and header maps. The outcome goes only to
     * newDoCollAdapter and newDoCollActivity, so a presenter built from a wrong-list view gets no
     * callback from this method.
     */
    public void getData(Map<String, Object> stringStringMap, Map<String, Object> header) {
        rxJavaDataImp.getData("http://student.api.example/newtopic/t_clist", stringStringMap,header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The container is created here on demand, so a request made after stop() is still
                // registered and can be cancelled by the next stop().
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // string() reads the whole body. If it throws IOException, the error is only
                    // printed and neither view receives onScuess or onFaile for this request.
                    String json = value.string();
                    Log.e("tag", "onNext: " + json);
                    // fastjson is used only to test the "data" value before the full Gson mapping.
                    // For example, both {"code":1,"data":null} and a body with no data key give
                    // null here and count as failure.
                    JSONObject todata= JSONObject.parseObject(json.trim());
                    Object data = todata.get("data");
                    // When data is null, both collect views get the same fixed message, and the
                    // return skips Gson, so onScuess never runs for such a body.
                    if(data==null){
                        if (newDoCollAdapter != null) {
                            newDoCollAdapter.onFaile("失败");
                        }
                        if (newDoCollActivity != null) {
                            newDoCollActivity.onFaile("失败");
                        }
                        return;
                    }
                    // Gson parses the original untrimmed string. When both views are present, they
                    // receive the same bean instance.
                    NewCollBankBean newBankBean = new Gson().fromJson(json, NewCollBankBean.class);
                    if (newDoCollAdapter != null) {
                        newDoCollAdapter.onScuess(newBankBean);
                    }
                    if (newDoCollActivity != null) {
                        newDoCollActivity.onScuess(newBankBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the request land here. The exception message, which can be null, is
                // logged and passed unchanged to each non-null collect view.
                Log.i("error", e.getMessage() + "==========");
                if (newDoCollAdapter != null) {
                    newDoCollAdapter.onFaile(e.getMessage());
                }
                if (newDoCollActivity != null) {
                    newDoCollActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Follows the same flow as getData against the wrong-question endpoint. The body is mapped to
     * NewWrongBankBean and reported only to newWrongAdapter and newWrongActivity.
     */
    public void getErrList(Map<String, Object> stringStringMap, Map<String, Object> header) {
        rxJavaDataImp.getData("http://student.api.example/newtopic/t_elist", stringStringMap,header, new Observer<ResponseBody>() {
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
                    String json = value.string();
                    Log.e("tag", "onNext: " + json.toString());
                    JSONObject todata= JSONObject.parseObject(json.trim());
                    Object data = todata.get("data");
                    // Same rule as getData: a null or missing data value sends the fixed message
                    // to the wrong-list views and returns before Gson.
                    if(data==null){
                        if (newWrongAdapter != null) {
                            newWrongAdapter.onFaile("失败");
                        }
                        if (newWrongActivity != null) {
                            newWrongActivity.onFaile("失败");
                        }
                        return;
                    }
                    NewWrongBankBean newWrongBankBean = new Gson().fromJson(json, NewWrongBankBean.class);
                    if (newWrongAdapter != null) {
                        newWrongAdapter.onScuess(newWrongBankBean);
                    }
                    if (newWrongActivity != null) {
                        newWrongActivity.onScuess(newWrongBankBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the wrong-list views are told of the error. The collect-side fields are
                // never read in this method.
                Log.i("error", e.getMessage() + "==========");
                if (newWrongAdapter != null) {
                    newWrongAdapter.onFaile(e.getMessage());
                }
                if (newWrongActivity != null) {
                    newWrongActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

}
