/*
 * Requests agreement signing information for AgreementActivity and delivers it as a
 * NewAgreementBean. starts passes data and header to RxJavaDataImp.getData. onNext maps non-empty
 * reply text with Gson and calls onScuess, and onError forwards the throwable's message to
 * onFaile.
 */
package io.dcloud.yuandong.presenter.NewCoursePresenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.AgreementActivity;
import io.dcloud.yuandong.bean.newcourse.NewAgreementBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 协议的presenter
 */

public class NewAgreementPresenter implements Contract.BasePresenter {

    private RxJavaDataImp rxJavaDataImp;

    /**
     * Set once in the constructor. The null checks in the observer still guard every callback to
     * it.
     */
    private final AgreementActivity agreementActivity;

    public NewAgreementPresenter(AgreementActivity agreementActivity){
        this.agreementActivity = agreementActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * 协议的方法
     * @param data
     */
    public void starts(Map<String, Object> data, Map<String, Object> header) {
        rxJavaDataImp.getData("http://student.api.school.example/agreement/agree_sign_info", data, header,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    String string = body.string();

                    Log.e("tag","onNext: "+string);
                    // A null or empty body text skips parsing, so the activity gets neither
                    // onScuess nor onFaile for that reply.
                    if(!TextUtils.isEmpty(string)){
                        // fastjson parses the text before Gson does. Malformed text throws a
                        // runtime exception here, and the IOException catch below does not handle
                        // it.
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        NewAgreementBean agreementBean = new Gson().fromJson(string, NewAgreementBean.class);
                        if (agreementActivity != null){
                            agreementActivity.onScuess(agreementBean);
                        }
                    }
                } catch (IOException e) {
                    // Only a failure to read the body is caught here. It is printed, and the
                    // activity is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (agreementActivity !=null){
                    agreementActivity.onFaile(e.getMessage());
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
