/*
 * Sends the login and student-info requests. It hands the parsed NewLoginBean, or the error
 * message, back to whichever screen built the presenter. One constructor sets mainActivity and the
 * other sets newLoginActivity, and the shared observer checks them in that order. Both replies are
 * parsed into the same bean type, so each screen decides what the contents mean.
 */
package io.dcloud.yuandong.presenter.NewLoginPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.MainActivity;
import io.dcloud.yuandong.activity.newlogin.NewLoginActivity;
import io.dcloud.yuandong.bean.newbean.NewLoginBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewLoginPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private MainActivity mainActivity;
    private NewLoginActivity newLoginActivity;

    /**
     * Only one screen field is set per instance; the other stays null, and that is how the
     * observer picks its target.
     */
    public NewLoginPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public NewLoginPresenter(NewLoginActivity newLoginActivity) {
        this.newLoginActivity = newLoginActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    //学员信息
    public void stuInfo(Map<String, Object> headers, Map<String, Object> params) {
        // Headers and params are sent exactly as the caller gives them; nothing is added here.
        rxJavaDataImp.getData("http://student.api.training.example/login/stu_info", headers, params, observer());
    }

    //手机号密码登录
    public void login(Map<String, Object> params) {
        rxJavaDataImp.postDatas("http://student.api.training.example/login/login", params, observer());
    }

    /**
     * Each call gets a fresh observer, so two requests in flight report separately.
     */
    private Observer<ResponseBody> observer() {
        return new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    NewLoginBean loginBean = new Gson().fromJson(json, NewLoginBean.class);
                    // Any body that arrives goes to onScuess, whatever it contains; only failed
                    // requests reach onFaile below.
                    if (mainActivity != null) {
                        mainActivity.onScuess(loginBean);
                    } else if (newLoginActivity != null) {
                        newLoginActivity.onScuess(loginBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (mainActivity != null) {
                    mainActivity.onFaile(e.getMessage());
                } else if (newLoginActivity != null) {
                    newLoginActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }
}
