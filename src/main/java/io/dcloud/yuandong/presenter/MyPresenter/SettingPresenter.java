/*
 * Sends the account cancellation request for the settings screen and hands the reply back to
 * NewSettingtsActivity. accountCancel passes its parameters to RxJavaDataImp.getDatas with an
 * observer. onNext reads the body as text and sends a reply whose error_code is below zero to
 * startLogin with the server's msg. Any other reply is mapped to RegistBean for onScuess, and
 * stream errors go to onFaile.
 */
package io.dcloud.yuandong.presenter.MyPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newmy.NewSettingtsActivity;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.ResponseBody;

public class SettingPresenter implements Contract.BasePresenter{
    private RxJavaDataImp rxJavaDataImp;
    private NewSettingtsActivity newSettingtsActivity;
    /**
     * Keeps the activity that receives every callback and creates its own RxJavaDataImp, so
     * accountCancel can be called as soon as the presenter is built.
     */
    public SettingPresenter(NewSettingtsActivity newSettingtsActivity) {
        this.newSettingtsActivity = newSettingtsActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    //注销账号
    public void accountCancel(Map<String, Object> data) {
        rxJavaDataImp.getDatas("http://student.api.school.example/person/cancellation", data, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An OkHttp body can be read as text only once, so this one string feeds both
                    // the fastjson check and the Gson mapping below.
                    String json = responseBody.string();
                    JSONObject jsonObject = JSONObject.parseObject(json.trim());
                    if (jsonObject.containsKey("error_code")) {
                        int error_code = jsonObject.getIntValue("error_code");
                        // Example: error_code -1 sends msg to startLogin and returns, so no
                        // RegistBean is built. error_code 0, or a reply with no error_code key,
                        // falls through to the Gson mapping.
                        if (error_code < 0) {
                            String msg = jsonObject.getString("msg");
                            if(newSettingtsActivity != null){
                                newSettingtsActivity.startLogin(newSettingtsActivity,msg);
                            }
                            return;
                        }
                    }
                    RegistBean deleteBean = new Gson().fromJson(json,RegistBean.class);
                    if(newSettingtsActivity !=null ){
                        newSettingtsActivity.onScuess(deleteBean);
                    }
                } catch (Exception e) {
                    // Catching Exception covers both the IOException from reading the body and
                    // parse errors from fastjson or Gson. In each case the activity gets no
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("errors", e.getMessage() + "==========");
                if(newSettingtsActivity !=null ){
                    newSettingtsActivity.onFaile(e.getMessage());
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
