/*
 * Sends the profile-related network requests (file upload, profile fetch, profile update, version
 * check) through one RxJavaDataImp. Each reply goes to whichever view created the presenter. Each
 * constructor assigns exactly one view field and leaves the others null, so the null checks in
 * each callback pick out the caller. Every request reads the response body as text, parses it with
 * Gson into the bean for that endpoint and passes it to the view's onScuess. Transport errors go
 * to onFaile with the throwable's message. start is empty, so no setup call is needed before the
 * request methods.
 */
package io.dcloud.yuandong.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.AboutActivity;
import io.dcloud.yuandong.activity.my.UpdateInfoActivity;
import io.dcloud.yuandong.activity.newmy.NewNickActivity;
import io.dcloud.yuandong.bean.MyPersonalBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.UpdateBean;
import io.dcloud.yuandong.bean.UploadFileBean;
import io.dcloud.yuandong.fragment.MyZoneFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class MyPersonalPresenter implements Contract.BasePresenter {
    /**
     * View references. For a given instance at most one of these is non-null, the one matching the
     * constructor used, and the callbacks test them to decide who receives the result.
     */
    private AboutActivity aboutActivity;
    private MyZoneFragment myZoneFragment;
    private UpdateInfoActivity updateInfoActivity;
    private  NewNickActivity  newNickActivity;
    /**
     * Shared data layer. Each request method hands it a fresh anonymous Observer, so the callbacks
     * of two requests running at once keep no state in common.
     */
    private RxJavaDataImp rxJavaDataImp;
    public MyPersonalPresenter(MyZoneFragment myZoneFragment) {
        this.myZoneFragment = myZoneFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public MyPersonalPresenter(UpdateInfoActivity updateInfoActivity){
        this.updateInfoActivity=updateInfoActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public MyPersonalPresenter(NewNickActivity newNickActivity){
        this.newNickActivity=newNickActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public MyPersonalPresenter(AboutActivity aboutActivity){
        this.aboutActivity=aboutActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    @Override
    public void start() {

    }
    public void UploadFile(MultipartBody.Part body) {
        // The first argument is passed through as it stands. Because of the else-if, a
        // fragment-backed instance never notifies the update activity. Instances built for
        // NewNickActivity or AboutActivity get no callback from this request at all.
        rxJavaDataImp.uploadFile("1", body, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body, so it is read once and the text is reused for
                    // parsing. An IOException here is only printed, and the view receives neither
                    // onScuess nor onFaile.
                    String string = responseBody.string();
                    UploadFileBean userBean = new Gson().fromJson(string, UploadFileBean.class);
                    if(myZoneFragment!=null){
                        myZoneFragment.onScuess(userBean);
                    }else if(updateInfoActivity!=null){
                        updateInfoActivity.onScuess(userBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // getMessage can return null. In that case the log reads "null==========" and the
                // view's onFaile receives null.
                Log.i("error", e.getMessage() + "==========");
                if(myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if(updateInfoActivity!=null){
                    updateInfoActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void postCode(Map<String, Object> datas) {
        rxJavaDataImp.postDatas("http://student.api.school.example/blem/u_list", datas, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    MyPersonalBean userBean = new Gson().fromJson(string, MyPersonalBean.class);
                    // Unlike the other requests, this one calls the fragment without a null check.
                    // It expects a presenter built with the MyZoneFragment constructor.
                    myZoneFragment.onScuess(userBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                myZoneFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void upload(Map<String, Object> datas, Map<String, Object> token) {
        // The token map is passed ahead of the payload to the data layer's postData, and the reply
        // is parsed as a RegistBean.
        rxJavaDataImp.postData("http://student.api.school.example/blem/u_set", token, datas, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    RegistBean userBean = new Gson().fromJson(string, RegistBean.class);
                    if(myZoneFragment!=null){
                        myZoneFragment.onScuess(userBean);
                    }else if(updateInfoActivity!=null){
                        updateInfoActivity.onScuess(userBean);
                    }
                    // This check is separate from the if/else-if chain above, so a NewNickActivity
                    // instance is still notified. Only one field is ever set, so at most one view
                    // is called.
                    if(newNickActivity!=null){
                        newNickActivity.onScuess(userBean);}
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(myZoneFragment!=null){
                    myZoneFragment.onFaile(e.getMessage());
                }else if(updateInfoActivity!=null){
                    updateInfoActivity.onFaile(e.getMessage());
                }
                if(newNickActivity!=null){
                newNickActivity.onFaile(e.getMessage());}
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void update() {
        // Takes no input and fetches version information as an UpdateBean. The fragment and the
        // About screen are checked independently rather than with else-if, unlike the other
        // requests.
        rxJavaDataImp.getData("http://dept.api.school.example/ver/android", new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String string = responseBody.string();
                    UpdateBean userBean = new Gson().fromJson(string, UpdateBean.class);
                    if(myZoneFragment!=null){
                        myZoneFragment.onScuess(userBean);
                    }
                    if(aboutActivity!=null){
                        aboutActivity.onScuess(userBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // This uses a different log tag from the other requests, so version-check failures
                // can be filtered on their own.
                Log.i("errors", e.getMessage() + "==========");
                if(myZoneFragment!=null){
                myZoneFragment.onFaile(e.getMessage());}
                if(aboutActivity!=null){
                    aboutActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
