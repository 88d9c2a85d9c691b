/*
 * Sends question-bank requests through RxJavaDataImp and routes each parsed reply to the screen
 * that built the presenter. Each of the four constructors sets one screen field and leaves the
 * rest null. addCourse notifies the two fragment fields and examlist the two activity fields, each
 * only if it is set. Subscriptions collect in one lazily made CompositeDisposable that stop()
 * clears and discards.
 */
package io.dcloud.yuandong.presenter.QuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.bank.WrongQuestionActivity;
import io.dcloud.yuandong.activity.course.ExerciseRecodeActivity;
import io.dcloud.yuandong.bean.ExamListBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.fragment.bank.GoOnQuestionFragment;
import io.dcloud.yuandong.fragment.bank.QuestionItemFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class BankAddPresenter implements Contract.BasePresenter {
    /**
     * Shared by both request methods and built in every constructor.
     */
    private RxJavaDataImp rxJavaDataImp;
    private QuestionItemFragment questionItemFragment;
    private ExerciseRecodeActivity exerciseRecodeActivity;
    private WrongQuestionActivity wrongQuestionActivity;
    private GoOnQuestionFragment goOnQuestionFragment;

    /**
     * Null until a request subscribes, and null again after stop().
     */
    private CompositeDisposable mCompositeDisposable;

    public BankAddPresenter(QuestionItemFragment questionItemFragment) {
        this.questionItemFragment = questionItemFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankAddPresenter(ExerciseRecodeActivity exerciseRecodeActivity) {
        this.exerciseRecodeActivity = exerciseRecodeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankAddPresenter(WrongQuestionActivity wrongQuestionActivity) {
        this.wrongQuestionActivity = wrongQuestionActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }
    public BankAddPresenter(GoOnQuestionFragment goOnQuestionFragment) {
        this.goOnQuestionFragment = goOnQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {




    }

    /**
     * Disposes all tracked subscriptions; nulling the field lets a later request start a new
     * container.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }


    /**
     * Adds a question record by GET, and a RegistBean reply goes to whichever question fragment
     * owns this presenter. Presenters built for the two activities send the request but have no
     * one to notify.
     */
    public void addCourse(Map<String, Object> url, Map<String, Object> prames) {


        rxJavaDataImp.getData("http://api.example/topic/t_add", prames, url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                // Requests share one container, so stop() reaches every subscription.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // An IOException while reading the body is only printed; no success or failure
                    // callback follows.
                    String s = responseBody.string();

                    RegistBean myBean = new Gson().fromJson(s, RegistBean.class);

                    if (questionItemFragment != null) {
                        questionItemFragment.onScuess(myBean);
                    }
                    if (goOnQuestionFragment != null) {
                        goOnQuestionFragment.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                // getMessage() can be null, which then reaches the fragment unchanged.
                Log.i("errors", e.getMessage() + "==========");

                if (questionItemFragment != null) {
                    questionItemFragment.onFaile(e.getMessage());
                }
                if (goOnQuestionFragment != null) {
                    goOnQuestionFragment.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {


            }

        });


    }
    /**
     * Posts for the exam list, and an ExamListBean goes to the exercise-record or wrong-question
     * screen, whichever is set.
     */
    public void examlist(Map<String, Object> url, Map<String, Object> prames) {


        rxJavaDataImp.postData("http://api.example/topic/exam_list", prames, url, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {


                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String s = responseBody.string();

                    ExamListBean myBean = new Gson().fromJson(s, ExamListBean.class);

                    // Both checks run, but at most one field is non-null, because each constructor
                    // sets a single screen.
                    if (exerciseRecodeActivity != null) {
                        exerciseRecodeActivity.onScuess(myBean);
                    }
                    if (wrongQuestionActivity != null) {
                        wrongQuestionActivity.onScuess(myBean);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                Log.i("errors", e.getMessage() + "==========");

                if (exerciseRecodeActivity != null) {
                    exerciseRecodeActivity.onFaile(e.getMessage());
                }
                if (wrongQuestionActivity != null) {
                    wrongQuestionActivity.onFaile(e.getMessage());
                }

            }

            @Override
            public void onComplete() {




            }

        });


    }

}
