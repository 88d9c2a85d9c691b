/*
 * Loads the past-paper list for PreviousPastActivity. It sends one request with caller-supplied
 * parameter and header maps, maps the body to PreviousPastBean with Gson and passes it to the
 * activity; request errors go to onFaile as the exception message. Subscriptions collect in a
 * CompositeDisposable that onSubscribe creates lazily and stop() clears and nulls, which cancels a
 * pending request.
 */
package io.dcloud.yuandong.presenter.NewQuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newdoexeces.PreviousPastActivity;
import io.dcloud.yuandong.bean.PreviousPastBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankPreviousPastPresenter implements Contract.BasePresenter {

      /**
       * Final and set once by the constructor. The null checks in the callbacks only matter if the
       * constructor received null.
       */
      private final PreviousPastActivity previousPastActivity;
      private RxJavaDataImp rxJavaDataImp;
      /**
       * Shared by every request from this presenter until stop() clears it.
       */
      private CompositeDisposable mCompositeDisposable;

      @Override
      public void start() {
      }

      /**
       * Disposing the held subscriptions cancels pending requests. Nulling the field lets the next
       * onSubscribe start a new container.
       */
      public void stop() {
            if (mCompositeDisposable != null) {
                  mCompositeDisposable.clear();
                  mCompositeDisposable = null;
            }
      }

      public NewBankPreviousPastPresenter(PreviousPastActivity previousPastActivity) {
            this.previousPastActivity = previousPastActivity;
            rxJavaDataImp = new RxJavaDataImp();
      }

      public void getData(Map<String, Object> stringStringMap, Map<String, Object> header) {
            // This is the same endpoint path that NewBankQuestionPresenter.getData calls, but here
            // the body is mapped to PreviousPastBean instead of NewTopicBean.
            rxJavaDataImp.getData("http://student.api.example/newtopic/t_list", stringStringMap,header, new Observer<ResponseBody>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                              mCompositeDisposable.add(d);
                        }
                  }

                  @Override
                  public void onNext(ResponseBody value) {
                        try {
                              // The body is read once. On IOException the trace is printed and the
                              // activity receives no callback.
                              String json = value.string();
                              // No data-key check is made here, so a reply with empty or missing
                              // fields still reaches onScuess as a partly empty bean.
                              PreviousPastBean previousPastBean = new Gson().fromJson(json, PreviousPastBean.class);
                              if (previousPastActivity != null) {
                                    previousPastActivity.onScuess(previousPastBean);
                              }
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }

                  @Override
                  public void onError(Throwable e) {
                        // A null message is logged as "null" followed by the marker and is passed
                        // to the activity as null.
                        Log.i("error", e.getMessage() + "==========");
                        if (previousPastActivity != null) {
                              previousPastActivity.onFaile(e.getMessage());
                        }
                  }

                  @Override
                  public void onComplete() {
                  }
            });
      }
}
