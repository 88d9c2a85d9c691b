/*
 * Sends the two login requests made from the scanner screens and reports a RegistBean or an error
 * message back. getScan sends params and headers and reports to CaptureActivity, or to
 * ScannerSureActivity when the presenter was built for that screen. getScanLogin sends the
 * confirming request and reports only to ScannerSureActivity. Each constructor sets one screen, so
 * each if/else chain reaches at most one target.
 */
package io.dcloud.yuandong.presenter.NewMinePresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newmy.NewFeedListActivity;
import io.dcloud.yuandong.activity.zxing.activity.CaptureActivity;
import io.dcloud.yuandong.activity.zxing.activity.ScannerSureActivity;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewScanPresenter implements Contract.BasePresenter {


    private RxJavaDataImp rxJavaDataImp;


    private CaptureActivity captureActivity;
    private ScannerSureActivity scannerSureActivity;
    private NewFeedListActivity newFeedListActivity;
    private CompositeDisposable mCompositeDisposable;

    /**
     * Built by the capture screen; only getScan reports to it.
     */
    public NewScanPresenter(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Built by the confirm screen; both getScan and getScanLogin report to it.
     */
    public NewScanPresenter(ScannerSureActivity scannerSureActivity) {
        this.scannerSureActivity = scannerSureActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {

    }

    /**
     * Sends the scan request with params and headers. With no empty-body check, every body that is
     * read gets parsed and forwarded.
     */
    public void getScan(Map<String,Object> params,Map<String,Object> headers) {
        rxJavaDataImp.getData("http://api.learning.example/loginnew/qr_login_scan", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                    // captureActivity is checked first. Since only one screen field is ever set
                    // per instance, the order decides nothing in practice.
                    if(captureActivity!=null)
                        captureActivity.onScuess(registBean);
                    else if(scannerSureActivity!=null)
                        scannerSureActivity.onScuess(registBean);
                } catch (IOException e) {
                    // A body read failure is only printed; neither screen is notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                // Errors follow the same single-target rule as successes; a null message is passed
                // on as null.
                if(captureActivity!=null)
                    captureActivity.onFaile(e.getMessage());
                else if(scannerSureActivity!=null)
                    scannerSureActivity.onFaile(e.getMessage());



            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Sends the confirming request. A presenter built for CaptureActivity gets no callback from
     * this method.
     */
    public void getScanLogin(Map<String,Object> params,Map<String,Object> headers) {
        rxJavaDataImp.getData("http://api.learning.example/person/qr_login_cfmd", params, headers, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string();
                    Log.e("tag","onNextnnnnnn: "+string);
                    // The reply uses the same RegistBean type as getScan, so the confirm screen
                    // cannot tell from the type alone which request answered.
                    RegistBean registBean = new Gson().fromJson(string, RegistBean.class);
                     if(scannerSureActivity!=null)
                        scannerSureActivity.onScuess(registBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                 if(scannerSureActivity!=null)
                    scannerSureActivity.onFaile(e.getMessage());



            }

            @Override
            public void onComplete() {
            }
        });
    }



}
