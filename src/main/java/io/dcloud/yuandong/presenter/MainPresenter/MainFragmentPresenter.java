/*
 * Runs the version check for MainActivity. It fetches the version info, parses the body into an
 * UpdateBean and passes it to the activity's onScuess on the main thread. A failed request is only
 * logged. start does nothing, so the check happens only when update is called.
 */
package io.dcloud.yuandong.presenter.MainPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.MainActivity;
import io.dcloud.yuandong.bean.UpdateBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class MainFragmentPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private MainActivity mainActivity;

    public MainFragmentPresenter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }

    //版本更新
    public void update() {
        rxJavaDataImp.getData("http://student.api.training.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The whole body is read here; if reading throws an IOException, the stack trace
                // is printed and the activity hears nothing.
                try {
                    String json = responseBody.string();
                    UpdateBean updateBean = new Gson().fromJson(json, UpdateBean.class);
                    mainActivity.onScuess(updateBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The activity gets no callback for a failed request.
                Log.i("error", e.getMessage() + "==========");
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
