/*
 * Fetches chapter-practice data for a ChapterPracticeActivity and reports the result back to it.
 * getData passes a fixed URL, the query params and the headers to RxJavaDataImp. Its observer
 * records the subscription in a CompositeDisposable that is created on first use, parses the reply
 * with Gson into a NewChapterBean and hands it to onScuess, or passes the error message to
 * onFaile. stop clears that composite and drops it, so a later getData builds a fresh one.
 */
package io.dcloud.yuandong.presenter.NewQuestionPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.activity.newdoexeces.ChapterPracticeActivity;
import io.dcloud.yuandong.bean.NewChapterBean;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewChapterPresenter implements Contract.BasePresenter {
    /**
     * Created lazily in onSubscribe and set back to null by stop; it holds every subscription
     * started by getData so one stop call cancels them all.
     */
    private CompositeDisposable mCompositeDisposable;//管理者

    public void stop() {
        if (mCompositeDisposable != null) {
            // clear disposes the held subscriptions; nulling the field afterwards makes the next
            // onSubscribe create a new container.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    private final ChapterPracticeActivity chapterPracticeActivity;
    private RxJavaDataImp rxJavaDataImp;

    public NewChapterPresenter(ChapterPracticeActivity chapterPracticeActivity) {
        this.chapterPracticeActivity = chapterPracticeActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    @Override
    public void start() {
    }


    public void getData(Map<String, Object> params, Map<String, Object> header) {

        rxJavaDataImp.getData("http://student.api.edu-app.example/newtopic/t_s_typeReList", params, header, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // stop uses clear, not dispose, so isDisposed stays false for any composite
                // created in this class.
                if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
                    mCompositeDisposable.add(d);
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() reads the whole body; if reading fails, the IOException is caught
                    // below and the activity gets neither onScuess nor onFaile.
                    String json = responseBody.string();

                    Gson gson1 = new Gson();
                    NewChapterBean newChapterBean = gson1.fromJson(json, NewChapterBean.class);
                    if (chapterPracticeActivity != null) {
                        chapterPracticeActivity.onScuess(newChapterBean);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {

                // getMessage() can be null, in which case the log reads "null==========" and
                // onFaile receives null.
                Log.i("error", e.getMessage() + "==========");
                if (chapterPracticeActivity != null) {
                    chapterPracticeActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

}
