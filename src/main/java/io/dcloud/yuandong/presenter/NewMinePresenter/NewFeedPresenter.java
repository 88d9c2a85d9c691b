/*
 * Sends feed requests and a file upload, handing parsed replies back to whichever of two screens
 * built the presenter. addfeed posts params and headers and returns a RegistBean to
 * NewFeedActivity. getFeed fetches with params only and returns a NewFeedListBean to
 * NewFeedListActivity. UploadFile returns an UploadFileBean to NewFeedActivity. No method here
 * checks for an empty body before parsing, and only UploadFile records its subscription, in a
 * CompositeDisposable created on first use.
 */
package io.dcloud.yuandong.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newmy.NewFeedActivity;
import io.dcloud.yuandong.activity.newmy.NewFeedListActivity;
import io.dcloud.yuandong.bean.NewFeedListBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.UploadFileBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class NewFeedPresenter implements Contract.BasePresenter {


    private RxJavaDataImp rxJavaDataImp;
    private NewFeedActivity newFeedActivity;
    private NewFeedListActivity newFeedListActivity;
    /**
     * Null until the first upload subscribes. From then on it collects the Disposable of every
     * upload made through this presenter.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * For the posting screen. addfeed and UploadFile both report here, so its onScuess receives
     * either a RegistBean or an UploadFileBean and must tell them apart by type.
     */
    public NewFeedPresenter(NewFeedActivity newFeedActivity) {
        this.newFeedActivity = newFeedActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * For the list screen; only getFeed reports here.
     */
    public NewFeedPresenter(NewFeedListActivity newFeedListActivity) {
        this.newFeedListActivity = newFeedListActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {

    }

    public void addfeed(Map<String,Object> params,Map<String,Object> headers) {
        // Uses postData, where getFeed uses getDatas; each call takes an Observer whose callbacks
        // run when the reply or error arrives.
        rxJavaDataImp.postData("http://api.learning.example/person/f_add", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);
                    // No empty-body check comes before this parse, so an empty reply still goes to
                    // Gson and whatever it returns is passed on.
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    if(newFeedActivity!=null)
                        newFeedActivity.onScuess(registBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null message is logged as null========== and passed on as null.
                Log.i("error", e.getMessage() + "==========");
                if(newFeedActivity!=null)
                    newFeedActivity.onFaile(e.getMessage());


            }

            @Override
            public void onComplete() {
            }
        });
    }
    public void getFeed(Map<String,Object> params) {
        rxJavaDataImp.getDatas("http://api.learning.example/person/f_list", params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);
                    // The parsed list goes only to NewFeedListActivity; a presenter built for the
                    // posting screen drops it.
                    NewFeedListBean newFeedListBean = new Gson().fromJson(string, NewFeedListBean.class);
                    if(newFeedListActivity!=null)
                        newFeedListActivity.onScuess(newFeedListBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(newFeedListActivity!=null)
                    newFeedListActivity.onFaile(e.getMessage());


            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * 上传图片
     */
    public void UploadFile(MultipartBody.Part file) {


        // The first argument "1" is passed through unchanged. file is the multipart part the
        // caller built.
        rxJavaDataImp.uploadFile("1", file, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Created lazily, so presenters that never upload never allocate it. The check
                // that follows then always sees a non-null instance and adds d unless the
                // container has already been disposed.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (!(mCompositeDisposable == null) && !(mCompositeDisposable.isDisposed())) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNext: "+string);
                    // Upload replies parse to UploadFileBean and go only to NewFeedActivity.
                    UploadFileBean uploadFileBean = new Gson().fromJson(string, UploadFileBean.class);
                    if(newFeedActivity!=null)
                        newFeedActivity.onScuess(uploadFileBean);
                } catch (IOException e) {
                    // A read failure is only printed; the screen gets no onFaile call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if(newFeedActivity!=null)
                    newFeedActivity.onFaile(e.getMessage());


            }

            @Override
            public void onComplete() {
            }
        });

    }


}
