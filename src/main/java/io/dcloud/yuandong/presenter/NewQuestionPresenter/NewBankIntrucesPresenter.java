/*
 * Loads the introduce data for PaperIntroduceActivity in one request. The body is parsed straight
 * into IntroduceBean with Gson and passed to the activity, and request errors are forwarded as the
 * exception message. The subscription is kept in a CompositeDisposable that onSubscribe creates on
 * demand and stop() clears and discards, so stop() cancels a request that is still pending.
 */
package io.dcloud.yuandong.presenter.NewQuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newdoexeces.PaperIntroduceActivity;
import io.dcloud.yuandong.bean.IntroduceBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankIntrucesPresenter implements Contract.BasePresenter {

    private PaperIntroduceActivity paperIntroduceActivity;
    /**
     * Null until the first request subscribes, and null again after stop().
     */
    private CompositeDisposable mCompositeDisposable;
    private RxJavaDataImp rxJavaDataImp;

    @Override
    public void start() {

    }

    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * The activity is the only view this presenter reports to. The null checks in the callbacks
     * guard against a null argument here.
     */
    public NewBankIntrucesPresenter(PaperIntroduceActivity paperIntroduceActivity) {
        this.paperIntroduceActivity = paperIntroduceActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    public void getData(Map<String, Object> stringStringMap, Map<String, Object> header) {
        rxJavaDataImp.getData("http://student.api.example/newtopic/t_type_num", stringStringMap, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Creating the container on demand lets a request made after stop() register
                // again.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The body is read once. An IOException is only printed, and the activity gets
                    // neither onScuess nor onFaile.
                    String json = value.string();
                    // Unlike NewBankCollPresenter, there is no check for a data key. Whatever Gson
                    // maps, including a bean whose fields stay null because keys are absent, goes
                    // to onScuess.
                    IntroduceBean introduceBean = new Gson().fromJson(json, IntroduceBean.class);
                    if (paperIntroduceActivity != null) {
                        paperIntroduceActivity.onScuess(introduceBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The message may be null. It is logged and then handed to the activity unchanged.
                Log.i("error", e.getMessage() + "==========");
                if (paperIntroduceActivity != null) {
                    paperIntroduceActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
