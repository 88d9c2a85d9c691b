/*
 * Fetches question-bank data over HTTP through RxJavaDataImp and hands each parsed result to the
 * one fragment or activity this presenter was built for. Each request method sends its two maps to
 * a fixed endpoint. In onNext it reads the body as a string and maps it with Gson to a bean, then
 * calls onScuess on the bound view; errors from the stream go to onFaile instead. Every
 * subscription joins one shared CompositeDisposable, which stop() clears so pending requests stop
 * reporting. Only the view passed to the constructor ever gets callbacks, so a method whose
 * callbacks never name that view still sends its request but reports nothing.
 */
package io.dcloud.yuandong.presenter.QuestionPresenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import io.dcloud.yuandong.activity.bank.CheckErrorParsingActivity;
import io.dcloud.yuandong.activity.bank.CheckParsingActivity;
import io.dcloud.yuandong.activity.bank.DoExerciseActivity;
import io.dcloud.yuandong.activity.bank.GoOnExerciseActivity;
import io.dcloud.yuandong.activity.bank.ResultReportActivity;
import io.dcloud.yuandong.bean.ChaperBean;
import io.dcloud.yuandong.bean.CourseBean;
import io.dcloud.yuandong.bean.ExamWrongBean;
import io.dcloud.yuandong.bean.RegistBean;
import io.dcloud.yuandong.bean.TypeBean;
import io.dcloud.yuandong.fragment.BankQuestionFragment;
import io.dcloud.yuandong.fragment.bank.ChapterPracticeFragment;
import io.dcloud.yuandong.fragment.bank.PastExamFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * One instance serves one view, so each fragment or activity needs its own presenter.
 */
public class BankListPresenter implements Contract.BasePresenter{

    /**
     * Each constructor sets exactly one of these eight view fields and the rest stay null. Every
     * callback null-checks them, which is how a response reaches only the bound view.
     */
    private BankQuestionFragment bankQuestionFragment;
    private PastExamFragment pastExamFragment;
    private ChapterPracticeFragment chapterPracticeFragment;
    private ResultReportActivity resultReportActivity;
    private DoExerciseActivity doExerciseActivity;
    private GoOnExerciseActivity goOnExerciseActivity;
    private CheckParsingActivity checkParsingActivity;
    private CheckErrorParsingActivity checkErrorParsingActivity;
    /**
     * Null until the first onSubscribe creates it, and set back to null by stop().
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Created afresh in every constructor; getData and postData on it carry out all five requests.
     */
    private RxJavaDataImp rxJavaDataImp;


