/*
 * Requests the teacher list for MyTeacherActivity. postCode sends the caller's map through
 * RxJavaDataImp, parses the reply into a MyTeacherBean with Gson and gives it to the activity's
 * onScuess, while transport errors reach onFaile. The activity reference is set once by the only
 * constructor and is used without null checks.
 */
package io.dcloud.yuandong.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.my.MyTeacherActivity;
import io.dcloud.yuandong.bean.MyTeacherBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyTeacherPresenter implements Contract.BasePresenter {
    private MyTeacherActivity mMyTeacherActivity;
    private RxJavaDataImp rxJavaDataImp;
    public MyTeacherPresenter(MyTeacherActivity myTeacherActivity) {
        this.mMyTeacherActivity = myTeacherActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }
    public void postCode(Map<String, Object> datas) {
        rxJavaDataImp.postDatas("http://student.api.school.example/blem/t_list", datas, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    // The raw reply is logged at error level before parsing, so full response
                    // bodies appear in logcat.
                    Log.e("tag", "onNext: "+string );
                    MyTeacherBean myTeacherBean = new Gson().fromJson(string, MyTeacherBean.class);
                    mMyTeacherActivity.onScuess(myTeacherBean);
                } catch (IOException e) {
                    // A failed body read is only printed. The activity gets no callback, so any
                    // loading state it shows is left as is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                mMyTeacherActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
