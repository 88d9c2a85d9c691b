/*
 * Runs the order and payment requests for NewOrderFragment and NewPayActivity. Each method calls
 * RxJavaDataImp.getData with headers and params, logs and parses the body with Gson, then hands
 * the bean to the view through onScuess or the error text to onFaile. Only one of the two
 * constructors is used, so one view field is non-null and the callbacks choose the receiver by
 * null checks. Subscriptions collect in a lazily created CompositeDisposable that stop() clears;
 * start() does nothing, so every request is started by the caller.
 */
package io.dcloud.yuandong.presenter.MyPresenter;

import android.util.Log;

import com.google.gson.Gson;

import io.dcloud.yuandong.adapter.newmine.NewPayActivity;
import io.dcloud.yuandong.bean.NewOrderListBean;
import io.dcloud.yuandong.bean.PayBean;
import io.dcloud.yuandong.bean.WXPayBean;
import io.dcloud.yuandong.bean.newlive.LookOrderBean;
import io.dcloud.yuandong.fragment.newmy.NewOrderFragment;
import io.dcloud.yuandong.model.RxJavaDataImp;
import io.dcloud.yuandong.presenter.Contract;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

public class OrderDetailPresenter implements Contract.BasePresenter {
    /**
     * Both constructors create this, so every request method can use it straight away.
     */
    private RxJavaDataImp rxJavaDataImp;
    private NewPayActivity newPayActivity;
    private NewOrderFragment newOrderFragment;
    int count = 15;
    /**
     * Created on the first subscription and set back to null by stop().
     */
    private CompositeDisposable mCompositeDisposable;
    private Map<String, Object> paramp;

    public OrderDetailPresenter(NewPayActivity newPayActivity) {
        this.newPayActivity = newPayActivity;
        rxJavaDataImp = new RxJavaDataImp();
    }

    public OrderDetailPresenter(NewOrderFragment newOrderFragment) {
        this.newOrderFragment = newOrderFragment;
        rxJavaDataImp = new RxJavaDataImp();
    }

    /**
     * Nothing is loaded on start; callers invoke the request methods directly.
     */
    @Override
    public void start() {
    }

    /**
     * Disposes every tracked request and drops the container, so the next request builds a new
     * one. A repeated call does nothing.
     */
    public void stop() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * Loads the order list. Only NewOrderFragment receives the result or the error, so a presenter
     * built for NewPayActivity parses the list and discards it.
     */
    public void getOrder(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("http://student-api.example/person/my_order", headers, params, new Observer<ResponseBody>() {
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
                    // The body is read once, logged in full, and then parsed from that same
                    // string.
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    NewOrderListBean orderListBean = new Gson().fromJson(json, NewOrderListBean.class);
                    if (newOrderFragment != null){
                        newOrderFragment.onScuess(orderListBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newOrderFragment != null){
                    newOrderFragment.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests the app payment order and parses it as PayBean. Either view can receive it:
     * NewOrderFragment first, and NewPayActivity only when the fragment field is null. Errors
     * follow the same order.
     */
    public void pay(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("http://student-api.example/order/apppay_order", headers, params, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    PayBean payBean = new Gson().fromJson(json, PayBean.class);
                    if (newOrderFragment != null){
                        newOrderFragment.onScuess(payBean);
                    }else if (newPayActivity != null){
                        newPayActivity.onScuess(payBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("error", e.getMessage() + "==========");
                if (newOrderFragment != null){
                    newOrderFragment.onFaile(e.getMessage());
                }else if (newPayActivity != null){
                    newPayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Has the same request shape as pay, but the reply is parsed into WXPayBean and reported only
     * to NewPayActivity. A presenter built for NewOrderFragment therefore discards it.
     */
    public void WXpay(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("http://student-api.example/order/appwxpay_order", headers, params, new Observer<ResponseBody>() {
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
                    String json = responseBody.string();
                    Log.e("tag", "onNext: " + json);
                    WXPayBean payBean = new Gson().fromJson(json, WXPayBean.class);
                    if (newPayActivity != null){
                        newPayActivity.onScuess(payBean);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                if (newPayActivity != null){
                    newPayActivity.onFaile(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * Loads the agreement sign list as LookOrderBean and reports straight to NewOrderFragment with
     * no null check. This method expects the presenter to have been built with NewOrderFragment.
     */
    public void getLookOrder(Map<String, Object> headers, Map<String, Object> params) {
        rxJavaDataImp.getData("http://student-api.example/agreement/agree_sign_list", headers, params, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (mCompositeDisposable == null) mCompositeDisposable = new CompositeDisposable();
                // There is no isDisposed guard here. Because the container is only ever cleared,
                // adding to it still works.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    Log.e("tag", "onNext:查看协议 " + json);
                    LookOrderBean lookOrderBean = new Gson().fromJson(json, LookOrderBean.class);
                    // The result goes to the fragment directly; no else branch routes it to
                    // NewPayActivity.
                    newOrderFragment.onScuess(lookOrderBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.getMessage() + "==========");
                newOrderFragment.onFaile(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