    /**
     * Constructors only bind the view and the data helper; none of them starts a request.
     */
    public BankListPresenter(BankQuestionFragment bankQuestionFragment) {
        this.bankQuestionFragment = bankQuestionFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(ResultReportActivity resultReportActivity) {
        this.resultReportActivity = resultReportActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(ChapterPracticeFragment chapterPracticeFragment){
        this.chapterPracticeFragment = chapterPracticeFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(PastExamFragment pastExamFragment) {
        this.pastExamFragment = pastExamFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(DoExerciseActivity doExerciseActivity) {
        this.doExerciseActivity = doExerciseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(CheckParsingActivity checkParsingActivity) {
        this.checkParsingActivity = checkParsingActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(CheckErrorParsingActivity checkErrorParsingActivity) {
        this.checkErrorParsingActivity = checkErrorParsingActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public BankListPresenter(GoOnExerciseActivity goOnExerciseActivity) {
        this.goOnExerciseActivity = goOnExerciseActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Delivers a CourseBean to BankQuestionFragment only; a presenter built for any other view
     * sends this request but reports neither success nor failure.
     */
    public void questionCourse(Map<String,Object> jsonBody,Map<String,Object> map){
        rxJavaDataImp.getData("http://student.api.example/course/s_list", jsonBody, map, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // All subscriptions share one container until stop() clears and drops it.
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // The null test always passes after the line above. The isDisposed test keeps
                // add() off a disposed container, where RxJava would dispose d at once instead of
                // holding it.
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()){
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body and closes it, so it works once per response.
                    // An IOException here is only printed, and the view then gets no callback at
                    // all.
                    String result = responseBody.string();
                    Gson gson = new Gson();
                    // Gson mapping errors are unchecked, so this catch block, which takes only
                    // IOException, does not handle them.
                    CourseBean bean = gson.fromJson(result,CourseBean.class);
                    if (bankQuestionFragment != null){
                        bankQuestionFragment.onScuess(bean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                   // getMessage() can be null; the log line then reads null followed by the equals
                   // signs, and onFaile receives null.
                   Log.i("errors",e.getMessage() + "==========");
                if (bankQuestionFragment != null){
                    bankQuestionFragment.onFaile(e.getMessage());
                }
            }

            // Results are handled in onNext, so completion needs no action.
            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Loads type data for PastExamFragment or ChapterPracticeFragment, whichever this presenter
     * was built for.
     */
    public void TypeClass(Map<String,Object> jsonBody,Map<String,Object> map){
        rxJavaDataImp.getData("http://student.api.example/course/lib_type", map, jsonBody, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()){
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    // The body is parsed twice: first with fastjson only to test the info key,
                    // then with Gson into TypeBean. A missing or JSON-null info counts as failure,
                    // so a reply like {"code":1} yields the fixed message below rather than an
                    // empty bean.
                    JSONObject object = JSONObject.parseObject(result.trim());
                    Object info1 = object.get("info");
                    if (info1 == null){
                        if (pastExamFragment != null){
                            // Both fragments are checked because this one method serves either;
                            // only the one set by the constructor is non-null.
                            pastExamFragment.onFaile("失败");
                        }
                        if (chapterPracticeFragment != null){
                            chapterPracticeFragment.onFaile("失败");
                        }
                    }else {
                        // Gson reads the raw string again rather than the fastjson object, so both
                        // parsers must accept the same text.
                        Gson gson = new Gson();
                        TypeBean bean = gson.fromJson(result,TypeBean.class);
                        if (pastExamFragment != null){
                            pastExamFragment.onScuess(bean);
                        }
                        if (chapterPracticeFragment != null){
                            chapterPracticeFragment.onScuess(bean);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage() + "==========");
                if (pastExamFragment != null){
                    pastExamFragment.onFaile(e.getMessage());
                }
                if (chapterPracticeFragment != null){
                    chapterPracticeFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void chapter(Map<String,Object> jsonBody,Map<String,Object> map){
        // Uses postData and maps the reply to ChaperBean for the checking and exercise activities.
        rxJavaDataImp.postData("http://student.api.example/topic/to_list", map, jsonBody, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()){
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                     String result = responseBody.string();
                    Log.i("zhuces",result+"-----------------");
                    Gson gson = new Gson();
                    ChaperBean bean = gson.fromJson(result,ChaperBean.class);
                    if (checkParsingActivity != null){
                        checkParsingActivity.onScuess(bean);
                    }
                    // DoExerciseActivity and GoOnExerciseActivity also get a RegistBean from
                    // examAdd through the same onScuess name, so one presenter hands them two bean
                    // types.
                    if (doExerciseActivity != null){
                        doExerciseActivity.onScuess(bean);
                    }
                    if (goOnExerciseActivity != null){
                        goOnExerciseActivity.onScuess(bean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage() + "==========");
                // Failures reach the same three activities that receive success here, so each can
                // clear a waiting state either way.
                if (checkParsingActivity != null){
                    checkParsingActivity.onFaile(e.getMessage());
                }
                if (doExerciseActivity != null){
                    doExerciseActivity.onFaile(e.getMessage());
                }
                if (goOnExerciseActivity != null){
                    goOnExerciseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void examAdd(Map<String,Object> jsonBody,Map<String,Object> map){
        // Uses getData and sends a RegistBean to four activities. Unlike chapter, it skips
        // CheckParsingActivity but reports to ResultReportActivity and CheckErrorParsingActivity.
        rxJavaDataImp.getData("http://student.api.example/topic/exam_add", map, jsonBody, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()){
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.i("zhucev",result+"-----------------");
                    Gson gson = new Gson();
                    RegistBean bean = gson.fromJson(result,RegistBean.class);
                    // The order of these checks does not matter, because at most one of the four
                    // fields is non-null.
                    if (doExerciseActivity != null){
                        doExerciseActivity.onScuess(bean);
                    }
                    if (resultReportActivity != null){
                        resultReportActivity.onScuess(bean);
                    }
                    if (checkErrorParsingActivity != null){
                        checkErrorParsingActivity.onScuess(bean);
                    }
                    if (goOnExerciseActivity != null){
                        goOnExerciseActivity.onScuess(bean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage() + "==========");
                if (doExerciseActivity != null){
                    doExerciseActivity.onFaile(e.getMessage());
                }
                if (resultReportActivity != null){
                    resultReportActivity.onFaile(e.getMessage());
                }
                if (checkErrorParsingActivity != null){
                    checkErrorParsingActivity.onFaile(e.getMessage());
                }
                if (goOnExerciseActivity != null){
                    goOnExerciseActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void examWrong(Map<String,Object> jsonBody,Map<String,Object> map){
        // Uses postData and maps the reply to ExamWrongBean; only CheckErrorParsingActivity is
        // notified. It is the one view that receives both this result and examAdd's.
        rxJavaDataImp.postData("http://student.api.example/topic/exam_wrong", map, jsonBody, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()){
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    Log.i("zhucebbb",result+"-----------------");
                    Gson gson = new Gson();
                    ExamWrongBean bean = gson.fromJson(result,ExamWrongBean.class);
                    // A presenter built for any other view drops this parsed result without a
                    // callback.
                    if (checkErrorParsingActivity != null){
                        checkErrorParsingActivity.onScuess(bean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error",e.getMessage() + "==========");
                if (checkErrorParsingActivity != null){
                    checkErrorParsingActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }




    /**
     * Empty, because requests begin only when a request method is called.
     */
    @Override
    public void start() {

    }

    /**
     * clear() disposes every added subscription so pending requests no longer call the view, and
     * the field is then nulled so a later request builds a fresh container. Calling stop() twice,
     * or before any request, does nothing, and the view field stays set.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
