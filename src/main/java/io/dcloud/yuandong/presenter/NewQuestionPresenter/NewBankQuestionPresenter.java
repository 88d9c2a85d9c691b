/*
 * Serves the topic screen and two project-list activities with several independent requests, each
 * mapping its reply to its own bean and passing it to whichever view fields are non-null. Each
 * constructor sets exactly one of the three view fields. Only getFirst and getcontinue report to
 * all three; getData, update and getStatistics report to topicFragment alone, so the activities
 * get nothing from them. Every request adds its subscription to one shared CompositeDisposable
 * that stop() clears. TopicFragment.onScuess is called with five different bean types, and the
 * overload used is picked by each argument's static type.
 */
package io.dcloud.yuandong.presenter.NewQuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newdoexeces.NewAllProjectActivity;
import io.dcloud.yuandong.activity.newdoexeces.NewHaveBuyActivity;
import io.dcloud.yuandong.bean.CountinueBean;
import io.dcloud.yuandong.bean.NewProjectBean;
import io.dcloud.yuandong.bean.NewTopicBean;
import io.dcloud.yuandong.bean.StatisticsBean;
import io.dcloud.yuandong.bean.UpdateBean;
import io.dcloud.yuandong.fragment.newbank.TopicFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewBankQuestionPresenter implements Contract.BasePresenter {
      /**
       * Shared by all five request methods. It is created by the first onSubscribe and nulled by
       * stop(), so one stop() call cancels every request still in flight.
       */
      private CompositeDisposable mCompositeDisposable;
      private TopicFragment topicFragment;
      private RxJavaDataImp rxJavaDataImp;
      private NewAllProjectActivity newAllProjectActivity;
      private NewHaveBuyActivity newHaveBuyActivity;
      @Override
      public void start() {
      }

      /**
       * Clears and drops the container. Requests started afterwards create a new one in their
       * onSubscribe.
       */
      public void stop() {
            if (mCompositeDisposable != null) {
                  mCompositeDisposable.clear();
                  mCompositeDisposable = null;
            }
      }

      /**
       * Each constructor stores one view and its own RxJavaDataImp, leaving the other two view
       * fields null for the callbacks' null checks.
       */
      public NewBankQuestionPresenter(TopicFragment topicFragment) {
            this.topicFragment = topicFragment;
            rxJavaDataImp = new RxJavaDataImp();
      }

      public NewBankQuestionPresenter(NewAllProjectActivity newAllProjectActivity) {
            this.newAllProjectActivity = newAllProjectActivity;
            rxJavaDataImp = new RxJavaDataImp();
      }
      public NewBankQuestionPresenter(NewHaveBuyActivity newHaveBuyActivity) {
            this.newHaveBuyActivity = newHaveBuyActivity;
            rxJavaDataImp = new RxJavaDataImp();
      }

      /**
       * Requests the topic list with parameter and header maps. Only topicFragment is notified, so
       * a presenter built for either activity gets no result from this call.
       */
      public void getData(Map<String, Object> params, Map<String, Object> header) {
            rxJavaDataImp.getData("http://student.api.example/newtopic/t_list", params,header, new Observer<ResponseBody>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                        // Creating the container on demand keeps requests made after stop()
                        // registered and cancellable.
                        if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                              mCompositeDisposable.add(d);
                        }
                  }

                  @Override
                  public void onNext(ResponseBody value) {
                        try {
                              // An IOException while reading the body is only printed, and no view
                              // is called back.
                              String json = value.string();
                              // No data-key check is made before mapping, unlike
                              // NewBankCollPresenter, so an empty reply still arrives as a
                              // NewTopicBean.
                              NewTopicBean newbankbean = new Gson().fromJson(json, NewTopicBean.class);
                              if (topicFragment != null) {
                                    topicFragment.onScuess(newbankbean);
                              }
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }

                  @Override
                  public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "==========");
                        if (topicFragment != null) {
                              topicFragment.onFaile(e.getMessage());
                        }
                  }

                  @Override
                  public void onComplete() {
                  }
            });
      }

      /**
       * Uses the getDatas variant, which is given only the parameter map and no header map, unlike
       * the other requests here. The result goes to every non-null view.
       */
      public void getFirst(Map<String, Object> stringStringMap) {
            rxJavaDataImp.getDatas("http://student.api.example/newtopic/t_first", stringStringMap, new Observer<ResponseBody>() {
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
                              String json = value.string();
                              // One NewProjectBean instance is shared by whichever of the three
                              // views are present. Since only one is set per constructor, in
                              // practice a single view receives it.
                              NewProjectBean newProjectBean = new Gson().fromJson(json, NewProjectBean.class);
                              if (topicFragment != null) {
                                    topicFragment.onScuess(newProjectBean);
                              }
                              if (newAllProjectActivity != null) {
                                    newAllProjectActivity.onScuess(newProjectBean);
                              }
                              if (newHaveBuyActivity != null) {
                                    newHaveBuyActivity.onScuess(newProjectBean);
                              }
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }

                  @Override
                  public void onError(Throwable e) {
                        // Each non-null view receives the same possibly null message.
                        Log.i("error", e.getMessage() + "==========");
                        if (topicFragment != null) {
                              topicFragment.onFaile(e.getMessage());
                        }
                        if (newAllProjectActivity != null) {
                              newAllProjectActivity.onFaile(e.getMessage());
                        }
                        if (newHaveBuyActivity != null) {
                              newHaveBuyActivity.onFaile(e.getMessage());
                        }
                  }

                  @Override
                  public void onComplete() {
                  }
            });
      }

      /**
       * Takes no arguments and calls the getData overload that is given only a URL, so no
       * parameters or headers are passed.
       */
      public void update() {
            rxJavaDataImp.getData("http://dept.api.example/ver/android", new Observer<ResponseBody>() {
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
                              String json = value.string();
                              // fastjson is used only to inspect "info" before Gson maps the whole
                              // body.
                              JSONObject jsonObject=JSONObject.parseObject(json.trim());
                              Object info = jsonObject.get("info");
                              // A reply without info, or with info null, ends silently, with no
                              // onScuess and no onFaile.
                              if(info==null){
                                    return;
                              }
                              // Only an info value that is exactly the empty string matches here.
                              // For example, {"info":""} returns silently, while {"info":"x"}
                              // continues to Gson.
                              if(info.equals("")){
                                    return;
                              }

                              // Gson parses the untrimmed original string, and the result goes
                              // only to topicFragment.
                              UpdateBean updateBean = new Gson().fromJson(json, UpdateBean.class);
                              if (topicFragment != null) {
                                    topicFragment.onScuess(updateBean);
                              }
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }

                  @Override
                  public void onError(Throwable e) {
                        // Unlike the other callbacks, this one logs at error level under the tag
                        // "tag". The fragment still receives the raw message.
                        Log.e("tag",e.getMessage() + "==========");
                        if (topicFragment != null) {
                              topicFragment.onFaile(e.getMessage());
                        }
                  }

                  @Override
                  public void onComplete() {
                  }
            });
      }


      /**
       * Fetches the data for continuing a session, sends parameters and headers, and reports to
       * all three view fields when non-null.
       */
      public void getcontinue(Map<String, Object> stringStringMap, Map<String, Object> header) {
            rxJavaDataImp.getData("http://student.api.example/newtopic/t_do_continue", stringStringMap,header, new Observer<ResponseBody>() {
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
                              String json = value.string();
                              // The raw reply is logged in full before mapping.
                              Log.e("tag", "onNext: "+json );
                              // No data-key check is made, so any reply that Gson can map reaches
                              // the views as a CountinueBean.
                              CountinueBean countinueBean = new Gson().fromJson(json, CountinueBean.class);
                              if (topicFragment != null) {
                                    topicFragment.onScuess(countinueBean);
                              }
                              if (newAllProjectActivity != null) {
                                    newAllProjectActivity.onScuess(countinueBean);
                              }
                              if (newHaveBuyActivity != null) {
                                    newHaveBuyActivity.onScuess(countinueBean);
                              }
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }

                  @Override
                  public void onError(Throwable e) {
                        Log.i("error", e.getMessage() + "==========");
                        if (topicFragment != null) {
                              topicFragment.onFaile(e.getMessage());
                        }
                        if (newAllProjectActivity != null) {
                              newAllProjectActivity.onFaile(e.getMessage());
                        }
                        if (newHaveBuyActivity != null) {
                              newHaveBuyActivity.onFaile(e.getMessage());
                        }
                  }
                  @Override
                  public void onComplete() {
                  }
            });
      }



    /**
     * Fetches study statistics with parameter and header maps. Only topicFragment is notified of
     * the result or the error.
     */
    public void getStatistics(Map<String, Object> stringStringMap, Map<String, Object> header) {
          rxJavaDataImp.getData("http://student.api.example/newtopic/h_study", stringStringMap,header, new Observer<ResponseBody>() {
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
                            String json = value.string();
                            // The bean is passed straight to the fragment without checking any
                            // field first.
                            StatisticsBean statisticsBean = new Gson().fromJson(json, StatisticsBean.class);
                            if (topicFragment != null) {
                                  topicFragment.onScuess(statisticsBean);
                            }
                      } catch (IOException e) {
                            e.printStackTrace();
                      }
                }

                @Override
                public void onError(Throwable e) {
                      // A null message is logged as text, while topicFragment receives it as null.
                      Log.i("error", e.getMessage() + "==========");
                      if (topicFragment != null) {
                            topicFragment.onFaile(e.getMessage());
                      }
                }
                @Override
                public void onComplete() {
                }
          });
    }
}
