/*
 * Backs the feedback screen with two requests through one RxJavaDataImp: postCode fetches the
 * user's profile as a MyPersonalBean, and feed_add submits feedback, parsed as a RegistBean. Both
 * results arrive at the same onScuess of AdviceFeedBackActivity and are told apart only by bean
 * type. Errors from either request go to the single onFaile, so the message alone does not show
 * which request failed.
 */
package io.dcloud.yuandong.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.my.AdviceFeedBackActivity;
import io.dcloud.yuandong.bean.MyPersonalBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class MyfeedBackPresenter implements Contract.BasePresenter {
    private AdviceFeedBackActivity adviceFeedBackActivity;
    private RxJavaDataImp rxJavaDataImp;
    public MyfeedBackPresenter(AdviceFeedBackActivity adviceFeedBackActivity) {
        this.adviceFeedBackActivity = adviceFeedBackActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }
    public void postCode(Map<String, Object> datas) {
        // Uses the same endpoint and bean as MyPersonalPresenter.postCode, so this screen receives
        // the same profile data as the personal zone.
        rxJavaDataImp.postDatas("http://student.api.school.example/blem/u_list", datas, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    MyPersonalBean userBean = new Gson().fromJson(string, MyPersonalBean.class);
                    adviceFeedBackActivity.onScuess(userBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                adviceFeedBackActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void feed_add(Map<String, Object> datas, Map<String, Object> token) {
        // Calls the four-argument getData overload with the token map before the payload. This is
        // the same argument order as upload in MyPersonalPresenter, but that method goes through
        // postData.
        rxJavaDataImp.getData("http://student.api.school.example/blem/f_add", token, datas, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    RegistBean userBean = new Gson().fromJson(string, RegistBean.class);
                    adviceFeedBackActivity.onScuess(userBean);
                } catch (IOException e) {
                    // As in postCode, a failed body read is only printed, and the activity
                    // receives no callback for this submission.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                adviceFeedBackActivity.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
