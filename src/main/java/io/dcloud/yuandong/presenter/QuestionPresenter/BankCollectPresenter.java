/*
 * Sends a collect request through RxJavaDataImp and reports the RegistBean reply, or the error
 * text, to the adapter or fragment that built the presenter. Each constructor sets one of the two
 * targets, and every callback checks both for null before calling.
 */
package io.dcloud.yuandong.presenter.QuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.adapter.ChaperAdapter;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.fragment.bank.PastExamFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class BankCollectPresenter implements Contract.BasePresenter {
    private RxJavaDataImp rxJavaDataImp;
    private ChaperAdapter chaperAdapter;
    private PastExamFragment pastExamFragment;

    /**
     * Used from a chapter list adapter; only chaperAdapter is set here.
     */
    public BankCollectPresenter(ChaperAdapter chaperAdapter) {
        this.chaperAdapter = chaperAdapter;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankCollectPresenter(PastExamFragment pastExamFragment) {
        this.pastExamFragment = pastExamFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }


    @Override
    public void start() {




    }


    public void addCollect(Map<String, Object> url, Map<String, Object> prames) {


        // The Disposable from onSubscribe is not kept, so nothing in this class cancels the
        // request once it is sent.
        rxJavaDataImp.getData("http://api.example/topic/c_add", prames, url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {




            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // If reading the body throws, the trace is printed and neither target is told.
                    String s = responseBody.string();

                    RegistBean myBean = new Gson().fromJson(s, RegistBean.class);

                    if (pastExamFragment != null) {
                        pastExamFragment.onScuess(myBean);
                    }
                    if (chaperAdapter != null) {
                        chaperAdapter.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                // The error text goes to both targets in turn, each only if it was set, and it may
                // be null.
                Log.i("errors", e.getMessage() + "==========");
                if (pastExamFragment != null) {
                    pastExamFragment.onFaile(e.getMessage());
                }
                if (chaperAdapter != null) {
                    chaperAdapter.onFaile(e.getMessage());
                }


            }

            @Override
            public void onComplete() {


            }

        });


    }

}
